package unnamed;

import java.awt.Dimension;
import java.nio.file.Path;

/**
 * The tile set of a page: how its image was cut (source and scaled size, tile rows, padding, angle, start offset,
 * label), and the names of its files: tile {@code name_kind_row_column.jpg}, other layers {@code name_layer}.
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

    /** The element's image file, the one the layers lie beside. */
    public void setFile(Path file) {
        this.file = file;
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
