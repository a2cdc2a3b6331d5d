package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Geometry;

import Config3.Tuple3;
import geom.Point3;

import geometry.DoublePoint;
import geometry.Matrix3;
import geometry.Vector3;
import geometry.Vector32;
import javafx.util.Pair;

/**
 * Base of the editable shapes of the 3D scene (faces, circles): frame, size, outline vertices, names and columns.
 * Its subclasses name the same inherited members differently (QuadFace: restore, getFrame, getAnchorLabels ...;
 * CircleShape: init, getFittedFrame, getColumnNames ...): each first name delegates to the second, which holds
 * the behaviour, so that an override under either name takes effect.
 */
public abstract class Document2 extends Document3 {

    private static final int RECENT_NAMES = 8;

    /** The names last given to shapes, newest first. */
    public static String[] recentNames = new String[0];

    public AxisFrame frame;
    protected AxisFrame baseFrame;
    protected double sizeX;
    protected double sizeY;
    protected double sizeZ;
    protected double width;
    protected double height;
    protected double depth;
    protected float margin;
    protected float labelSize;
    protected boolean customShape;
    protected boolean usesPoints;
    protected List<Bounds> vertices = new ArrayList<>();
    protected List<Bounds> points = new ArrayList<>();
    protected List<String> names = new ArrayList<>();
    protected List<String> nameList = names;
    protected Map<String, Object> meta = properties;
    protected Map<Object, Object> props = new LinkedHashMap<>();
    protected Map<Object, Object> customFields = props;
    protected int boundaryVersion;
    protected int isTransformDirty;
    protected Catalog catalog;
    protected boolean hovered;
    protected boolean selected;
    protected boolean expanded;
    protected int activeIndex = -1;
    protected int startIndex;
    protected int count;

    protected Document2() {
    }

    protected Document2(Context ctx, Config2 config) {
        this.context = ctx;
        this.session = config;
        this.created = new Date();
    }

    // ---- set-up (QuadFace: restore, initFromContext, updateGeometry; CircleShape: init, build, rebuild)

    public void restore(Context ctx, Config2 config) {
        init(ctx, config);
    }

    public void init(Context ctx, Config2 config) {
        this.context = ctx;
        this.session = config;
        this.initialized = true;
        if (created == null) {
            created = new Date();
        }
    }

    public void initFromContext(NoteStore store) {
        build(store);
    }

    /** Prepares the shape's derived state before its geometry is built. */
    public void build(NoteStore store) {
        if (names == null) {
            names = new ArrayList<>();
            nameList = names;
        }
        if (name != null) {
            meta.put("name", name); // the shapes (QuadFace, CircleShape) take their name from their metadata
        }
        invalidatePaths();
    }

    @Override
    public void rebuild() {
        updateGeometry();
    }

    public void updateGeometry() {
        super.rebuild();
    }

    public void rebuildOutline() {
        invalidatePaths();
    }

    public void rebuildCache() {
        invalidatePaths();
        refresh();
    }

    public void invalidatePaths() {
        isTransformDirty = ++boundaryVersion;
    }

    /**
     * Called at the end of updateGeometry: a face takes its size from its corners (its first edge its width, its
     * second its height), and the paths drawn from the vertices are made again.
     */
    public void syncFromSource() {
        if (vertices.size() > 2) {
            sizeX = vertices.get(0).distance(vertices.get(1));
            sizeY = vertices.get(1).distance(vertices.get(2));
        }
        invalidatePaths();
    }

    public void applyDimensions(boolean redraw) {
        updateGeometry();
        markChanged(redraw);
    }

    public void markChanged(boolean notify) {
        revision++;
        changed(notify);
        refresh();
    }

    public void markChanged() {
        markChanged(true);
    }

    public void setDirty(boolean dirty) {
        if (dirty) {
            invalidatePaths();
        }
        setModified(dirty);
    }

    /** Fills the name cache from the names the shape resolves. */
    public void refreshLabels() {
        names = listNames(0, null);
        nameList = names;
    }

    public void updateLabel() {
        refreshLabels();
    }

    // ---- frames (QuadFace: getFrame(int), getBase, hasBase; CircleShape: getFittedFrame, getFrame(), hasFrame)

    public AxisFrame getAxisFrame(int index) {
        return getFrame(index);
    }

    public AxisFrame getFrame(int index) {
        return getFittedFrame(index);
    }

    public AxisFrame getFittedFrame(int index) {
        return frame;
    }

    public AxisFrame getBase() {
        return getFrame();
    }

    public AxisFrame getFrame() {
        return frame;
    }

    public boolean hasBase() {
        return hasFrame();
    }

    public boolean hasFrame() {
        return frame != null;
    }

    public AxisFrame getBaseFrame() {
        return baseFrame;
    }

    public AxisFrame getReferenceFrame() {
        return baseFrame != null ? baseFrame : frame;
    }

    public AxisFrame getAlignFrame() {
        return getReferenceFrame();
    }

    /** The frame the shape is oriented by; the world frame while it has none. */
    public AxisFrame getDefaultFrame() {
        return frame != null ? frame : new AxisFrame();
    }

    public AxisFrame getImageFrame(int index) {
        return getAxisFrame(index);
    }

    public AxisFrame getSideFrame(int index) {
        return getAxisFrame(index);
    }

    public Vector32 getOrigin() {
        return new Vector32(getDefaultFrame().getOrigin());
    }

    public Vector3 getAxisX() {
        return new Vector3(getDefaultFrame().getAxisX());
    }

    public Vector3 getAxisY() {
        return new Vector3(getDefaultFrame().getAxisY());
    }

    public Vector3 getAxisZ() {
        return new Vector3(getDefaultFrame().getAxisZ());
    }

    public Vector3 getNormal() {
        return getAxisZ();
    }

    /** A shape whose normal points down is inverted. */
    public boolean isInverted() {
        return getNormal().z < 0;
    }

    public boolean isHole() {
        return isInverted();
    }

    @Override
    public boolean hasPlane() {
        return frame != null;
    }

    public boolean isPlaced() {
        return frame != null;
    }

    public boolean hasFrameData() {
        return frame != null && baseFrame != null;
    }

    /** 1 when the shape is placed in the scene, 0 otherwise. */
    public int getPlacementState() {
        return isPlaced() ? 1 : 0;
    }

    public int checkPlacement() {
        return getPlacementState();
    }

    /** Places the shape on a surface frame with the given size. */
    public void fitToSurface(AxisFrame sourceFrame, double hSize, double surfaceWidth, Element2 surface) {
        baseFrame = new AxisFrame(sourceFrame);
        sizeX = hSize;
        sizeY = surfaceWidth;
        markChanged(true);
    }

    /** Places a shape that has no frame yet at the origin of the world. */
    public boolean tryPlaceFace() {
        return createDefault();
    }

    public boolean createDefault() {
        if (frame != null) {
            return false;
        }
        frame = new AxisFrame();
        markChanged(true);
        return true;
    }

    public boolean rebuildFromImage() {
        return fitToImage();
    }

    /** Fits the shape to its side images; a shape without images has nothing to fit. */
    public boolean fitToImage() {
        return false;
    }

    public Config2 getCoordinateSystem() {
        return getSession();
    }

    // ---- size (QuadFace: sizeX, sizeY, getFaceWidth; CircleShape: width, height, getSizeX)

    public double getFaceWidth() {
        return getSizeX();
    }

    public double getSizeX() {
        return width != 0 ? width : sizeX;
    }

    public double getFaceHeight() {
        return getSizeY();
    }

    public double getSizeY() {
        return height != 0 ? height : sizeY;
    }

    public double getLayerThickness() {
        return sizeZ != 0 ? sizeZ : depth;
    }

    public double getPairDepth() {
        return depth;
    }

    public double getSizeMax() {
        return Math.max(getSizeX(), getSizeY());
    }

    public boolean hasDimensions() {
        return getSizeX() > 0 && getSizeY() > 0;
    }

    public String getSizeText() {
        return String.format(Locale.ROOT, "%.3f x %.3f", getSizeX(), getSizeY());
    }

    public String getHeightText() {
        return String.format(Locale.ROOT, "%.3f", getSizeY());
    }

    public String getJoinedSize() {
        return getSizeText();
    }

    public String getJoinedHeight() {
        return getHeightText();
    }

    public String getJoinedAppearance() {
        return getAppearance();
    }

    public float getThickness() {
        return getLabelSize();
    }

    public float getLabelSize() {
        return labelSize;
    }

    public String getMinimum() {
        Bounds b = getBounds();
        return Bounds.isValid(b) ? format(b.min()) : "";
    }

    public String getMaximum() {
        Bounds b = getBounds();
        return Bounds.isValid(b) ? format(b.max()) : "";
    }

    private static String format(Vector32 p) {
        return String.format(Locale.ROOT, "%.3f %.3f %.3f", p.x, p.y, p.z);
    }

    public String getOrientationText() {
        return getOrientationName();
    }

    /** The shape's normal as text. */
    public String getOrientationName() {
        Vector3 n = getNormal();
        return String.format(Locale.ROOT, "%.3f %.3f %.3f", n.x, n.y, n.z);
    }

    // ---- distances

    public double distanceTo(double x, double y, double z) {
        return surfaceDistance(x, y, z);
    }

    public double surfaceDistance(double x, double y, double z) {
        return Math.abs(signedDistance(x, y, z));
    }

    /** The distance of a point above the shape's plane; infinite while the shape has no frame. */
    public double signedDistance(double x, double y, double z) {
        return frame != null ? frame.localZ(x, y, z) : Double.POSITIVE_INFINITY;
    }

    public double measureDistance(Vector32 point, int mode) {
        return distanceToPlane(point, mode);
    }

    public double distanceToPlane(Vector32 point, int mode) {
        return signedDistance(point.x, point.y, point.z);
    }

    // ---- vertices (QuadFace: vertices, getVertexList; CircleShape: points, controlPointList)

    private List<Bounds> activeVertices() {
        return vertices != null && !vertices.isEmpty() ? vertices : points;
    }

    public Bounds vertexAt(int index) {
        return activeVertices().get(index);
    }

    public int getPointCount() {
        return activeVertices().size();
    }

    public Bounds[] getVertexArray(int index, boolean update) {
        return controlPoints(index, update);
    }

    public Bounds[] controlPoints(int index, boolean update) {
        return controlPointList(index, update).toArray(new Bounds[0]);
    }

    public ArrayList<Bounds> getVertexList(int index, boolean update) {
        return controlPointList(index, update);
    }

    public ArrayList<Bounds> controlPointList(int index, boolean update) {
        if (update) {
            updateGeometry();
        }
        return new ArrayList<>(activeVertices());
    }

    public List<Vector32> getOutlinePoints(Vector32 near) {
        return snapPoints(near);
    }

    public List<Vector32> snapPoints(Vector32 near) {
        return displayPoints(activeVertices());
    }

    public List<Vector32> getPointsFor(List<Bounds> list) {
        return displayPoints(list);
    }

    /** The points as shown: world positions in double precision. */
    public List<Vector32> displayPoints(List<Bounds> list) {
        List<Vector32> result = new ArrayList<>();
        for (Bounds b : list) {
            result.add(new Vector32(b));
        }
        return result;
    }

    /** The position of the index-th handle (vertex). */
    public Vector32 handlePoint(int index) {
        return new Vector32(vertexAt(index));
    }

    public void moveVertex(Vector32 position, int index, Element2 snap, boolean constrained, boolean temporary) {
        activeVertices().set(index, new Bounds(position));
        markChanged(!temporary);
    }

    /** Whether the catalog data hold the face's stored outline (QuadFace.rebuildOutline reads it). */
    public boolean hasOutline() {
        return props.get("outline") != null;
    }

    public boolean isClosed() {
        return activeVertices().size() > 2;
    }

    public boolean allowsFill() {
        return isClosed();
    }

    /** A circle is fitted once it runs through three points or more. */
    public boolean isFitted() {
        return usesPoints && points.size() >= 3;
    }

    public int findVertex(int x, int y, Request request, Vector32 surfaceNormal, double tolerance) {
        return hitTest(x, y, request, surfaceNormal, tolerance);
    }

    /** The handle under a screen point; the base shape has none. */
    public int hitTest(int x, int y, Request request, Vector32 surfaceNormal, double tolerance) {
        return -1;
    }

    public int findEdge(int x, int y, Request request, Vector32 surfaceNormal, double tolerance) {
        return -1;
    }

    public int cornerIndex() {
        return activeIndex;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    // ---- selection and editing

    public boolean isHovered() {
        return hovered;
    }

    public boolean isSelectable() {
        return !isHidden() && !isLocked();
    }

    public boolean isPickable() {
        return isSelectable();
    }

    public int getSelectionCount() {
        return selected ? 1 : 0;
    }

    public int getState(boolean withHover) {
        return selectionState(withHover);
    }

    /** 1 when selected, 2 when (counted) hovered, 0 otherwise. */
    public int selectionState(boolean withHover) {
        if (selected) {
            return 1;
        }
        return withHover && hovered ? 2 : 0;
    }

    public int stateFor(String key) {
        return selectionState(false);
    }

    public int getColorIndex() {
        return selectionState(true);
    }

    public Color getColorValue() {
        return getColor();
    }

    public boolean isCreating() {
        return frame == null;
    }

    public boolean showsActions() {
        return !isReadOnly();
    }

    public boolean isEditable(String surfaceKind) {
        return needsFrame(surfaceKind);
    }

    public boolean needsFrame(String surfaceKind) {
        return !isLocked();
    }

    public boolean allowsResize() {
        return supportsText();
    }

    public boolean supportsText() {
        return !isLocked();
    }

    public boolean acceptsTransform(TransformMode mode, int axis) {
        return mode != null && !isLocked();
    }

    public int validate() {
        return getJoinState();
    }

    /** 1 when the shape is valid and placed, 0 otherwise. */
    public int getJoinState() {
        return isValid() && isPlaced() ? 1 : 0;
    }

    /** Flags of the shape: 1 visible, 2 editable, 4 selected. */
    public boolean getFlag(byte mask) {
        int flags = (isVisible() ? 1 : 0) | (isWritable() ? 2 : 0) | (selected ? 4 : 0);
        return (flags & mask) != 0;
    }

    public int getMode() {
        return isActive() ? 1 : 0;
    }

    public boolean isAvailableFor(int mode) {
        return isVisible() && mode >= 0;
    }

    public int getLevel(int mode) {
        return isAvailableFor(mode) ? 1 : 0;
    }

    public boolean isFolder() {
        return !isLeaf();
    }

    /** Whether the document's children are shown opened (its node menu's expand entry sets it). */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded, boolean notify) {
        this.expanded = expanded;
        changed(notify);
    }

    public void refreshTree() {
        forEachDescendant(ColoredItem::refresh);
        refresh();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // ---- names and text (QuadFace: getDisplayName, resolveName, listNames; CircleShape: getName, nameFor, plateNames)

    @Override
    public String getName() {
        return getDisplayName();
    }

    public String getDisplayName() {
        return name;
    }

    public void setDisplayName(String name, boolean notify) {
        setName(name, notify);
    }

    /** Sets the name and keeps it among the recent names. */
    @Override
    public void setName(String name) {
        super.setName(name);
        if (name == null || name.isEmpty()) {
            return;
        }
        List<String> recent = new ArrayList<>(Arrays.asList(recentNames));
        recent.remove(name);
        recent.add(0, name);
        recentNames = recent.subList(0, Math.min(RECENT_NAMES, recent.size())).toArray(new String[0]);
    }

    public String resolveName(String key) {
        return nameFor(key);
    }

    public String nameFor(String key) {
        return getName();
    }

    public ArrayList<String> listNames(int cacheFlag, NoteStore store) {
        return plateNames(cacheFlag, store);
    }

    public ArrayList<String> plateNames(int cacheFlag, NoteStore store) {
        ArrayList<String> result = new ArrayList<>();
        if (getDisplayName() != null) {
            result.add(getDisplayName());
        }
        return result;
    }

    /** The plain label, as given by the user. */
    public String getUid() {
        return label;
    }

    /** The names of the groups above the shape and its own, dot-separated. */
    public String getFullName() {
        return labelPrefix(null, true).replaceAll("\\.$", "");
    }

    public String getKind() {
        return getTypeName();
    }

    public String getEffectiveKind() {
        return getKind();
    }

    public String getPlateType() {
        return getKind();
    }

    /** The kind of part, as the part view's toolbar tells them apart. */
    public String getPartType() {
        return getKind();
    }

    /** The line of sight of the part's 2D view: along its normal. */
    public Vector3 getViewVector() {
        return getNormal();
    }

    /** Whether the shape is a single part (not a group of them). */
    public boolean isPart() {
        return !isFolder();
    }

    /** The second line of the part's name in its view: its kind. */
    public String getSubtitle() {
        return getKind();
    }

    /** Whether the view can zoom to the part: it has dimensions. */
    public boolean canZoom() {
        return hasDimensions();
    }

    public String getProfile() {
        return getKind();
    }

    public String getTypeLabel() {
        return getKind();
    }

    public String getHint() {
        return getTypeLabel();
    }

    public String getHelpText() {
        return getIconName();
    }

    public String getIconName() {
        return getKind();
    }

    public String getToolTip() {
        return getTooltip();
    }

    public String getTooltip() {
        return getTypeLabel() + " " + getName();
    }

    public String getSummary() {
        return getKind() + " " + getName() + " (" + getSizeText() + ")";
    }

    public Date getFrontDate() {
        return getCreated();
    }

    public Date getBackDate() {
        return getModified();
    }

    // ---- fields and properties (QuadFace: getProperty, getPropertyText; CircleShape: evaluate, evaluateText)

    public Object getField(String key) {
        return properties.get(key);
    }

    public String getFieldText(String key) {
        Object value = getField(key);
        return value != null ? value.toString() : "";
    }

    public String getParameter(String key) {
        Object value = getField(key);
        return value != null ? value.toString() : null;
    }

    public int getIntValue(String key) {
        try {
            return Integer.parseInt(getFieldText(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Object getProperty(String key) {
        return evaluate(key);
    }

    public Object evaluate(String expression) {
        return getField(expression);
    }

    /** The value of the expression, else of the first of the other names that has one. */
    public Object evaluate(String expression, String... names) {
        Object value = getProperty(expression);
        for (int i = 0; value == null && i < names.length; i++) {
            value = getProperty(names[i]);
        }
        return value;
    }

    public String getPropertyText(String key) {
        return evaluateText(key);
    }

    public String evaluateText(String key) {
        Object value = getProperty(key);
        return value != null ? value.toString() : "";
    }

    public Object getDisplayValue(String key) {
        return getProperty(key);
    }

    public String getValueText(String key) {
        return getPropertyText(key);
    }

    /** The check of the value at the key path: 1 within its tolerance, 0 out of it, -1 not checked (its "#q" field). */
    public int getStatus(String key) {
        String state = getPropertyText(PageTitle.compose(key, -1, -1, false, true, false, false, false)).trim();
        return state.equals("1") ? 1 : state.equals("0") ? 0 : -1;
    }

    public String getDetail(String key) {
        return getPropertyText(key);
    }

    public String formatText(String key) {
        return getPropertyText(key);
    }

    public Catalog getCatalog() {
        return catalog;
    }

    // ---- text lines (QuadFace: describeLines, parseLines; CircleShape: getFieldNames, restore(List, Catalog))

    public List<String> describeLines() {
        return getFieldNames();
    }

    /** The shape's data as key=value lines: name, label and fields. */
    public List<String> getFieldNames() {
        List<String> lines = new ArrayList<>();
        lines.add("name=" + (name != null ? name : ""));
        lines.add("label=" + (label != null ? label : ""));
        if (frame != null) {
            lines.add("frame=" + frameText(frame));
        }
        if (baseFrame != null) {
            lines.add("base=" + frameText(baseFrame));
        }
        for (Bounds b : points) {
            lines.add(String.format(Locale.ROOT, "point=%s %s %s", b.x, b.y, b.z));
        }
        for (Bounds b : vertices) {
            lines.add(String.format(Locale.ROOT, "vertex=%s %s %s", b.x, b.y, b.z));
        }
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            if (!e.getKey().equals("name")) { // written first
                lines.add(e.getKey() + "=" + e.getValue());
            }
        }
        return lines;
    }

    public void parseLines(List<String> lines, Catalog catalog) {
        restore(lines, catalog);
    }

    /** Reads back lines written by getFieldNames. */
    public void restore(List<String> lines, Catalog catalog) {
        this.catalog = catalog;
        for (String line : lines) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = line.substring(0, eq);
            String value = line.substring(eq + 1);
            if (key.equals("frame")) {
                double[] v = Arrays.stream(value.trim().split(" ")).mapToDouble(Double::parseDouble).toArray();
                frame = frameOf(v, 0);
            } else if (key.equals("base")) {
                double[] v = Arrays.stream(value.trim().split(" ")).mapToDouble(Double::parseDouble).toArray();
                baseFrame = frameOf(v, 0);
            } else if (key.equals("point")) {
                double[] v = Arrays.stream(value.trim().split(" ")).mapToDouble(Double::parseDouble).toArray();
                points.add(new Bounds((float) v[0], (float) v[1], (float) v[2]));
                usesPoints = true;
            } else if (key.equals("vertex")) {
                double[] v = Arrays.stream(value.trim().split(" ")).mapToDouble(Double::parseDouble).toArray();
                vertices.add(new Bounds((float) v[0], (float) v[1], (float) v[2]));
                customShape = true;
            } else if (key.equals("name")) {
                name = value;
            } else if (key.equals("label")) {
                label = value;
            } else if (properties.containsKey(key) || describeLines().stream().noneMatch(l -> l.startsWith(key + "="))) {
                properties.put(key, value); // a line the shape writes itself (QuadFace: thickness, flipped) is its own
            }
        }
    }

    public List<Pair<String, String>> describePairs(String location) {
        return getReportRows(location);
    }

    public List<Pair<String, String>> getReportRows(String location) {
        List<Pair<String, String>> rows = new ArrayList<>();
        rows.add(new Pair<>("Name", String.valueOf(getName())));
        rows.add(new Pair<>("Type", getKind()));
        rows.add(new Pair<>("Size", getSizeText()));
        return rows;
    }

    // ---- binary data (QuadFace: readFrom; CircleShape: read)

    /** Writes the base data (name, label, colour), then the frame (a flag, origin, x and y axes) and the points. */
    @Override
    public void writeTo(ReportWriter writer) {
        super.writeTo(writer);
        try {
            java.io.DataOutputStream out = writer.getOutput();
            for (AxisFrame f : new AxisFrame[] {frame, baseFrame}) {
                out.writeBoolean(f != null);
                if (f != null) {
                    for (double d : frameValues(f)) {
                        out.writeDouble(d);
                    }
                }
            }
            for (List<Bounds> list : List.of(points, vertices)) {
                out.writeInt(list.size());
                for (Bounds b : list) {
                    out.writeFloat(b.x);
                    out.writeFloat(b.y);
                    out.writeFloat(b.z);
                }
            }
        } catch (IOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
    }

    /** Origin, x axis and y axis of a frame, as the text and binary forms save them. */
    private static double[] frameValues(AxisFrame f) {
        Bounds o = f.origin();
        Vector3 x = f.toWorldVector(1, 0, 0);
        Vector3 y = f.toWorldVector(0, 1, 0);
        return new double[] {o.x, o.y, o.z, x.x, x.y, x.z, y.x, y.y, y.z};
    }

    /** The frame's nine numbers as a text line's value. */
    private static String frameText(AxisFrame f) {
        return Arrays.stream(frameValues(f)).mapToObj(d -> String.format(Locale.ROOT, "%s", d))
                .collect(java.util.stream.Collectors.joining(" "));
    }

    /** The frame with origin v[i..i+2], x axis v[i+3..i+5] and y axis v[i+6..i+8]. */
    private static AxisFrame frameOf(double[] v, int i) {
        AxisFrame f = new AxisFrame();
        f.setOrigin(new Vector32(v[i], v[i + 1], v[i + 2]));
        f.setAxes(new Vector3(v[i + 3], v[i + 4], v[i + 5]), new Vector3(v[i + 6], v[i + 7], v[i + 8]), false, false);
        return f;
    }

    public boolean readFrom(DataInputStream stream, String block, String value) {
        return read(stream, block, value);
    }

    /** Reads the base data of a shape: name, label and colour (RGB). */
    public boolean read(DataInputStream stream, String version, String comment) {
        try {
            name = stream.readUTF();
            label = stream.readUTF();
            color = new Color(stream.readInt(), true);
            frame = readFrame(stream, frame);
            baseFrame = readFrame(stream, baseFrame);
            points = readPoints(stream);
            usesPoints = !points.isEmpty();
            vertices = readPoints(stream);
            customShape = !vertices.isEmpty();
            return true;
        } catch (IOException e) {
            AppLog.logger.debug(AppLog.stackTrace(e));
            return false;
        }
    }

    /** A frame written by writeTo after its flag; the given one when the flag says none was written. */
    private static AxisFrame readFrame(DataInputStream stream, AxisFrame none) throws IOException {
        if (!stream.readBoolean()) {
            return none;
        }
        double[] v = new double[9];
        for (int i = 0; i < 9; i++) {
            v[i] = stream.readDouble();
        }
        return frameOf(v, 0);
    }

    /** A point list written by writeTo: its size, then x, y and z of each point. */
    private static List<Bounds> readPoints(DataInputStream stream) throws IOException {
        int count = stream.readInt();
        List<Bounds> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new Bounds(stream.readFloat(), stream.readFloat(), stream.readFloat()));
        }
        return list;
    }

    // ---- columns (QuadFace: getAnchorLabels ...; CircleShape: getColumnNames ...)

    public Map<CheckStep, String> getAnchorLabels() {
        return getColumnNames();
    }

    /** The column titles of the shape; the base shape has no columns of its own. */
    public Map<CheckStep, String> getColumnNames() {
        return new LinkedHashMap<>();
    }

    public Map<CheckStep, String> getAnchorValues() {
        return getColumnValues();
    }

    public Map<CheckStep, String> getColumnValues() {
        return new LinkedHashMap<>();
    }

    public Stream<CheckStep> getAllProperties() {
        return getColumns();
    }

    public Stream<CheckStep> getColumns() {
        return Stream.empty();
    }

    public Object getAttribute(CheckStep column) {
        return getColumnValue(column);
    }

    /** The value of a column; null for a column the shape does not have. */
    public Object getColumnValue(CheckStep column) {
        return null;
    }

    public boolean setAttribute(CheckStep column, Object value, boolean notify) {
        return setColumnValue(column, value, notify);
    }

    public boolean setColumnValue(CheckStep column, Object value, boolean notify) {
        return false;
    }

    // ---- scene and drawing (QuadFace: addToScene, drawSelection; CircleShape: render, paintOverlay)

    public void addToScene(BranchGroup scene, Request request, Result result) {
        render(scene, request, result);
    }

    /** Adds the shape's 3D nodes to the scene: the base shape only has its extras. */
    public void render(BranchGroup scene, Request request, Result result) {
        renderExtras(scene, request);
    }

    /** Adds nodes shown besides the shape's geometry; the base shape has none. */
    public void renderExtras(BranchGroup scene, Request request) {
    }

    public void addOverlay(BranchGroup scene, Request request) {
        renderExtras(scene, request);
    }

    /** Adds the outline overlay of the shape in the given colours; the base shape has no outline to add. */
    public void addOverlay(BranchGroup scene, Request request, int overlayColor, int outlineColor) {
    }

    public void drawSelection(Request request, Graphics2D g2, int width, int height) {
        drawSelection(request, g2);
    }

    public void drawSelection(Request request, Graphics2D g2) {
        paintOverlay(request, g2);
    }

    public void paintOverlay(Request request, Graphics2D g2) {
        paintDefault(request, g2);
        finishDrawing(request, g2);
    }

    /** Paints the 2D overlay of the shape; the base shape has no overlay. */
    public void paintDefault(Request request, Graphics2D g2) {
    }

    /** Draws a guide line between two points, projected to the screen of the request. */
    public void drawGuideLine(Bounds from, Bounds to, AxisFrame frame, Request request, Graphics2D g2, Color color) {
        DoublePoint a = request.toScreen(new Vector32(from));
        DoublePoint b = request.toScreen(new Vector32(to));
        if (a == null || b == null) {
            return;
        }
        g2.setColor(color);
        g2.draw(new Line2D.Double(a.x, a.y, b.x, b.y));
    }

    /** Ends a paint pass; the base shape leaves nothing to end. */
    public void finishDrawing(Request request, Graphics2D g2) {
    }

    // ---- scene object (BillboardMarker: a placed object of the 3D scene with a centre, edited by dragging)

    /** Set once the object has a context and project (init): only then is its geometry built. */
    protected boolean initialized;
    protected boolean resizable = true;
    protected boolean fixedSize;
    protected boolean snappable;
    protected boolean outlined;
    protected boolean outlineChildren;
    protected boolean highlighted;
    protected boolean loadGeometry = true;
    protected boolean loadNames = true;
    protected boolean loadColors = true;
    protected CoordinateSpace coordinateSpace = CoordinateSpace.WORLD;
    /** The name of the catalog element whose frame points given as text are in; null for project coordinates. */
    protected String units;
    /** The object's centre, in project coordinates. */
    protected Point3 center = new Point3();
    protected Bounds lowerBound;
    protected Bounds upperBound;
    protected Geometry geometry;

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void setCoordinateSpace(CoordinateSpace space) {
        this.coordinateSpace = space;
    }

    public void setSnappable(boolean snappable) {
        this.snappable = snappable;
    }

    public void setOutlined(boolean outlined, boolean children) {
        this.outlined = outlined;
        this.outlineChildren = children;
    }

    /** Which parts applyTo hands on: position and geometry, names, colours. */
    public void setLoadOptions(boolean geometry, boolean names, boolean colors) {
        this.loadGeometry = geometry;
        this.loadNames = names;
        this.loadColors = colors;
    }

    /** Hands this object's data, as the load options say, on to another object of the scene. */
    public void applyTo(Object target, Catalog context) {
        this.catalog = context;
        if (!(target instanceof Document2)) {
            return;
        }
        Document2 other = (Document2) target;
        if (loadGeometry) {
            other.setPosition(getCenter(), false);
        }
        if (loadNames) {
            other.setName(name);
            other.label = label;
        }
        if (loadColors) {
            other.color = color;
        }
        other.setDirty(true);
    }

    /** Sets the label; returns whether it changed. */
    public boolean setLabel(String newLabel, boolean fromUndo, boolean propagate) {
        if (newLabel == null ? label == null : newLabel.equals(label)) {
            return false;
        }
        setLabel(newLabel, propagate);
        return true;
    }

    public double getScale() {
        return 1.0D;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** Called when the object is reset to its first state; the base object keeps nothing to reset. */
    public void onReset() {
    }

    /** Called when the object's data is cleared; the base object keeps nothing to clear. */
    public void onClear() {
    }

    /** An object that is not enabled is locked against edits. */
    public void setEnabled(boolean enable) {
        locked = !enable;
    }

    public Point3 getCenter() {
        return center;
    }

    public void setPosition(Tuple3 position, boolean notify) {
        center = new Point3(position);
        if (notify) {
            fireChange(ChangeKind.STRUCTURE_MODIFIED, true);
        }
    }

    /** Drops the cached box, so that the views draw the object anew. */
    public void updateView() {
        refresh();
    }

    public void fireChange(ChangeKind kind, boolean notify) {
        markChanged(notify);
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void releaseGeometry(Geometry old) {
        if (old != null && old == geometry) {
            geometry = null;
        }
    }

    /** The node of the object for a 3D view: an empty group the subclass fills, with the object's box. */
    public Result createNode(Request view, Object aux) {
        Result result = new Result(this, getBounds());
        result.view = view;
        result.group = new BranchGroup();
        result.group.setCapability(BranchGroup.ALLOW_DETACH);
        result.group.setUserData(this);
        addToScene(result.group, view, result);
        return result;
    }

    /** Sets the appearance of the nodes made by createNode; the base object has none to set. */
    public boolean applyAppearance(Result renderedObjects) {
        return true;
    }

    public boolean acceptsPick(Result pickingResult, int compIndex) {
        return true;
    }

    public void onPick(PickInfo pick, geometry.Matrix3 transform) {
    }

    /** The object follows a point dragged in a view. */
    public void updateFromEvent(FontRenderer renderer, Request view, Vector32 worldPoint, int compIndex,
            Element2 element, boolean updateEditBufferOnly) {
        moveVertex(worldPoint, compIndex, element, false, updateEditBufferOnly);
    }

    public boolean canEdit(FontRenderer renderer, Request view) {
        return renderer == null || !renderer.isTransforming();
    }

    /** One mouse step of an edit in a view; returns whether the object takes edits. */
    public boolean handleMouseAction(boolean pick, Request view, MouseState mouse, int mx, int my,
            Vector32 worldPoint, boolean edited, boolean updateEditBufferOnly) {
        return canEdit(FontRenderer.getInstance(), view);
    }

    /** The points of the object a pointer near the world point may snap to. */
    public ArrayList<Vector32> findCandidates(Vector32 worldPoint) {
        return new ArrayList<>(snapPoints(worldPoint));
    }

    public List<String> getInfoLines() {
        return describeLines();
    }

    /** Draws the object in a 2D view. */
    public void draw(Request view, Graphics2D g) {
        paintOverlay(view, g);
    }

    public int getTypeCode() {
        return getTypeId();
    }

    /** The type a page stream and a report give the object: its type code (a marker names it only there). */
    @Override
    public int getType() {
        return getTypeCode();
    }

    /**
     * The line of a report of an object that is read back (one a page stream keeps): its name, then its type code
     * after '#', then its text form (getInfoLines), each after the separator (EntryLoader.readItems reads it).
     */
    @Override
    public void appendLines(List<String> lines, int depth, FileStats root, Geometry2.Matrix2 matrix, String separator,
            boolean detailed, boolean complete) {
        if (!TileFactory.isPage(this)) {
            super.appendLines(lines, depth, root, matrix, separator, detailed, complete);
            return;
        }
        lines.add("  ".repeat(depth) + getName() + separator + "#" + getTypeCode() + separator
                + String.join(separator, getInfoLines()));
        if (complete || depth == 0) { // its sub-items, as ColoredItem writes them
            forEachChild(child -> child.appendLines(lines, depth + 1, root, matrix, separator, detailed, complete));
        }
    }

    public boolean matchesFilter(PointFilter filter) {
        return filter.accepts(UserSession.toWorld(getCenter(), getCoordinateSystem()));
    }

    public TransformMode[] getPropertyTypes() {
        return TransformMode.values();
    }

    public Map<EventKind, String> getPropertyLabels() {
        return new LinkedHashMap<>();
    }

    public Map<EventKind, String> getExtraProperties() {
        return new LinkedHashMap<>();
    }

    /** Adds the object's centre to a property map. */
    public void addExtraProperties(Map<EventKind, String> map) {
        Point3 c = getCenter();
        if (c == null) {
            return;
        }
        map.put(GeometryProperty.CENTER_X, Double.toString(c.x));
        map.put(GeometryProperty.CENTER_Y, Double.toString(c.y));
        map.put(GeometryProperty.CENTER_Z, Double.toString(c.z));
    }

    public int getMinIndex() {
        return 0;
    }

    public int getMaxIndex() {
        return Math.max(0, getPointCount() - 1);
    }

    public int getFirstIndex() {
        return getMinIndex();
    }

    public int getLastIndex() {
        return getMaxIndex();
    }

    /** The value under a key path ({@link PageTitle}): the property of its value name. */
    public Object getValue(String path) {
        return getProperty(new PageTitle(path).key);
    }

    /** The check state of the value under a key path: -1 no value, 0 a number that is not finite, 1 a value. */
    public int stateOf(String path) {
        Object value = getValue(path);
        if (value == null) {
            return -1;
        }
        return value instanceof Number && !Double.isFinite(((Number) value).doubleValue()) ? 0 : 1;
    }

    // ---- data records, export and transforms (CircleShape names; QuadFace overrides the same)

    /** The key path of the value being edited: the shape's active vertex index. */
    public String getKeyPath() {
        return PageTitle.resolve("activeIndex");
    }

    /** The record of the shape's size and placement. */
    public ConfigMap getDimensions() {
        ConfigMap c = new ConfigMap();
        fillDimensions(c, -1, getProfile(), frame, width, height, baseFrame, getSession());
        return c;
    }

    /**
     * Puts the profile, size and origin of a face into {@code c}: the origin in {@code base}'s coordinates where
     * there is a base, else in world coordinates; {@code index} != -1 suffixes the keys.
     */
    public void fillDimensions(ConfigMap c, int index, String kind, AxisFrame frame, double sizeX, double sizeY,
            AxisFrame base, Config2 session) {
        String suffix = index == -1 ? "" : Integer.toString(index);
        c.put("profile" + suffix, kind);
        c.put("width" + suffix, sizeX);
        c.put("height" + suffix, sizeY);
        if (frame != null) {
            Bounds o = frame.origin();
            Vector32 p = base != null ? base.toLocal(new Vector32(o)) : new Vector32(o);
            c.put("x" + suffix, p.x);
            c.put("y" + suffix, p.y);
            c.put("z" + suffix, p.z);
        }
    }

    /** The export binding of the shape for {@code file}: the settings given, the file and an image fit job. */
    public ConfigMap buildBinding(String file, ConfigMap settings) {
        ConfigMap c = settings != null ? new ConfigMap(settings) : new ConfigMap();
        c.put("file", file);
        c.put("imageFit", new ImageFit());
        return c;
    }

    /** The record the shape is saved as. */
    public ConfigMap serialize() {
        ConfigMap c = new ConfigMap();
        c.put("id", getId());
        c.put("class", getClass().getName());
        c.put("name", getName());
        c.put("label", getLabel());
        c.put("names", new ArrayList<>(names));
        c.put("width", width);
        c.put("height", height);
        c.put("depth", depth);
        return c;
    }

    /** Whether the names in the record differ from the shape's. */
    public boolean namesChanged(ConfigMap values) {
        Object list = values == null ? null : values.get("names");
        return list != null && !list.equals(names);
    }

    /** The record of the plates the shape lies on. */
    public ConfigMap plateData(int docType, String kind, NoteStore store) {
        ConfigMap c = new ConfigMap();
        c.put("plates", plateNames(docType, store));
        return c;
    }

    /** Writes the shape's drawn form; the base shape draws nothing, so writes nothing. */
    public void export(SceneWriter writer, Matrix3 transform) {
    }

    /** Moves the shape's points by the transform the request asks for. */
    public void applyTransform(TransformRequest request, Matrix3 transform) {
        if (transform == null)
            return;
        org.jogamp.vecmath.Point3d p = new org.jogamp.vecmath.Point3d();
        for (Bounds b : points) {
            p.set(b.x, b.y, b.z);
            transform.transform(p);
            b.set((float) p.x, (float) p.y, (float) p.z);
        }
        markChanged();
    }

    /** The shape's surface as a mesh; the base shape has no surface, so an empty mesh. */
    public MeshBuilder buildMesh(boolean inflate, boolean silhouette, double inflation, int depth, double depthOffset,
            boolean shadow, boolean shrink) {
        return new MeshBuilder();
    }

    /** The handle the ray meets; the base shape has none. */
    public HandleResult pick(Vector32 start, Vector3 dir) {
        return null;
    }

    /** How the shape cuts its plate: a hole when inverted, else a round boss. */
    public CutType getCut() {
        return new CutType(isHole() ? CutType.Kind.HOLE : CutType.Kind.ROUND);
    }

    /** The number a cut kind is saved as. */
    public int cutOrdinal(CutType.Kind kind) {
        return kind.ordinal();
    }

    /** The side image of side {@code side} (its file under property "image&lt;side&gt;", width under "imageWidth&lt;side&gt;"), or null. */
    public ImageInfo getImageInfo(int side) {
        Object path = properties.get("image" + side);
        if (path == null)
            return null;
        Object w = properties.get("imageWidth" + side);
        return new ImageInfo(path.toString(), w instanceof Number ? ((Number) w).doubleValue() : 0);
    }

    // ---- four-corner faces (QuadFace): drag state, scene pieces

    /** What a drag started on: the vertex, edge or handle index, -1 where none. */
    public record DragState(int vertexIndex, int edgeIndex, int handleIndex) {
    }

    protected DragState dragState = new DragState(-1, -1, -1);

    public DragState getDragState() {
        return dragState;
    }

    /** At a press: picks the vertex, else the edge, under the screen point; the drag that follows works on it. */
    public void startDrag(int x, int y, Request request, double tolerance) {
        int vertex = findVertex(x, y, request, null, tolerance);
        int edge = vertex == -1 ? findEdge(x, y, request, null, tolerance) : -1;
        activeIndex = vertex;
        dragState = new DragState(vertex, edge, -1);
    }

    /** The name this object's shapes get in a view. */
    public String labelFor(String viewId) {
        return getUid() + "@" + viewId;
    }

    /** The index of the selected vertex, -1 for none. */
    public int getSelection() {
        return activeIndex;
    }

    /** The colour of the object's handles in a selection state. */
    public Color colorOf(SelectionState state) {
        Color color = Appearances.resolveColor(state, getKind() == null ? "" : getKind(), getColor(), null);
        return color != null ? color : Appearances.selectedColor;
    }

    /** Whether the box holds one of the object's outline points. */
    public boolean intersects(BoundingBox box) {
        if (!BoundingBox.isUsable(box) || vertices == null) {
            return false;
        }
        Vector32 lo = box.min();
        Vector32 hi = box.max();
        for (Bounds p : vertices) {
            if (p.x >= lo.x && p.x <= hi.x && p.y >= lo.y && p.y <= hi.y && p.z >= lo.z && p.z <= hi.z) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a face's sizeX by sizeY rectangle centred on {@code frame} to the scene: its edges, with axes the frame's
     * x (red) and y (green) axes, with vertices a short normal at each corner (longer at the selected one); the
     * colours follow the selection state. Returns false without a frame or view.
     */
    public boolean buildFaceGeometry(BranchGroup scene, AxisFrame base, AxisFrame frame, double sizeX, double sizeY,
            double sizeZ, double fitX, double fitY, double fitZ, Request request, boolean axes, boolean surface,
            boolean edges, boolean corners, int selectedVertex, String tag, boolean calibrated, boolean pickable,
            boolean hovered, int state, int selection, int startIndex, String kind, int thickness) {
        if (frame == null || request == null) {
            return false;
        }
        List<Bounds> points = frame.cornerPoints(0.0, 0.0, 0.0, sizeX, sizeY);
        Color color = Request.colorFor(SelectionState.UNSELECTED, kind == null ? "" : kind, selection, null, request);
        if (edges || surface) {
            Polylines.draw(scene, points, color, kind, true, false, surface ? 0.0F : 0.5F, false, request, pickable,
                    hovered, tag);
        }
        Bounds o = frame.getOrigin();
        double axisLength = 0.5 * Math.min(sizeX, sizeY);
        if (axes) {
            Vector32 x = frame.toWorld(axisLength, 0.0, 0.0);
            Vector32 y = frame.toWorld(0.0, axisLength, 0.0);
            Primitives.drawLine(scene, o.x, o.y, o.z, x.x, x.y, x.z, Color.red, "axisX", false, 0.0F, true, request,
                    false, false, tag);
            Primitives.drawLine(scene, o.x, o.y, o.z, y.x, y.y, y.z, Color.green, "axisY", false, 0.0F, true,
                    request, false, false, tag);
        }
        if (corners) {
            for (int i = 0; i < points.size(); i++) {
                Bounds c = points.get(i);
                double length = (i == selectedVertex ? 0.2 : 0.1) * axisLength * Math.max(1, thickness);
                Vector3 n = frame.toWorldVector(0.0, 0.0, length);
                Primitives.drawLine(scene, c.x, c.y, c.z, c.x + n.x, c.y + n.y, c.z + n.z, color, kind, false, 0.0F,
                        true, request, pickable, hovered || i == selectedVertex, tag);
            }
        }
        return true;
    }

    /** Adds an arrow of {@code length} along the frame's normal at each corner of the face rectangle. */
    public void addCornerArrows(BranchGroup scene, Request request, AxisFrame frame, double length, int thickness,
            String name, int selection, boolean pickable, boolean hovered, String tag) {
        if (frame == null || request == null) {
            return;
        }
        Color color = Request.colorFor(SelectionState.UNSELECTED, name, selection, null, request);
        Vector3 n = frame.toWorldVector(0.0, 0.0, length * Math.max(1, thickness));
        Vector3 side = frame.toWorldVector(0.2 * length, 0.0, -0.2 * length);
        for (Bounds c : frame.cornerPoints(0.0, 0.0, 0.0, sizeX, sizeY)) {
            double tx = c.x + n.x, ty = c.y + n.y, tz = c.z + n.z;
            Primitives.drawLine(scene, c.x, c.y, c.z, tx, ty, tz, color, name, false, 0.0F, true, request, pickable,
                    hovered, tag);
            Primitives.drawLine(scene, tx, ty, tz, tx - side.x, ty - side.y, tz + side.z, color, name, false, 0.0F,
                    true, request, pickable, hovered, tag);
        }
    }

    // ---- drawing helpers (CircleShape)

    /** The key the shape's lines are drawn and named with in a view of drawing mode {@code mode} ({@link Request#getMode}). */
    public String colorKey(int mode) {
        return getProfile() + ":" + mode;
    }

    /**
     * Draws the outline of a face in the scene: the outer boundary (closed when {@code closed}) when lines are
     * drawn, the inner boundary when edges are, each in the colour of the selection state. Returns whether
     * anything was drawn.
     */
    public boolean renderPoints(BranchGroup group, List<Bounds> inner, List<Bounds> outer, AxisFrame frame,
            Request request, boolean filled, boolean drawLines, boolean dotted, boolean drawEdges, boolean closed,
            String key, boolean depthTest, boolean hideNumerals, boolean pickable, int selection, int colorIndex,
            int highlightIndex) {
        SelectionState state = selection == 1 ? SelectionState.SELECTED : selection == 2 ? SelectionState.HOVERED
                : SelectionState.UNSELECTED;
        Color color = Appearances.toColor(Request.colorFor(state, key, null, request));
        boolean drawn = false;
        if (drawLines && outer != null && outer.size() >= 2) {
            Polylines.draw(group, outer, color, key, closed, dotted, 0, !depthTest && !filled, request, pickable,
                    highlightIndex != -1, key);
            drawn = true;
        }
        if (drawEdges && inner != null && inner.size() >= 2) {
            Polylines.draw(group, inner, color, key, closed, dotted, 0, false, request, pickable,
                    highlightIndex != -1, key);
            drawn = true;
        }
        return drawn;
    }

    /**
     * Draws a dimension line of the face: across its size along the frame's x axis ({@code axis} 1) or y axis,
     * moved by {@code offset} along the other one, with end ticks; the line is named with {@code prefix} and the
     * size. Nothing is drawn while numerals are hidden.
     */
    public void renderDimension(BranchGroup group, Request request, AxisFrame frame, double offset, int axis,
            String prefix, int colorIndex, boolean hideNumerals, boolean pickable, String key) {
        if (frame == null || hideNumerals)
            return;
        double size = axis == 1 ? getSizeX() : getSizeY();
        double h = size / 2;
        Vector32 a = axis == 1 ? frame.toWorld(-h, offset, 0) : frame.toWorld(offset, -h, 0);
        Vector32 b = axis == 1 ? frame.toWorld(h, offset, 0) : frame.toWorld(offset, h, 0);
        Color color = Appearances.toColor(Request.colorFor(
                colorIndex == 1 ? SelectionState.SELECTED : SelectionState.UNSELECTED, key, null, request));
        String label = prefix + String.format(Locale.ROOT, "%.3f", size);
        Primitives.drawLine(group, a.x, a.y, a.z, b.x, b.y, b.z, color, key, false, 0f, true, request, pickable,
                false, label);
        double tick = size * 0.05;
        for (Vector32 end : new Vector32[] {a, b}) {
            Vector32 l = frame.toLocal(new Vector32(end));
            Vector32 t0 = axis == 1 ? frame.toWorld(l.x, l.y - tick, 0) : frame.toWorld(l.x - tick, l.y, 0);
            Vector32 t1 = axis == 1 ? frame.toWorld(l.x, l.y + tick, 0) : frame.toWorld(l.x + tick, l.y, 0);
            Primitives.drawLine(group, t0.x, t0.y, t0.z, t1.x, t1.y, t1.z, color, key, false, 0f, true, request,
                    pickable, false, label);
        }
    }
}
