package unnamed;

import java.awt.Color;

/** Text colours that mark a field's state. */
public final class Colors {
    public static final Color WARNING = new Color(230, 130, 0);
    public static final Color ERROR = Color.RED;

    private Colors() {
    }
}
