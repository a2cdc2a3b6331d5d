package unnamed;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jogamp.java3d.Transform3D;

import geometry.Vector32;

/** A document of the project: an item with geometry, type id, named data fields and links to other documents. */
public abstract class Document3 extends ColoredItem implements Collection2, Element3, MetaTarget {

    /** Whether shapes paint their debug overlay. */
    public static boolean drawOverlay = false;
    /** Whether documents take part in the scene (a saved program setting). */
    public static boolean enabled = true;

    private static final Map<Integer, String> TYPE_NAMES = new ConcurrentHashMap<>();

    protected final List<Field2> layers = new ArrayList<>();
    protected final Map<String, Document3> links = new LinkedHashMap<>();
    protected boolean disposed;
    protected boolean flagged;
    protected Date timestamp;
    private long parentId;
    /** Display and placement values of the document (marker size, position). */
    protected final LightweightSettings settings = new LightweightSettings();

    protected Document3() {
        TYPE_NAMES.putIfAbsent(getTypeId(), getClass().getSimpleName());
    }

    /** The name of the document type with the given id, as registered by its first document. */
    public static String typeName(int type) {
        return TYPE_NAMES.getOrDefault(type, String.valueOf(type));
    }

    /** The name given to the index-th unnamed document of a report. */
    public static String defaultName(int index) {
        return "Item " + index;
    }

    public int getTypeId() {
        return 0;
    }

    public int getType() {
        return getTypeId();
    }

    public LightweightSettings getSettings() {
        return settings;
    }

    /** The placement as transform settings: its matrix under the document's id (a copy, to go back to). */
    public ConfigMap getConfig() {
        ConfigMap config = new ConfigMap();
        config.put(getId(), new org.jogamp.vecmath.Matrix4f(getTransform()));
        return config;
    }

    /** The placement as saved with the project. */
    public ConfigMap getStorage() {
        return getConfig();
    }

    public String getDisplayName() {
        return getName();
    }

    /** The placement in the scene (identity without one). */
    public geometry.Matrix4 getTransform() {
        return getReference().getMatrix();
    }

    public geometry.Matrix4 getMatrix() {
        return getTransform();
    }

    public geometry.Matrix4 getCurrentMatrix() {
        return getTransform();
    }

    public geometry.Matrix4 getWorldMatrix() {
        return getTransform();
    }

    public void setPosition(Position2 position) {
        setTranslation(position);
    }

    /** Moves the document to the point, keeping its orientation. */
    public void setTranslation(Position2 translation) {
        Matrix2 m = new Matrix2(getTransform());
        m.setTranslation(new org.jogamp.vecmath.Vector3d(translation));
        place(m, true, true);
    }

    /** The placement becomes the transform on top of the placement kept in base (the present one if none). */
    public void applyTransform(Matrix2 transform, ConfigMap base, boolean store, boolean show, boolean record,
            boolean children) {
        Matrix2 m = new Matrix2(transform);
        m.mul(new Matrix2(AppUtil.pickSpline(base, this)));
        place(m, store, show);
    }

    public void setTransform(Matrix2 transform, ConfigMap base, boolean store, boolean show, boolean record,
            boolean children) {
        place(transform, store, show);
    }

    public void setOrientation(Matrix2 orientation, ConfigMap base, boolean store, boolean show, boolean record,
            boolean children) {
        Matrix2 m = new Matrix2(orientation);
        m.setTranslation(new org.jogamp.vecmath.Vector3d(getTransform().m03, getTransform().m13, getTransform().m23));
        place(m, store, show);
    }

    /** Turns the document about the vertical axis through its place. */
    @Override
    protected void turn(double angle) {
        Matrix2 m = new Matrix2();
        m.rotY(angle);
        m.mul(new Matrix2(getTransform()));
        setOrientation(m, null, false, true, false, false);
    }

    /** Places the document by the transform (shapes built around a centre take it from its translation). */
    /** The document's context menu: the shared entry groups (shown, in the map, in 3D, text presets), then Collection2's. */
    @Override
    public java.util.Collection<MenuEntry2> getItems(Object target) {
        List<MenuEntry2> items = new ArrayList<>();
        ContextMenus.addDrawnMenuItems(items, this);
        ContextMenus.addDrawnInMapMenuItems(items, this);
        ContextMenus.add3DMenuItems(items, this);
        ContextMenus.addTextStyleMenuItems(items, this);
        items.addAll(Collection2.super.getItems(target));
        return items;
    }

    public void setTransform(Transform3D t) {
        placement = t;
    }

    /** Sets the placement; store marks the document changed, show draws it again. */
    private void place(Matrix2 m, boolean store, boolean show) {
        setTransform(new Transform3D(m));
        if (store) {
            setModified(true);
        }
        if (show) {
            refresh();
        }
    }

    // ---- named data fields

    public String getComment() {
        return getAttribute("comment");
    }

    public void setComment(String comment) {
        setAttribute("comment", comment, false);
    }

    public void setDescription(String description, boolean notify) {
        this.description = description;
        changed(notify);
    }

    public String getTag() {
        return getAttribute("tag");
    }

    public void setTag(String tag, boolean notify) {
        setAttribute("tag", tag, notify);
    }

    /** The name of the material (style) the document is drawn with. */
    public String getMaterial() {
        return getAttribute("material");
    }

    public void setMaterial(String material, boolean notify) {
        setAttribute("material", material, notify);
    }

    public String getCategory() {
        return getAttribute("category");
    }

    public String getSubCategory() {
        return getAttribute("subcategory");
    }

    /** Takes the values of a metadata map into the document's properties; {@code replace} drops the old ones first. */
    public void setMetadata(ConfigMap metadata, boolean replace, boolean notify) {
        if (replace) {
            properties.clear();
        }
        for (java.util.Map.Entry<Object, Object> e : metadata.entries()) {
            properties.put(String.valueOf(e.getKey()), e.getValue());
        }
        changed(notify);
    }

    public String getNotes() {
        return getAttribute("notes");
    }

    public String getAppearance() {
        return getAttribute("appearance");
    }

    public String getExtra() {
        return getAttribute("extra");
    }

    public String getLayer() {
        return getAttribute("layer");
    }

    /** The file the document was read from: without its own, that of the item it is filed in (the project's, made there). */
    @Override
    public String getFileName() {
        ColoredItem item = this;
        while (item.fileName == null && item.getParent() != null) {
            item = item.getParent();
        }
        return item.fileName;
    }

    public String getLocation() {
        String location = getAttribute("location");
        return location != null ? location : getFileName();
    }

    public long getPartNumber() {
        return number("part");
    }

    public long getReferenceId() {
        return number("reference");
    }

    public int getItemCreateMode() {
        return (int) number("createMode");
    }

    private long number(String key) {
        String value = getAttribute(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public List<String> getFields() {
        return new ArrayList<>(attributes.keySet());
    }

    public List<Field2> getLayers() {
        return layers;
    }

    /** The text a search matches against: name, label and all field values. */
    public String getSearchText() {
        StringBuilder text = new StringBuilder();
        text.append(getName()).append(' ').append(getLabel());
        for (String value : attributes.values()) {
            text.append(' ').append(value);
        }
        return text.toString();
    }

    public boolean search(String text, boolean ignoreCase, boolean partial) {
        String target = getSearchText();
        String wanted = text;
        if (ignoreCase) {
            target = target.toLowerCase(Locale.ROOT);
            wanted = wanted.toLowerCase(Locale.ROOT);
        }
        if (partial) {
            return target.contains(wanted);
        }
        for (String word : target.split(" ")) {
            if (word.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    // ---- tree

    /** The position of the document in its group. */
    public int getIndex() {
        return parent != null ? parent.children.indexOf(this) : 0;
    }

    /** The id of the item above the document; for a document read but not placed yet, that of its group. */
    public long getParentId() {
        return parent != null ? parent.getId() : parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /** The top item of the tree the document belongs to. */
    public ColoredItem getProject() {
        ColoredItem root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    public void link(String role, Document3 other, boolean notify) {
        links.put(role, other);
        changed(notify);
    }

    /** The first document linked to this one. */
    public Document3 getSecondary() {
        return links.isEmpty() ? null : links.values().iterator().next();
    }

    /** A document counts its sub-documents and itself. */
    @Override
    public long getSize() {
        return 1 + super.getSize();
    }

    public boolean containsPoint(double x, double y, double z) {
        Bounds b = getBounds();
        if (!Bounds.isValid(b)) {
            return false;
        }
        Vector32 min = b.min();
        Vector32 max = b.max();
        return x >= min.x && x <= max.x && y >= min.y && y <= max.y && z >= min.z && z <= max.z;
    }

    // ---- state

    public boolean is3d() {
        Bounds b = getBounds();
        return Bounds.isValid(b) && b.sizeZ() > 0;
    }

    public boolean hasPlane() {
        return false;
    }

    public boolean isWritable() {
        return !isReadOnly() && !isLocked();
    }

    public boolean isShown() {
        return isVisible();
    }

    public boolean isEnabled() {
        return enabled && !isLocked();
    }

    /** A document stays valid until it is disposed. */
    public boolean isValid() {
        return !disposed;
    }

    /** Sets or clears the record of a change of the given kind. */
    public void setFlag(ChangeKind kind, boolean set) {
        if (set) {
            changes.add(kind);
        } else {
            changes.remove(kind);
        }
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setTimestamp(Date timestamp) {
        setTimestamp(timestamp, true);
    }

    public void setTimestamp(Date timestamp, boolean notify) {
        this.timestamp = timestamp;
        changed(notify);
    }

    /** Sets the colour, with children also that of all documents below. */
    public void setColor(Color color, boolean notify, boolean children) {
        this.color = color;
        if (children) {
            forEachDescendant(item -> item.color = color);
        }
        changed(notify);
    }

    // ---- life cycle

    /** Computes anew what the document derives from its data. */
    public void rebuild() {
        refresh();
    }

    /** Completes a document that has just been built or read. */
    public void finish() {
        rebuild();
    }

    public void flush() {
        rebuild();
    }

    public void beginWrite() {
        writers++;
    }

    public void endWrite() {
        writers = Math.max(0, writers - 1);
    }

    /** Takes the document out of its group; it is no longer valid afterwards. */
    public void dispose() {
        disposed = true;
        if (parent != null) {
            parent.children.remove(this);
            parent.refresh();
            parent = null;
        }
    }

    /** Applies a transform on top of the document's placement. */
    public void transform(Geometry2.Matrix2 matrix) {
        Transform3D t = new Transform3D(matrix);
        if (placement != null) {
            t.mul(placement);
        }
        placement = t;
        refresh();
    }

    /** The scene result of the document for a request. */
    public Result process(Request request, Document3 source) {
        return new Result(source, source.getBounds());
    }

    /** Imports metadata: the value of the source attribute also under the target name, or an empty one when forced. */
    @Override
    public void addImport(String source, String target, boolean force) {
        String value = getAttribute(source);
        if (value != null || force) {
            setAttribute(target, value != null ? value : "", false);
        }
    }

    /** Notes, under the document's id, where its export is written before it reaches the output. */
    public void prepareExport(Map<Object, Object> exports, File input, Path output, Path tempDir) {
        exports.put(getId(), tempDir.resolve(output.getFileName() + "." + getId()));
    }

    // ---- text output

    /** Whether the document has a row of data, under its title as header. */
    public boolean hasContent() {
        return getTitle() != null && !getTitle().isEmpty();
    }

    public boolean hasData() {
        return !attributes.isEmpty();
    }

    /** Writes the document's data row. */
    public void writeTo(BufferedWriter writer) throws IOException {
        writer.write(String.join("\t", String.valueOf(getId()), String.valueOf(getName()), String.valueOf(getLabel())));
        writer.write("\n");
    }

    /**
     * Adds the document to the archive as a text entry named after it: its name and fields (as {@link #writeDetails}),
     * then the centre of its box placed by the matrix (none when null), in display coordinates and millimetres.
     */
    public void exportTo(ArchiveWriter writer, Geometry2.Matrix2 matrix) throws IOException {
        java.io.StringWriter text = new java.io.StringWriter();
        try (BufferedWriter out = new BufferedWriter(text)) {
            writeDetails(out);
            Bounds b = getBounds();
            if (Bounds.isValid(b)) {
                Geometry2.Position2 c = CoordinateConverter.convert(new Geometry2.Position2(b.getCenter()), matrix);
                out.write(String.format(Locale.ROOT, "center: %.1f %.1f %.1f mm%n", c.x * 1000.0, c.y * 1000.0, c.z * 1000.0));
            }
        }
        writer.addEntry(getName() + ".txt", text.toString());
    }

    /** Writes the document's name and its fields, one a line. */
    public void writeDetails(BufferedWriter writer) throws IOException {
        writer.write(String.valueOf(getName()));
        writer.write("\n");
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            writer.write("  " + e.getKey() + ": " + e.getValue() + "\n");
        }
        writer.write("\n");
    }

    /** The item's latest change: its last log entry. */
    public ChangeInfo getChangeInfo() {
        return new ChangeInfo(log.isEmpty() ? null : log.get(log.size() - 1));
    }
}
