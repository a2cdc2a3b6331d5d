package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import content.LoadMode;
import content.TextureSource;

/**
 * The panorama of an element as a sphere: the images of its layers (360 by 180 degrees, equirectangular) at the
 * scale of each tile mode, cut into a square grid of tiles.
 */
public class SphereModel {
    private final Element2 element;
    private final int gridSize;
    private final Map<String, TextureSource> images = new ConcurrentHashMap<>();

    public SphereModel(Element2 element, int gridSize) {
        this.element = element;
        this.gridSize = gridSize;
    }

    /** The tiles per row and per column of the grid. */
    public int getGridSize() {
        return gridSize;
    }

    /** The layer's image at the mode's scale (read once, when first loaded). */
    public TextureSource getImages(TileMode mode, LayerKind layer) {
        return images.computeIfAbsent(mode + "/" + layer, k -> TextureSource.of(
                () -> scaled(element.getTaskContext().getLayer(layer, LoadMode.LAZY).readImage(), mode.getDivisor())));
    }

    private static BufferedImage scaled(BufferedImage image, int divisor) {
        if (divisor == 1) {
            return image;
        }
        BufferedImage out = new BufferedImage(Math.max(1, image.getWidth() / divisor),
                Math.max(1, image.getHeight() / divisor), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }
}
