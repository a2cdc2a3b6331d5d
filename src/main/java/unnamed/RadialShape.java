package unnamed;

import java.awt.Graphics2D;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import geom.Point3;
import geometry.Matrix3;
import geometry.Matrix4;
import geometry.Vector3;
import geometry.Vector32;

/**
 * A measurement of the 3D scene given by a centre and a radius (a sphere): its centre is the object's centre, its
 * radius is kept in the object's own units ({@link #getScale()} metres each). Its values (radius, area of the great
 * circle and those of the subclass) are the shape's columns.
 */
public abstract class RadialShape extends Document2 {

    /** The radius in the object's own units. */
    protected float radius;
    protected Bounds localBounds = new Bounds();
    protected Bounds worldBounds = new Bounds();
    /** How far from the centre, in metres, a pick still meets the object. */
    protected double pickRadius;
    /** The number of clicks of the last mouse press in a view. */
    protected int clickCount;
    /** The handle being dragged (0 centre, 2.. the corners of the box), -1 for none. */
    protected int activeHandle = -1;
    protected boolean loaded;
    protected boolean closed;

    protected RadialShape() {
    }

    protected RadialShape(Context ctx, Config2 config) {
        super(ctx, config);
        initialized = true;
    }

    // ---- values (the shape's columns)

    public Stream<CheckStep> getPropertyKeys() {
        return Stream.of(RadialProperty.values());
    }

    public Map<CheckStep, String> getDisplayNames() {
        Map<CheckStep, String> labels = new LinkedHashMap<>();
        labels.put(RadialProperty.RADIUS, Messages.format("Radius"));
        labels.put(RadialProperty.AREA, Messages.format("Area"));
        return labels;
    }

    /** The unit shown after each value. */
    public Map<CheckStep, String> getUnitDefaults() {
        Map<CheckStep, String> units = new LinkedHashMap<>();
        units.put(RadialProperty.RADIUS, LengthUnit.PIVOT.toString());
        return units;
    }

    /** Shows the given values in the area unit. */
    protected void registerUnits(Map<CheckStep, String> units, CheckStep[] keys) {
        for (CheckStep key : keys) {
            units.put(key, AreaUnit.PIVOT.toString());
        }
    }

    /** Shows the given value in the volume unit. */
    protected void registerUnit(CheckStep key, Map<CheckStep, String> units) {
        units.put(key, VolumeUnit.PIVOT.toString());
    }

    /** A row of its property sheet (GeometryProperties): a measure the shape has, read-only, else the item's value. */
    @Override
    public Object getValue(CheckStep key) {
        Object value = getPropertyValue(key);
        return value != null ? value : super.getValue(key);
    }

    @Override
    public ComponentState getStatus(CheckStep key, Object value) {
        return key instanceof GeometryMeasure ? getPropertyAccess(key, value) : super.getStatus(key, value);
    }

    public ComponentState getPropertyAccess(CheckStep key, Object value) {
        return key == RadialProperty.RADIUS ? ComponentState.ENABLED : ComponentState.READ_ONLY;
    }

    public Object getPropertyValue(CheckStep key) {
        if (key == RadialProperty.RADIUS) {
            return new ScaledValue<>(LengthUnit.PIVOT, getRadius(false));
        }
        if (key == RadialProperty.AREA) {
            double r = getRadius(false);
            return new ScaledValue<>(AreaUnit.PIVOT, Math.PI * r * r);
        }
        return null;
    }

    public boolean setPropertyValue(CheckStep key, Object value, boolean notify) {
        if (key != RadialProperty.RADIUS || value == null) {
            return false;
        }
        Object old = getPropertyValue(key);
        setRadius(ScaledValue.convert(value, LengthUnit.PIVOT).doubleValue(), notify);
        firePropertyChange(key, old, true, notify, notify);
        return true;
    }

    @Override
    public Stream<CheckStep> getColumns() {
        return getPropertyKeys();
    }

    @Override
    public Map<CheckStep, String> getColumnNames() {
        return getDisplayNames();
    }

    @Override
    public Object getColumnValue(CheckStep column) {
        return getPropertyValue(column);
    }

    @Override
    public boolean setColumnValue(CheckStep column, Object value, boolean notify) {
        return setPropertyValue(column, value, notify);
    }

    /** Records a change of a value (the value before it is given); the views are told when {@code notify}. */
    public void firePropertyChange(CheckStep key, Object old, boolean changed, boolean notify, boolean undoable) {
        if (changed) {
            markChanged(notify);
        }
    }

    /** Records a change of a value or handle whose old value is given. */
    public void notifyChanged(Object key, Object old) {
        markChanged(false);
    }

    // ---- centre, radius and transform

    public float getRadius(boolean local) {
        return local ? radius : (float) (getScale() * radius);
    }

    /** Sets the radius, in metres. */
    public void setRadius(double r, boolean notify) {
        float old = radius;
        radius = (float) (r / getScale());
        updateBounds();
        if (old != radius) {
            notifyChanged(RadialProperty.RADIUS, old);
            markChanged(notify);
        }
    }

    /** Sets the radius in the object's own units. */
    public void setRadiusDirect(double r, boolean update) {
        radius = (float) r;
        if (update) {
            updateBounds();
        }
    }

    public abstract double computeVolume();

    /** The translation to the centre. */
    public Matrix4 getTransform() {
        Matrix4 m = new Matrix4();
        m.setIdentity();
        m.setTranslation(new Vector3f((float) center.x, (float) center.y, (float) center.z));
        return m;
    }

    public Matrix4 getWorldTransform() {
        return getTransform();
    }

    public Matrix4 getInverseTransform() {
        Matrix4 m = getTransform();
        m.invert();
        return m;
    }

    /** Takes the centre from a transform's translation. */
    public void setTransform(Matrix4 m) {
        if (m != null) {
            center = new Point3(m.m03, m.m13, m.m23);
        }
    }

    /** Takes the centre from a placement's translation; without a placement the centre stays. */
    public void setTransform(Transform3D t) {
        if (t != null) {
            Vector3d v = new Vector3d();
            t.get(v);
            center = new Point3(v.x, v.y, v.z);
        }
    }

    public void setPosition(float x, float y, float z) {
        center = new Point3(x, y, z);
    }

    public void moveTo(Vector32 p) {
        center = new Point3(p.x, p.y, p.z);
        updateBounds();
    }

    public void setCenter(Point3 p) {
        center = new Point3(p.x, p.y, p.z);
        updateBounds();
    }

    /** Sets the centre from a point given in the coordinates of {@code from} (world if null). */
    public void setCenter(Tuple3d p, Config2 from, boolean notify) {
        Vector32 q = from == getCoordinateSystem() ? new Vector32(p.x, p.y, p.z)
                : UserSession.toLocal(UserSession.toWorld(p, from), getCoordinateSystem());
        center = new Point3(q.x, q.y, q.z);
        updateBounds();
        markChanged(notify);
    }

    /** The centre in world coordinates. */
    public Point3 getWorldCenter() {
        Vector32 w = UserSession.toWorld(center, getCoordinateSystem());
        return new Point3(w.x, w.y, w.z);
    }

    /** Distance of a point from the surface: positive outside, negative inside. */
    public double radialError(Point3 p) {
        return p.distance(center) - getRadius(false);
    }

    /** Whether a point lies inside the shape. */
    public boolean isInside(Point3 p) {
        return containsPoint(p.x, p.y, p.z);
    }

    /** The measure a detection reports: the radius (in the object's own units when {@code local}). */
    public float measure(boolean local) {
        return getRadius(local);
    }

    /** A closed shape is drawn and counted as a solid. */
    public void setClosed(boolean closed, boolean notify) {
        this.closed = closed;
        changed(notify);
    }

    public void addAttribute(String key, String value, boolean notify) {
        setAttribute(key, value, notify);
    }

    /** Makes the shape one of the project's and adds it to the project's document. */
    public void attachTo(Config2 project, String group) {
        this.session = project;
        if (group != null) {
            setAttribute("group", group, false);
        }
        insertIntoDocument();
        project.getEntityCache().insert(this, null, null, true, -1, null);
    }

    public boolean isSnappable() {
        return snappable;
    }

    public int getStage() {
        return 0;
    }

    /** Recomputes the boxes of the shape; the base shape has none of its own. */
    public void updateBounds() {
        notifyBoundsChanged();
    }

    /** Drops the cached box so that the views draw the shape anew. */
    protected void notifyBoundsChanged() {
        refresh();
    }

    @Override
    public Bounds getBounds() {
        return worldBounds != null && Bounds.isDefined(worldBounds) ? worldBounds : super.getBounds();
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    // ---- object properties kept with the shape

    public void setAttribute(String key, Object value, boolean notify) {
        properties.put(key, value);
        changed(notify);
    }

    public void removeAttribute(String key, boolean notify) {
        properties.remove(key);
        attributes.remove(key);
        changed(notify);
    }

    public int getLevel() {
        return getLevel(getMode());
    }

    public ConfigMap getMetadata() {
        return getProperties();
    }

    public ColoredItem getParentGroup() {
        return getParent();
    }

    /** Adds the shape to its document: it is stamped and the program is told of it. */
    public void insertIntoDocument() {
        if (getCreated() == null) {
            setCreated(new Date());
        }
        if (getContext() != null) {
            getContext().fireEvent(EventType.CREATE_ITEM, this);
        }
    }

    // ---- drawing

    /** Adds the shape's surface to the scene, then the nodes of its own scene graph and its extras. */
    @Override
    public void render(BranchGroup scene, Request request, Result result) {
        if (isValid()) {
            Shape3D surface = new Shape3D(getMesh().toGeometry(), Request.createAppearance(getAppearanceKind(),
                    isHidden(), isOnlyVisible(), getMaterial(), getRenderMode(null), null, getColor(), request, true));
            surface.setUserData(this);
            scene.addChild(surface);
            BranchGroup own = createSceneGraph(request);
            if (own != null) {
                scene.addChild(own);
            }
        }
        renderExtras(scene, request);
    }

    public int getActiveHandle() {
        return activeHandle;
    }

    public boolean isSelected(FlagUtil view, boolean withHover, boolean withChildren) {
        return selected || (withHover && hovered);
    }

    public boolean isPickEnabled() {
        return isPickable();
    }

    public boolean isOnlyVisible() {
        return !isHidden();
    }

    public int getAppearanceKind() {
        return isSelected(null, true, false) ? 1 : 0;
    }

    public int getRenderMode(FlagUtil view) {
        return getMode();
    }

    /** Draws the shape's box (when the views show overlays for debugging). */
    public void paintDebug(Request view, Graphics2D g2) {
        if (!Bounds.isDefined(worldBounds)) {
            return;
        }
        PngIconLoader.drawSegment(worldBounds.min(), worldBounds.max(), 1, getColor(), view, g2);
    }

    /** Writes the shape's label beside its centre. */
    public void paintLabels(Request view, Graphics2D g2) {
        String text = getLabel();
        if (text == null || text.isEmpty() || view == null) {
            return;
        }
        geometry.DoublePoint p = view.toScreen(new Vector32(getWorldCenter()));
        g2.setColor(getColor());
        g2.drawString(text, (int) p.x + 8, (int) p.y - 8);
    }

    /** A point as "x y z" in the report's frame, with the unit after each coordinate when one is given. */
    public String formatCoordinates(Point3 p, Matrix3 rot, String unit) {
        Point3 q = new Point3(p.x, p.y, p.z);
        if (rot != null) {
            rot.transform(q);
        }
        String u = unit == null ? "" : " " + unit;
        return ReportExporter2.formatValue(q.x) + u + " " + ReportExporter2.formatValue(q.y) + u + " "
                + ReportExporter2.formatValue(q.z) + u;
    }

    // ---- what each radial shape gives

    public abstract boolean loadProperties(String data);

    public abstract void onPress(FontRenderer screen, Request projection, Vector32 rayOrigin, Vector3 rayDir,
            Element2 item, boolean add);

    public abstract void onPressStep(FontRenderer screen, Request projection, Vector32 rayOrigin, int vertexIndex,
            Element2 item, boolean snap);

    public abstract void applyDefaults(Object ghost, Catalog instances);

    public abstract Point3 getHandle(int kind, boolean local);

    public abstract float getScaleFactor();

    public abstract Object getSubObjects();

    public abstract BranchGroup createSceneGraph(Request projection);

    public abstract List<String> writeLines();

    public abstract boolean isDeletable();

    public abstract boolean isUnset(FontRenderer screen, Request projection);

    public abstract boolean onKey(String expr, FontRenderer screen, Request projection, Event evt, int cursor,
            int mouseY, Vector32 anchor, boolean commit, Element2 item);

    public abstract boolean onClickCreate(FontRenderer screen, Request projection, Event evt, int cursor, int mouseY,
            Vector32 anchor, boolean commit, Element2 item);

    public abstract boolean onDrag(FontRenderer screen, Request projection, Event evt, int cursor, int mouseY,
            Vector32 anchor, boolean commit, Element2 item);

    public abstract boolean onRelease(FontRenderer screen, Request projection, Event evt, int cursor, int mouseY,
            Vector32 anchor, boolean commit, Element2 item);

    public abstract Hit intersect(Vector32 rayPos, Vector3 rayDir);

    public abstract boolean intersectsBox(BoundingBox box);

    @Override
    public boolean intersects(BoundingBox box) {
        return intersectsBox(box);
    }

    public abstract List<String> describeLines(Matrix3 rot, boolean imperial, String prefixLabel, String suffixLabel);

    public abstract int getHandleCount();

    public abstract int pickHandle(int mx, int my, Request projection, Vector32 centre, double scale);

    public abstract MeshBuilder getMesh();

    public abstract MeshBuilder buildGeometry(boolean a, boolean b, double c, int d, double e, boolean f, boolean g);

    public abstract boolean isFilled();

    public abstract boolean isVisibleInList();

    public abstract boolean isMergeable();

    public abstract Model2 buildSplitGeometry(List<DataIndex> samples, List<Zone> useZones, boolean subMillimetre,
            int minCount, Map<SizedItem, SizedItem> mapping, int leaf);
}
