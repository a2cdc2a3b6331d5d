package unnamed;

import java.awt.Dimension;
import java.nio.file.Path;

/**
 * The tile set of a page: how its image was cut (source and scaled size, tile rows, padding, angle, start offset,
 * label), and the names of its files: tile {@code name_kind_row_column.jpg}, other layers {@code name_layer}. For an
 * image task on the page it holds the task's outputs until they are written to the output folder.
 */
public class TaskContext {
    private Dimension sourceSize;
    private Dimension targetSize;
    private int rowCount;
    private int padding;
    private double angle;
    private int offset;
    private String label;
    private Path file;
    private Element2 element;
    private Path outputPath;
    private final java.util.Map<String, java.awt.image.BufferedImage> images = new java.util.HashMap<>();
    private final java.util.List<Path> written = new java.util.ArrayList<>();
    private final java.util.List<Path> committed = new java.util.ArrayList<>();

    /** The element's image file, the one the layers lie beside. */
    public void setFile(Path file) {
        this.file = file;
    }

    public Element2 getElement() {
        return element;
    }

    public void setElement(Element2 element) {
        this.element = element;
    }

    /** The folder an image task writes its outputs to. */
    public Path getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(Path outputPath) {
        this.outputPath = outputPath;
    }

    /** A layer's image as a buffer: the element's own image for ORIGINAL, else the layer's file; null when there is none. */
    public content.ImageBuffer findLayer(LayerKind layer, BaseTask2 task) {
        content.ImageHandle handle = getLayer(layer == LayerKind.ORIGINAL ? LayerKind.IMAGE : layer, content.LoadMode.LAZY);
        return handle.isAvailable() ? content.ImageBuffer.create(handle.getImage(), content.BufferKind.DEFAULT) : null;
    }

    /** The first of the layers whose file is there; the first layer when none is. */
    public LayerKind selectLayer(LayerKind[] layers) {
        for (LayerKind layer : layers) {
            if (getLayer(layer, content.LoadMode.LAZY).isAvailable()) {
                return layer;
            }
        }
        return layers[0];
    }

    /** The layer's image (its file, at the detail level) where the mask is not black, black elsewhere; the mask itself without the layer's file. */
    public java.awt.image.BufferedImage render(java.awt.image.BufferedImage mask, LayerKind layer, int level) {
        content.ImageHandle handle = getLayer(layer, content.LoadMode.LAZY);
        java.awt.image.BufferedImage picture = handle.isAvailable() ? handle.getImage() : null;
        java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(mask.getWidth(), mask.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < mask.getHeight(); y++) {
            for (int x = 0; x < mask.getWidth(); x++) {
                boolean on = mask.getRaster().getSample(x, y, 0) != 0;
                out.setRGB(x, y, !on ? 0 : picture == null ? 0xffffff
                        : picture.getRGB(x * picture.getWidth() / mask.getWidth(), y * picture.getHeight() / mask.getHeight()));
            }
        }
        return out;
    }

    /** The buffer blurred (BLUR) or sharpened (SHARPEN) with a 3 x 3 kernel; as it is for other layers. */
    public content.ImageBuffer derive(content.ImageBuffer buffer, LayerKind layer) {
        float[] kernel;
        if (layer == LayerKind.BLUR) {
            kernel = new float[] {1 / 16f, 2 / 16f, 1 / 16f, 2 / 16f, 4 / 16f, 2 / 16f, 1 / 16f, 2 / 16f, 1 / 16f};
        } else if (layer == LayerKind.SHARPEN) {
            kernel = new float[] {0, -1, 0, -1, 5, -1, 0, -1, 0};
        } else {
            return buffer;
        }
        java.awt.image.ConvolveOp op = new java.awt.image.ConvolveOp(new java.awt.image.Kernel(3, 3, kernel),
                java.awt.image.ConvolveOp.EDGE_NO_OP, null);
        return content.ImageBuffer.create(op.filter(buffer.toImage(), null), content.BufferKind.DEFAULT);
    }

    /** Takes the buffer as the layer's output for the original source. */
    public void put(LayerKind layer, content.ImageBuffer buffer) {
        putImage(layer, buffer.toImage(), null);
    }

    /** Takes the image as the layer's output for the source (the original for null). */
    public void putImage(LayerKind layer, java.awt.image.BufferedImage image, SourceKind source) {
        images.put(layer.forSource(source == null ? SourceKind.ORIG : source), image);
    }

    /** Writes an output ({@link LayerKind#forSource}) to {@code <output folder>/<name>_<output>} in the format; false when there is no such output or it cannot be written. */
    public boolean write(String output, ImageFormat format) {
        java.awt.image.BufferedImage image = images.get(output);
        if (image == null || outputPath == null) {
            return false;
        }
        String name = file.getFileName().toString();
        Path target = outputPath.resolve(name.substring(0, name.lastIndexOf('.')) + "_" + output + format.getExtension());
        boolean ok = ImageWriter.write(image, target.toFile(), format);
        if (ok) {
            written.add(target);
        }
        return ok;
    }

    /** The outputs written since the last commit count as done. */
    public void commit() {
        committed.addAll(written);
        written.clear();
    }

    /** The outputs done. */
    public java.util.List<Path> getCommitted() {
        return committed;
    }

    /** Forgets the outputs held and those written but not committed. */
    public void cleanup() {
        images.clear();
        written.clear();
    }

    /** The handle of one layer's image file. */
    public content.ImageHandle getHandle(ImageLayer layer) {
        return content.ImageFactory.instance.load(layer.fileOf(file));
    }

    public void setSourceSize(Dimension sourceSize) {
        this.sourceSize = sourceSize;
    }

    public void setTargetSize(Dimension targetSize) {
        this.targetSize = targetSize;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The handle of a layer's image: the element's file for IMAGE, else {@code name_layer.ext} beside it; read now for PRELOAD. */
    public content.ImageHandle getLayer(LayerKind layer, content.LoadMode mode) {
        String name = file.getFileName().toString();
        int dot = name.lastIndexOf('.');
        Path layerFile = layer == LayerKind.IMAGE ? file
                : file.resolveSibling(build(layer, name.substring(0, dot), true) + name.substring(dot));
        content.ImageHandle handle = content.ImageFactory.instance.load(layerFile);
        if (mode == content.LoadMode.PRELOAD) {
            handle.getImage();
        }
        return handle;
    }

    /** The detail level the layers are read at: the full image. */
    public int getLevel() {
        return 0;
    }

    /** The base name of a layer's file: the page's name, and the layer when {@code withLayer}. */
    public static String build(LayerKind layer, String name, boolean withLayer) {
        return withLayer ? name + "_" + layer.name().toLowerCase() : name;
    }

    /** The file of one tile in {@code directory}: label (when given), name, kind, row and column. */
    public static Path buildTilePath(int row, int column, Path directory, String label, String kind, String name, LayerKind layer) {
        String prefix = label == null || label.isEmpty() ? "" : label + "_";
        return directory.resolve(prefix + name + "_" + kind + "_" + row + "_" + column + ImageFormat.JPG.getExtension());
    }
}
