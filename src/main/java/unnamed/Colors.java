package unnamed;

import java.awt.Color;

/** Text colours that mark a field's state. */
public final class Colors {
    public static final Color WARNING = new Color(230, 130, 0);
    public static final Color ERROR = Color.RED;
    /** Selection backgrounds of a tree table: normal, while typing a search, and the search caret's blink. */
    public static final Color defaultBackground = new Color(184, 207, 229);
    public static final Color searchBackground = new Color(255, 230, 150);
    public static final Color blinkBackground = new Color(255, 245, 210);

    private Colors() {
    }
}
