package imaging;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/** Scales an image with a method; each step gives a new Scaler holding the result. */
public class Scaler {
    private final BufferedImage image;
    private final ScaleMethod method;

    private Scaler(BufferedImage image, ScaleMethod method) {
        this.image = image;
        this.method = method;
    }

    /** A scaler of the image, or null without an image. */
    public static Scaler of(BufferedImage image, ScaleMethod method) {
        return image == null ? null : new Scaler(image, method);
    }

    /** The image scaled to the width, height in proportion; {@code smooth} blends pixels unless it is a depth map. */
    public Scaler scaleToWidth(int width, boolean smooth) {
        int height = Math.max(1, (int) Math.round(image.getHeight() * (double) width / image.getWidth()));
        int type = image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType();
        BufferedImage out = new BufferedImage(width, height, type);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, smooth && method != ScaleMethod.DEPTH_MAP
                ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return new Scaler(out, method);
    }

    public BufferedImage getImage() {
        return image;
    }
}
