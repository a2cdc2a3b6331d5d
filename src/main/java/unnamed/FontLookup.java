package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

/** Finds the installed fonts by family name. */
public class FontLookup {

    private static Map<String, Font> fonts;

    /** A font of the installed family with this name, or null when no such family is installed. */
    public static synchronized Font find(String family) {
        if (fonts == null) {
            fonts = new HashMap<>();
            for (Font font : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
                fonts.putIfAbsent(font.getFamily(), font);
            }
        }
        return fonts.get(family);
    }
}
