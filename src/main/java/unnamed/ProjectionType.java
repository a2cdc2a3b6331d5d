package unnamed;

import java.util.Locale;

/** The projection of a 3D view. */
public enum ProjectionType {
    PERSPECTIVE,
    ORTHOGRAPHIC;

    /** The projection named by the text (its constant name in any case), or null. */
    public static ProjectionType parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return valueOf(text.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
