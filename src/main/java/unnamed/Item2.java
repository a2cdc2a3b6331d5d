package unnamed;

import geometry.Matrix4;
import geometry.Vector32;

import java.nio.file.Path;

/**
 * A camera shot of a group (name, duration, position, layer and anchor offset), also listed as a project's
 * workspace entry (title, source path, chosen target path).
 */
public class Item2 {
    private String shotName = "";
    private long duration;
    private Matrix4 positionMatrix;
    private Matrix4 offsetMatrix;
    private Field2 layer;
    private String referenceKey = "";

    private String name;
    private Path sourcePath;
    private Path targetPath;
    private boolean isDefault = true;

    public String getShotName() {
        return shotName;
    }

    public void setShotName(String shotName) {
        this.shotName = shotName;
    }

    /** Key of the reference the shot's item resolves. */
    public String getReferenceKey() {
        return referenceKey;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Matrix4 getPositionMatrix() {
        return positionMatrix;
    }

    public void setPositionMatrix(Matrix4 positionMatrix) {
        this.positionMatrix = positionMatrix;
    }

    /** Translation from the shot position to its anchor, or {@code null} without anchor. */
    public Matrix4 getOffsetMatrix() {
        return offsetMatrix;
    }

    public void setAnchor(Vector32 anchor) {
        offsetMatrix = new Matrix4();
        offsetMatrix.setIdentity();
        offsetMatrix.m03 = (float) anchor.x;
        offsetMatrix.m13 = (float) anchor.y;
        offsetMatrix.m23 = (float) anchor.z;
    }

    public Field2 getLayer() {
        return layer;
    }

    public void setLayer(Field2 layer) {
        this.layer = layer;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The entry's name, or else the name of its source folder. */
    public String getTitle() {
        if (name != null) {
            return name;
        }
        return sourcePath == null || sourcePath.getFileName() == null ? "" : sourcePath.getFileName().toString();
    }

    public String getSubtitle() {
        Path path = getPath();
        return path == null ? "" : path.toString();
    }

    public void setSourcePath(Path sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setTargetPath(Path targetPath) {
        this.targetPath = targetPath;
    }

    /** The chosen target path, else the source path. */
    public Path getPath() {
        return targetPath != null ? targetPath : sourcePath;
    }

    public Path getFallbackPath() {
        return sourcePath;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** Whether the entry uses a path of its own instead of the default location. */
    public boolean isCustom() {
        return !isDefault;
    }

    @Override
    public String toString() {
        return getSubtitle();
    }
}
