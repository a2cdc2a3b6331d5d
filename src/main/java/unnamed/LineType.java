package unnamed;

import java.util.Locale;

/** How a label's lines are drawn: solid, or in the catalogue's dotted style. */
public enum LineType {
    SOLID, DOTTED;

    /** The name the labels table keeps. */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
