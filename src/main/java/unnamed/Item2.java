package unnamed;

import geometry.Matrix4;
import geometry.Vector32;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * A camera shot of a group (name, duration, position, layer and anchor offset), also listed as a project's
 * workspace entry (title, source path, chosen target path).
 */
public class Item2 implements Holder {
    private String shotName = "";
    /** The group the shot belongs to; a shot of no group has one without origin. */
    private Group2 owner = new Group2("", null);
    private Collection2 item;
    private Dataset dataset;
    private ConfigMap storage;
    private Object reference;
    /** The members the shot links to. */
    private ArrayList<Holder> attachments = new ArrayList<>();
    /** The shots that link to this one. */
    private final ArrayList<Item2> attachedTo = new ArrayList<>();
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

    public Group2 getOwner() {
        return owner;
    }

    public void setOwner(Group2 owner) {
        this.owner = owner;
    }

    /** The scene object the shot shows. */
    public Collection2 getItem() {
        return item;
    }

    public void setItem(Collection2 item) {
        this.item = item;
    }

    /** The data set (route or recording) the shot follows. */
    public Dataset getDataset() {
        return dataset;
    }

    public void setDataset(Dataset dataset) {
        this.dataset = dataset;
    }

    /** The stored transform settings of the shot's object when the shot was set. */
    public ConfigMap getStorage() {
        return storage;
    }

    public void setStorage(ConfigMap storage) {
        this.storage = storage;
    }

    /** What the shot's reference key resolves to in its object. */
    public Object getReference() {
        return reference;
    }

    public void setReference(Object reference) {
        this.reference = reference;
    }

    public ArrayList<Holder> getAttachments() {
        return attachments;
    }

    public void addAttachment(Holder member) {
        attachments.add(member);
    }

    public void removeAttachment(Holder member) {
        attachments.remove(member);
    }

    /** After the attachments were changed: each member is kept once, in the order it came. */
    public void attachmentsChanged() {
        attachments = new ArrayList<>(new LinkedHashSet<>(attachments));
    }

    /** The shot now links to this one. */
    public void attach(Item2 shot) {
        if (!attachedTo.contains(shot)) {
            attachedTo.add(shot);
        }
    }

    @Override
    public void detach(Item2 shot) {
        attachedTo.remove(shot);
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
