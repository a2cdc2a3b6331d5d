package widgets;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import unnamed.AppLog;
import unnamed.FlagUtil;

/** Helpers of the toolbar widgets: icons from the class path, paints that follow a state, colours and icons of items. */
public final class ButtonUtils {
    private ButtonUtils() {
    }

    /** The icon at the class-path path, size view pixels wide, in the device pixels of the toolbar's view. */
    public static Icon loadIcon(Path path, int size, Toolbar toolbar) {
        return loadIcon(path, size, toolbar.getView());
    }

    /**
     * The icon at the class-path path, size view pixels wide, scaled to the device pixels of the view's screen; a
     * blank icon when there is no such image.
     */
    public static Icon loadIcon(Path path, int size, FlagUtil view) {
        GraphicsConfiguration gc = view != null ? view.getGraphicsConfiguration() : null;
        double scale = gc != null ? gc.getDefaultTransform().getScaleX() : 1.;
        int pixels = (int) Math.round(size * scale);
        BufferedImage icon = new BufferedImage(pixels, pixels, BufferedImage.TYPE_INT_ARGB);
        String resource = "/" + path.toString().replace('\\', '/');
        try (InputStream in = ButtonUtils.class.getResourceAsStream(resource)) {
            BufferedImage image = in != null ? ImageIO.read(in) : null;
            if (image != null) {
                Graphics2D g = icon.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                g.drawImage(image.getScaledInstance(pixels, pixels, Image.SCALE_SMOOTH), 0, 0, null);
                g.dispose();
            } else {
                AppLog.logger.warn("Icon not found: " + resource);
            }
        } catch (IOException e) {
            AppLog.logger.warn("Icon not read: " + resource + ": " + e.getMessage());
        }
        return new Icon(icon, size);
    }

    /** A paint that is the first one while the state holds and the second one otherwise, asked each time it paints. */
    public static Paint selectPaint(Paint whenTrue, Paint whenFalse, BooleanSupplier state) {
        return new Paint() {
            private Paint current() {
                return state.getAsBoolean() ? whenTrue : whenFalse;
            }

            @Override
            public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                              AffineTransform xform, RenderingHints hints) {
                return current().createContext(cm, deviceBounds, userBounds, xform, hints);
            }

            @Override
            public int getTransparency() {
                return current().getTransparency();
            }
        };
    }

    public static void setColor(Outline outline, Color color) {
        outline.color = color;
    }

    public static void setIcon(ActionButton button, Paint icon) {
        button.icon = icon;
    }

    /** The icon the button shows while pressed or selected. */
    public static void setSelectedIcon(ActionButton button, Paint icon) {
        button.selectedIcon = icon;
    }
}
