package unnamed;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.zip.CRC32;

/** A project item: a node of the item tree with id, name, label, colour, attributes, versions and export job. */
public class ColoredItem extends FileStats implements Handle, Feature {

    private static final Color DEFAULT_COLOR = Color.GRAY;

    protected Context context;
    protected long id;
    protected String label;
    protected String note;
    protected Color color;
    protected ColoredItem parent;
    protected final List<ColoredItem> children = new ArrayList<>();
    protected final Map<String, String> attributes = new LinkedHashMap<>();
    protected final Map<String, Object> properties = new LinkedHashMap<>();
    protected final List<ColoredItem> versions = new ArrayList<>();
    protected final List<String> log = new ArrayList<>();
    protected boolean hidden;
    protected boolean drawnIn3D = true;
    protected boolean drawnInMap = true;
    protected boolean locked;
    /** Drawn moved so that the centre of its box is at the origin (the centre-translate switch of its toolbar). */
    protected boolean centerTranslated;
    protected boolean readOnly;
    protected boolean active = true;
    protected boolean unsaved;
    protected boolean placeholder;
    protected boolean recursive;
    protected boolean statusShown;
    protected int revision;
    protected int savedRevision;
    protected int writers;
    protected Date accessed;
    protected double weight = 1.0;
    protected LineType lineType = LineType.SOLID;
    protected ExportJob exportJob;
    protected ExportRecord record;
    protected Entity entity;
    protected History history = new History();
    protected Boolean styleA;
    protected Boolean styleB;
    protected Boolean styleC;
    protected Boolean styleD;
    protected Boolean styleE;
    protected final EnumSet<ChangeKind> changes = EnumSet.noneOf(ChangeKind.class);
    protected final AtomicLong progress = new AtomicLong();
    protected int progressTotal;
    private Bounds cachedBounds;
    private AbstractSceneLoader loader;

    public ColoredItem() {
    }

    public ColoredItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context != null || parent == null ? context : parent.getContext();
    }

    /** The item's placement frame in the scene (identity when it has none). */
    public Reference getReference() {
        return new Reference(placement);
    }

    /** A placement frame, read as a matrix. */
    public static class Reference {
        private final org.jogamp.java3d.Transform3D transform;

        Reference(org.jogamp.java3d.Transform3D transform) {
            this.transform = transform;
        }

        public geometry.Matrix4 getMatrix() {
            org.jogamp.vecmath.Matrix4d m = new org.jogamp.vecmath.Matrix4d();
            if (transform != null) {
                transform.get(m);
            } else {
                m.setIdentity();
            }
            return new geometry.Matrix4(m);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id, boolean notify) {
        this.id = id;
        changed(notify);
    }

    public void setName(String name, boolean notify) {
        this.name = name;
        changed(notify);
    }

    public void setName(String name) {
        setName(name, true);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label, boolean notify) {
        this.label = label;
        changed(notify);
    }

    /** The text shown for the item in lists: its label, else its name. */
    public String getText() {
        return label != null && !label.isEmpty() ? label : getName();
    }

    public String getNote() {
        return note;
    }

    public String getTypeName() {
        return getClass().getSimpleName();
    }

    /** The key items are grouped and their jobs found by: the item's type. */
    public String getKey() {
        return getTypeName();
    }

    /** The item's own colour, else the one it inherits from its group. */
    public Color getColor() {
        if (color != null) {
            return color;
        }
        return parent != null ? parent.getColor() : DEFAULT_COLOR;
    }

    public void setColor(Color color) {
        this.color = color;
        changed(true);
    }

    public double getWeight() {
        return weight;
    }

    // ---- tree

    public ColoredItem getParent() {
        return parent;
    }

    public void add(ColoredItem child) {
        if (child.parent != null) {
            child.parent.children.remove(child);
            child.parent.refresh();
        }
        child.parent = this;
        children.add(child);
        refresh();
        changed(true);
    }

    /** Takes the child out of this item. */
    public void remove(ColoredItem child) {
        if (children.remove(child)) {
            child.parent = null;
            refresh();
            changed(true);
        }
    }

    /**
     * A new item for the file at the path, under the list item (an entity's list, see {@code Entity.getSource}):
     * named after the file, with a record of the file as its info.
     */
    public static ColoredItem create(ColoredItem list, String path) {
        ColoredItem item = new ColoredItem();
        item.setName(java.nio.file.Paths.get(path).getFileName().toString(), false);
        item.fileName = item.getName(); // the file of the documents read into it
        ExportRecord record = new ExportRecord();
        record.setPath(java.nio.file.Paths.get(path));
        item.setRecord(record);
        if (list != null) {
            list.add(item);
        }
        return item;
    }

    /** The number of groups above this item. */
    public int getDepth() {
        int depth = 0;
        for (ColoredItem p = parent; p != null; p = p.parent) {
            depth++;
        }
        return depth;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** Whether the item is an assembly, i.e. has sub-items. */
    public boolean isAssembly() {
        return !children.isEmpty();
    }

    public void forEachChild(Consumer<? super ColoredItem> action) {
        new ArrayList<>(children).forEach(action);
    }

    /** Visits every item below this one, depth first. */
    public void forEachDescendant(Consumer<? super ColoredItem> action) {
        for (ColoredItem child : new ArrayList<>(children)) {
            action.accept(child);
            child.forEachDescendant(action);
        }
    }

    /** Visits every document of this item: itself if it is one, and all documents below it. */
    public void forEachItem(Consumer<? super Document3> action) {
        if (this instanceof Document3) {
            action.accept((Document3) this);
        }
        forEachDescendant(item -> {
            if (item instanceof Document3) {
                action.accept((Document3) item);
            }
        });
    }

    public void forEachDocument(Consumer<? super Document3> action) {
        forEachItem(action);
    }

    public void forEach(Consumer<? super Document3> action) {
        forEachItem(action);
    }

    /** The documents of this item, as {@link #forEachItem} visits them. */
    public java.util.stream.Stream<Document3> documentStream() {
        List<Document3> items = new ArrayList<>();
        collectItems(items);
        return items.stream();
    }

    public void collectItems(List<? super Document3> out) {
        forEachItem(out::add);
    }

    /** The documents of a project object: the object itself if it is a document, else those of its items. */
    public static List<Document3> collectItems(FileStats stats) {
        List<Document3> items = new ArrayList<>();
        if (stats instanceof ColoredItem) {
            ((ColoredItem) stats).collectItems(items);
        }
        return items;
    }

    /** The first item at or below within whose name is the given one. */
    public static ColoredItem find(ColoredItem within, String name) {
        if (within == null || name == null) {
            return null;
        }
        if (name.equals(within.getName())) {
            return within;
        }
        for (ColoredItem child : within.children) {
            ColoredItem found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The item's document: itself if it is one, else the first document below it. */
    public Document3 getDocument() {
        List<Document3> items = collectItems(this);
        return items.isEmpty() ? null : items.get(0);
    }

    /** Applies a change to the item and records it as a modification. */
    public void update(Consumer<? super ColoredItem> change) {
        change.accept(this);
        changed(true);
    }

    // ---- attributes and properties

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttribute(String key, String value, boolean notify) {
        attributes.put(key, value);
        changed(notify);
    }

    /** Sets an attribute about the item's document file (kept with the properties, by the attribute's key). */
    public void setAttribute(ItemAttribute key, Object value, boolean notify) {
        properties.put(key.getKey(), value);
        changed(notify);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    /** Sets a property to the text of the value. */
    public void setProperty(String key, Object value, boolean notify) {
        setProperty(key, String.valueOf(value), notify);
    }

    public void setProperty(String key, String value, boolean notify) {
        properties.put(key, value);
        changed(notify);
    }

    public Map<String, Object> getPropertyMap() {
        return properties;
    }

    /** The item's attributes and properties in one map, with its row of the labels table (RecordQueries). */
    public ConfigMap getProperties() {
        ConfigMap map = new ConfigMap();
        attributes.forEach(map::put);
        properties.forEach(map::put);
        UserSession session = AppContext2.sessionOf(this);
        Color c = getColor();
        map.put("ID", (int) id);
        map.put("IDFATHER", parent != null ? (int) parent.getId() : 0);
        map.put("DEPTH", getDepth());
        map.put("NAME", name);
        map.put("COMMENTS", label);
        map.put("VISIBLE", hidden ? 0 : 1);
        map.put("NOTE", note);
        map.put("COLOR", c.getRed() + " " + c.getGreen() + " " + c.getBlue());
        map.put("DATECREATIONTS", created != null ? new java.sql.Timestamp(created.getTime()) : null);
        map.put("WEIGHT", weight);
        map.put("LINETYPE", lineType.getName());
        EnvironmentArgs settings = session != null ? session.getSettings() : null;
        map.put("PREC", settings != null ? settings.getPrecision() : null);
        map.put("DATEMODIFTS", modified != null ? new java.sql.Timestamp(modified.getTime()) : null);
        return map;
    }

    /** A label read from its row of the labels table, as {@link #getProperties} writes it; a column it lacks keeps the default. */
    public static ColoredItem fromMap(ConfigMap row) {
        ColoredItem item = new ColoredItem();
        item.id = ((Number) row.get("ID")).longValue();
        item.name = (String) row.get("NAME");
        item.label = (String) row.get("COMMENTS");
        item.note = (String) row.get("NOTE");
        item.hidden = Integer.valueOf(0).equals(row.get("VISIBLE"));
        item.created = (Date) row.get("DATECREATIONTS");
        item.modified = (Date) row.get("DATEMODIFTS");
        if (row.get("COLOR") != null) {
            String[] rgb = ((String) row.get("COLOR")).split(" ");
            item.color = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
        }
        if (row.get("WEIGHT") != null) {
            item.weight = ((Number) row.get("WEIGHT")).doubleValue();
        }
        if (row.get("LINETYPE") != null) {
            item.lineType = LineType.valueOf(((String) row.get("LINETYPE")).toUpperCase(java.util.Locale.ROOT));
        }
        return item;
    }

    public LineType getLineType() {
        return lineType;
    }

    /** The item's size and the number (ChangeSource code) of the entity list it lies in, 0 outside the lists. */
    public Metrics getMetrics() {
        int kind = 0;
        Entity e = getEntity();
        if (e != null) {
            for (ChangeSource source : ChangeSource.values()) {
                ColoredItem list = e.getItem(source);
                for (ColoredItem p = this; p != null && kind == 0; p = p.parent) {
                    if (p == list) {
                        kind = source.getCode();
                    }
                }
            }
        }
        return new Metrics(getSize(), kind);
    }

    /** Size and list number of an item (see {@link #getMetrics()}). */
    public static final class Metrics {
        private final long size;
        private final int kind;

        Metrics(long size, int kind) {
            this.size = size;
            this.kind = kind;
        }

        public long getSize() {
            return size;
        }

        public int getKind() {
            return kind;
        }
    }

    /** The control the item's tool bar made for it under the name (kept as a property of that name). */
    public Object getComponent(FlagName name) {
        return properties.get(name.name());
    }

    /** Keeps {@code component} as the item's control under the flag's name; null drops the control kept there. */
    public void apply(Flag flag, Object component) {
        if (component == null) {
            properties.remove(flag.name());
        } else {
            properties.put(flag.name(), component);
        }
    }

    // ---- geometry

    /** The box around all geometry of the item's sub-items. */
    @Override
    public Bounds getBounds() {
        if (cachedBounds == null) {
            Bounds box = new Bounds();
            for (ColoredItem child : children) {
                Bounds b = child.getBounds();
                if (Bounds.isValid(b)) {
                    box.include(b.min().x, b.min().y, b.min().z);
                    box.include(b.max().x, b.max().y, b.max().z);
                }
            }
            cachedBounds = box;
        }
        return cachedBounds;
    }

    public int getPolygonCount() {
        int count = 0;
        for (ColoredItem child : children) {
            count += child.getPolygonCount();
        }
        return count;
    }

    /** The number of documents in the item. */
    public long getSize() {
        long size = 0;
        for (ColoredItem child : children) {
            size += child.getSize();
        }
        return size;
    }

    /** Drops the cached box so that it is computed anew from the sub-items. */
    public void refresh() {
        cachedBounds = null;
        for (ColoredItem p = parent; p != null; p = p.parent) {
            p.cachedBounds = null;
        }
    }

    // ---- state

    public boolean isHidden() {
        return hidden;
    }

    public boolean isVisible() {
        return !hidden;
    }

    /** Visible in a view when neither the item nor one of its groups is hidden. */
    @Override
    public boolean isVisible(FlagUtil view) {
        return !hidden && (parent == null || parent.isVisible(view));
    }

    /** Whether the item is drawn in a view: a map (project source) view or a 3D view. */
    public boolean isDrawnIn(FlagUtil view) {
        return isVisible(view) && (view instanceof ProjectSource ? drawnInMap : drawnIn3D);
    }

    /** Switches a display state of the item: drawn at all (not hidden), drawn in the map, drawn in the 3D view. */
    public void setState(DrawState state, boolean on, boolean notify) {
        switch (state) {
            case DRAWN -> hidden = !on;
            case DRAWN_IN_MAP -> drawnInMap = on;
            case DRAWN_IN_3D -> drawnIn3D = on;
            case CENTER_TRANSLATE -> centerTranslated = on;
            default -> {
                return;
            }
        }
        changed(notify);
    }

    @Override
    public void setDrawState(DrawState state, boolean on, boolean notify) {
        setState(state, on, notify);
    }

    public boolean isDrawnIn3D() {
        return drawnIn3D;
    }

    public boolean isDrawnInMap() {
        return drawnInMap;
    }

    /**
     * The values of its property sheet (AbstractSettingsSection): its name, the date it was created, and whether it is
     * drawn, drawn in the map and in 3D as the index of the sheet's choice (0 hidden, 1 shown); and the toolbar's
     * switches of the item: the lock (0 locked, 1 open) and the centre translation.
     */
    @Override
    public Object getValue(CheckStep key) {
        if (key == DrawState.DRAWN || key == DrawState.DRAWN_IN_MAP || key == DrawState.DRAWN_IN_3D) {
            return (key == DrawState.DRAWN ? !hidden : key == DrawState.DRAWN_IN_MAP ? drawnInMap : drawnIn3D) ? 1 : 0;
        }
        if (key == FlagName.LOCK) {
            return locked ? 0 : 1;
        }
        if (key == DrawState.CENTER_TRANSLATE) {
            return centerTranslated;
        }
        return key == FieldName.NAME ? getName() : key == FieldName.DATE_CREATED ? getCreated() : Handle.super.getValue(key);
    }

    /** The lock takes the choice picked; each press of the centre translation switches it. */
    @Override
    public boolean setValue(CheckStep key, Object value, boolean internalCall) {
        if (key instanceof DrawState state && getValue(key) instanceof Integer && value instanceof Integer i && i < 2) {
            setDrawState(state, i == 1, true);
            return true;
        }
        if (key == FlagName.LOCK && value instanceof Number choice) {
            locked = choice.intValue() == 0;
            changed(true);
            return true;
        }
        if (key == DrawState.CENTER_TRANSLATE) {
            setState(DrawState.CENTER_TRANSLATE, !centerTranslated, true);
            return true;
        }
        if (key == FieldName.NAME) {
            setName(String.valueOf(value));
            return true;
        }
        return Handle.super.setValue(key, value, internalCall);
    }

    public boolean isLocked() {
        return locked;
    }

    /** Whether the item may be moved or edited: neither locked nor read-only. */
    public boolean isMovable() {
        return !isLocked() && !isReadOnly();
    }

    public boolean isReadOnly() {
        return readOnly || (parent != null && parent.isReadOnly());
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public boolean isBusy() {
        return writers > 0;
    }

    /** The step of a timed update, in seconds. */
    private static final float UPDATE_STEP = 0.05f;

    /**
     * A timed update (EntityUpdater): after {@code delay} seconds the item turns about the vertical axis for
     * {@code duration} seconds, its speed growing by {@code acceleration} (radians a second, each second) up to
     * {@code maxSpeed}; with {@code back} it stands as before at the end. The worker (if any) shows the progress and
     * pauses or cancels the turn; the item is busy meanwhile.
     */
    public void applyUpdate(float duration, double maxSpeed, double acceleration, ProgressWorker worker, float delay,
            boolean back) {
        writers++;
        double speed = 0;
        double turned = 0;
        try {
            for (int step = 0; step * UPDATE_STEP < delay + duration && (worker == null || !worker.isCancelled()); step++) {
                float t = step * UPDATE_STEP;
                while (worker != null && worker.isPaused() && !worker.isCancelled()) {
                    Thread.sleep((long) (UPDATE_STEP * 1000));
                }
                if (t >= delay) {
                    speed = Math.min(maxSpeed, speed + acceleration * UPDATE_STEP);
                    turn(speed * UPDATE_STEP);
                    turned += speed * UPDATE_STEP;
                }
                if (worker != null) {
                    worker.updateProgress(100f * t / (delay + duration));
                }
                Thread.sleep((long) (UPDATE_STEP * 1000));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (back) {
                turn(-turned);
            }
            writers--;
        }
    }

    /** Turns the item about the vertical axis; an item without a placement has none to turn. */
    protected void turn(double angle) {
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public void setStatusShown(boolean shown) {
        this.statusShown = shown;
    }

    public boolean canShare() {
        return !placeholder && !isReadOnly();
    }

    /** Whether the item has changes that a reviewer can accept or reject. */
    public boolean isReviewable() {
        return unsaved && !isReadOnly();
    }

    public boolean supportsTransparency() {
        return getDocument() != null;
    }

    @Override
    public boolean canApply(TransformMode mode, AxisFrame frame) {
        return super.canApply(mode, frame) && !locked && !isReadOnly();
    }

    public void setProgress(AtomicLong done, int total) {
        progress.set(done.get());
        progressTotal = total;
    }

    // ---- dates and modification

    public Date getCreated() {
        return getCreationDate();
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return getModificationDate();
    }

    public Date getLastModified() {
        return modified != null ? modified : created;
    }

    public void setModified(Date date, boolean notify) {
        this.modified = date;
        changed(notify);
    }

    public void setModified(Date date) {
        setModified(date, true);
    }

    public void setModified(boolean unsaved) {
        this.unsaved = unsaved;
        if (unsaved) {
            revision++;
        } else {
            savedRevision = revision;
        }
    }

    public boolean isModified() {
        return unsaved;
    }

    public void setAccessed(Date date) {
        this.accessed = date;
    }

    /** Marks the item saved (done) or still to save. */
    public void setDone(boolean done) {
        setModified(!done);
    }

    public String getRevision() {
        return String.valueOf(revision);
    }

    /** Takes back the changes made since the item was last saved; TRUE if there were any. */
    public Boolean discardChanges() {
        if (!unsaved) {
            return Boolean.FALSE;
        }
        if (!versions.isEmpty()) {
            ColoredItem saved = versions.get(versions.size() - 1);
            name = saved.name;
            label = saved.label;
            color = saved.color;
            attributes.clear();
            attributes.putAll(saved.attributes);
        }
        revision = savedRevision;
        unsaved = false;
        return Boolean.TRUE;
    }

    /** Called once the item has been read from its file: it then holds no unsaved change. */
    public void onLoaded() {
        setModified(false);
        forEachChild(ColoredItem::onLoaded); // the items read with it (a document filed under another) are saved too
        refresh();
    }

    /** Records a change of the given kind and tells the item's job group about it. */
    public void markChanged(ChangeKind kind, boolean notify) {
        changes.add(kind);
        changed(true);
        refresh();
        JobGroup group = getGroup();
        if (group != null) {
            group.notifyChange(kind, getExportJob(), notify);
        }
    }

    /** Marks a change: a global one also goes to the item's job group (see above), a local one stays on the item. */
    public void markChanged(ChangeKind kind, boolean notify, ChangeScope scope) {
        if (scope == ChangeScope.globally) {
            markChanged(kind, notify);
        } else {
            changes.add(kind);
            changed(notify);
        }
    }

    public void notifyChange(ChangeKind kind, boolean notify, ChangeScope scope) {
        markChanged(kind, notify, scope);
    }

    protected void changed(boolean notify) {
        if (notify) {
            setModified(true);
        }
    }

    // ---- versions and checksum

    public int getVersionCount() {
        return versions.size();
    }

    public ColoredItem getVersion(int index) {
        return versions.get(index);
    }

    public History getHistory() {
        return history;
    }

    /** CRC-32 of the item's name, label, attributes and sub-items. */
    public long getChecksum() {
        CRC32 crc = new CRC32();
        crc.update(String.valueOf(name).getBytes(StandardCharsets.UTF_8));
        crc.update(String.valueOf(label).getBytes(StandardCharsets.UTF_8));
        crc.update(attributes.toString().getBytes(StandardCharsets.UTF_8));
        for (ColoredItem child : children) {
            long c = child.getChecksum();
            for (int i = 0; i < 8; i++) {
                crc.update((int) (c >>> (8 * i)));
            }
        }
        return crc.getValue();
    }

    // ---- log

    /** Adds the message, marked with the list it concerns, to the item's log. */
    public void addMessage(String message, ChangeSource source, Date date) {
        addLogEntry(source.getLabel() + ": " + message, date, false);
    }

    public void addLogEntry(String message, Date date, boolean notify) {
        log.add(MessageFormat.format("{0,date,yyyy-MM-dd HH:mm:ss} {1}", date != null ? date : new Date(), message));
        changed(notify);
    }

    /** Logs a file operation (export, save) with the names of the files and the document involved. */
    public void addFileEntry(String operation, String exportedName, String documentName, String entityName,
            String savedName, long timeMs) {
        String text = MessageFormat.format("{0}: {1} ({2}, {3}) -> {4}", operation != null ? operation : "",
                exportedName, documentName, entityName, savedName);
        addLogEntry(text, new Date(timeMs), true);
    }

    // ---- owners

    /** Writes the item's binary form: name and label (UTF), colour (ARGB int), as Document2.read reads it back;
     *  subclasses append their own data. */
    public void writeTo(ReportWriter writer) {
        try {
            writer.getOutput().writeUTF(name != null ? name : "");
            writer.getOutput().writeUTF(label != null ? label : "");
            writer.getOutput().writeInt(getColor().getRGB());
        } catch (java.io.IOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
    }

    /**
     * A tag of a native page stream: its count of entries, then each as its key (UTF), a type letter ({@code I}
     * int, {@code B} boolean, else text) and its value. Null, with an error in the log, when it cannot be read.
     */
    public static ConfigMap readTag(PageInput in, String title, String description) {
        ConfigMap tag = new ConfigMap();
        try {
            for (int i = in.readInt(); i > 0; i--) {
                String key = in.readUTF();
                char type = in.readChar();
                tag.put(key, type == 'I' ? (Object) in.readInt() : type == 'B' ? (Object) in.readBoolean() : in.readUTF());
            }
            return tag;
        } catch (java.io.IOException e) {
            AppLog.logger.error("Cannot read a tag of " + title + ": " + e.getMessage());
            return null;
        }
    }

    /** Writes a tag as {@link #readTag} reads it. */
    public static void writeTag(java.io.DataOutputStream out, ConfigMap tag) throws java.io.IOException {
        out.writeInt(tag.size());
        for (Map.Entry<Object, Object> e : tag.entries()) {
            out.writeUTF(String.valueOf(e.getKey()));
            Object value = e.getValue();
            out.writeChar(value instanceof Integer ? 'I' : value instanceof Boolean ? 'B' : 'S');
            if (value instanceof Integer) {
                out.writeInt((Integer) value);
            } else if (value instanceof Boolean) {
                out.writeBoolean((Boolean) value);
            } else {
                out.writeUTF(String.valueOf(value));
            }
        }
    }

    /**
     * The item of a model stream (as the CAD conversion writes it), read after its {@code ITEM} mark: its base data
     * as {@link #writeTo} writes it, then its sub-items ({@code ITEM} ... {@code END ITEM}) and bodies
     * ({@code BODY}, a mesh, {@code END BODY}) up to {@code END ITEM}. The item read is the start item when one is
     * given; a name and colour given replace those read; it goes under the job's item. The bodies are placed by the
     * transform, counted by type and in processed.
     */
    public static ColoredItem read(PageInput in, String title, String version, ColoredItem start, String name,
            String description, Color color, ExportJob job, boolean zUp, boolean buffered, boolean merge,
            boolean cached, Geometry2.Matrix2 transform, PageFilter filter, java.io.File base, NoteStore notes,
            long[] times, ConfigMap countByType, java.util.concurrent.atomic.AtomicInteger processed,
            java.util.concurrent.atomic.AtomicInteger saved) {
        try {
            ColoredItem item = readItem(in, start, transform, countByType, processed);
            if (name != null) {
                item.setName(name, false);
            }
            if (description != null) {
                item.description = description;
            }
            if (color != null) {
                item.setColor(color);
            }
            if (job != null) {
                job.getItem().add(item);
            }
            return item;
        } catch (java.io.IOException e) {
            if (notes != null) {
                notes.addValue(NoteStore.ERROR, "Cannot read the model " + title + ": " + e.getMessage());
            }
            return null;
        }
    }

    private static ColoredItem readItem(PageInput in, ColoredItem start, Geometry2.Matrix2 transform,
            ConfigMap countByType, java.util.concurrent.atomic.AtomicInteger processed) throws java.io.IOException {
        ColoredItem item = start != null ? start : new ColoredItem();
        item.setName(in.readUTF(), false);
        item.setLabel(in.readUTF(), false);
        item.setColor(new Color(in.readInt(), true));
        for (String mark = in.readUTF(); !mark.equals("END ITEM"); mark = in.readUTF()) {
            if (mark.equals("ITEM")) {
                item.add(readItem(in, null, transform, countByType, processed));
            } else if (mark.equals("BODY")) {
                MeshItem body = MeshItem.read(in);
                if (transform != null) {
                    body.transform(transform);
                }
                item.add(body);
                processed.incrementAndGet();
                if (countByType != null) {
                    countByType.put(body.getType(), countByType.getInt(body.getType(), 0) + 1);
                }
                in.readUTF();
            } else {
                throw new java.io.IOException("Unexpected mark " + mark);
            }
        }
        return item;
    }

    /** The loader the item was read by. */
    public void setLoader(AbstractSceneLoader loader) {
        this.loader = loader;
    }

    @Override
    public Config2 getSession() {
        return session != null || parent == null ? session : parent.getSession();
    }

    public Entity getEntity() {
        return entity != null || parent == null ? entity : parent.getEntity();
    }

    public ExportJob getExportJob() {
        return exportJob != null || parent == null ? exportJob : parent.getExportJob();
    }

    public ExportJob getJob() {
        return getExportJob();
    }

    /** The export job of the top item of the tree. */
    public ExportJob getRootFolder() {
        ColoredItem root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root.getExportJob();
    }

    public JobGroup getGroup() {
        ExportJob job = getExportJob();
        return job != null ? job.getGroup() : null;
    }

    /** The record of the file the item stands for, or null. */
    public ExportRecord getInfo() {
        return record;
    }

    /** The group of jobs that files the item's documents in the project's folders. */
    public JobGroup getPresenter() {
        return getGroup();
    }

    public void setRecord(ExportRecord record) {
        this.record = record;
    }

    /** The file content of the item's export record, or null. */
    public byte[] getContent() {
        return record != null ? record.data : null;
    }

    // ---- text styles

    public Boolean getStyleA() {
        return styleA;
    }

    public Boolean getStyleB() {
        return styleB;
    }

    public Boolean getStyleC() {
        return styleC;
    }

    public Boolean getStyleD() {
        return styleD;
    }

    public Boolean getStyleE() {
        return styleE;
    }

    public void setStyles(Boolean a, Boolean b, Boolean c, Boolean d, Boolean e, boolean notify) {
        styleA = a;
        styleB = b;
        styleC = c;
        styleD = d;
        styleE = e;
        changed(notify);
    }

    // ---- reports

    /** The item's own style entries: its colour ("color", as #RRGGBB) when one is set on it. */
    public History getStyle() {
        History style = new History();
        if (color != null) {
            style.put("color", String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue()));
        }
        return style;
    }

    /** The prefix of report labels: the names of the groups from root down to this item, each ended by a dot. */
    public String labelPrefix(FileStats root, boolean withPrefix) {
        if (!withPrefix) {
            return "";
        }
        StringBuilder prefix = new StringBuilder();
        for (ColoredItem p = this; p != null; p = p.parent) {
            if (p.getName() != null && !p.getName().isEmpty()) {
                prefix.insert(0, p.getName() + ".");
            }
            if (p == root) {
                break;
            }
        }
        return prefix.toString();
    }

    /** Adds the item's line, with the number of its colour in colors, and those of its sub-items. */
    @Override
    public void appendLines(List<String> lines, int depth, FileStats root, ArrayList<Color> colors, Geometry2.Matrix2 matrix) {
        Color c = getColor();
        if (!colors.contains(c)) {
            colors.add(c);
        }
        lines.add("  ".repeat(depth) + getName() + " " + colors.indexOf(c));
        for (ColoredItem child : children) {
            child.appendLines(lines, depth + 1, root, colors, matrix);
        }
    }

    @Override
    public void appendLines(List<String> lines, int depth, FileStats root, Geometry2.Matrix2 matrix, String separator,
            boolean detailed, boolean complete) {
        super.appendLines(lines, depth, root, matrix, separator, detailed, complete);
        if (complete || depth == 0) {
            for (ColoredItem child : children) {
                child.appendLines(lines, depth + 1, root, matrix, separator, detailed, complete);
            }
        }
    }

    /** The first layer under this item; with {@code create}, a new one is added when there is none. */
    public Layer getDefaultLayer(boolean create) {
        for (ColoredItem child : children) {
            if (child instanceof Layer layer) {
                return layer;
            }
        }
        if (!create) {
            return null;
        }
        Layer layer = new Layer();
        add(layer);
        return layer;
    }
}
