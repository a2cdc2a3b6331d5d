package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/** Loads the program's SVG icons, rendered square at the size asked for and optionally tinted; each once. */
public final class SvgIconLoader {

    private static final Map<String, ImageIcon> icons = new HashMap<>();

    private SvgIconLoader() {
    }

    /** The SVG icon at url, size pixels wide and high, its drawn pixels in color (as drawn when color is null). */
    public static synchronized ImageIcon load(URL url, int size, Color color) {
        String key = url + "@" + size + "/" + (color == null ? "" : Integer.toHexString(color.getRGB()));
        ImageIcon icon = icons.get(key);
        if (icon == null) {
            BufferedImage image = SvgRenderer.renderSvg(url, size);
            if (image == null) {
                image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            } else if (color != null) {
                tint(image, color);
            }
            icon = new ImageIcon(image);
            icons.put(key, icon);
        }
        return icon;
    }

    /** Gives every pixel the colour, keeping its alpha. */
    private static void tint(BufferedImage image, Color color) {
        int rgb = color.getRGB() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int alpha = image.getRGB(x, y) & 0xFF000000;
                image.setRGB(x, y, alpha | rgb);
            }
        }
    }
}
