package unnamed;

import geometry.Vector3;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jogamp.java3d.Node;

/**
 * The tool of an item creation mode (View > Item creation modes, the mode set on the project's selected document)
 * in the program's active 3D view. A click picks a point there; once the mode's points are picked its object is
 * made from them: a point marker at one point, a four-corner face from its corners, a circular face through three
 * points of its circle, a sphere from its centre and a point of its outline. The object is filed in the open
 * project's current group and shown in the view. A press on an object shown there (a marker's billboard, a handle
 * of a face or circle) and a release elsewhere drags it (a sphere's outline goes there), also in the select mode,
 * which makes nothing. The tool stays until another mode is chosen.
 */
public class CreateModeTool extends SelectionTool {
    /** How near (pixels) a press must be to a handle of an object to drag it. */
    private static final double HANDLE_PIXELS = 8;
    private static CreateModeTool current;

    private final int code;
    private final int pointCount;
    private boolean ended;
    private Document2 dragged;

    private CreateModeTool(int code, int pointCount) {
        this.code = code;
        this.pointCount = pointCount;
    }

    /** The points an object of the mode is made from: none in the select mode (0); -1 for a mode without a tool. */
    static int pointsOf(int code) {
        switch (code) {
            case 0:
                return 0;
            case BillboardMarker.TYPE_ID:
                return 1;
            case Sphere2.TYPE_ID:
                return 2;
            case CircleShape.TYPE_ID:
                return 3;
            case QuadFace.TYPE_ID:
                return 4;
            default:
                return -1;
        }
    }

    /** Ends the tool of the mode chosen before and starts the one of the mode, when it has one; returns it. */
    public static CreateModeTool startFor(int code) {
        if (current != null) {
            current.ended = true;
            current.release();
        }
        current = pointsOf(code) < 0 ? null : new CreateModeTool(code, pointsOf(code));
        if (current != null) {
            current.start();
        }
        return current;
    }

    /** The tool of the mode in use; null when the mode has none. */
    public static CreateModeTool getCurrent() {
        return current;
    }

    /** Whether an object is being placed: its first point is picked. */
    public static boolean isPlacing() {
        return current != null && current.itemCount > 0;
    }

    @Override
    public List<ClassListHolder> getTypeDescriptors() {
        List<ClassListHolder> slots = new ArrayList<>();
        for (int i = 0; i < pointCount; i++) {
            slots.add(new ClassListHolder(Hit.class, new Messages("Point " + (i + 1)), null));
        }
        return slots;
    }

    @Override
    public Messages getIdentifier() {
        return new Messages("Item creation mode " + code);
    }

    @Override
    public String getLabel() {
        return pointCount == 0 ? "Drag an object" : "Pick " + pointCount + " points of the object";
    }

    /** The object made from the points picked, filed in the project's current group and shown in the view. */
    @Override
    public Object getResult() {
        Config2 project = ProjectRegistry.current();
        List<Bounds> points = new ArrayList<>();
        for (Component2 c : components) {
            points.add(new Bounds(((Hit) c).getPosition()));
        }
        ColoredItem group = project != null && project.getWorkspace() != null ? project.getWorkspace().getCurrentView() : null;
        Document2 object = code == Sphere2.TYPE_ID ? new Sphere2() : TileFactory.create(code);
        object.init(Context.current(), project);
        // named as a report names an unnamed document; a face or circle takes its name at its set-up (initFromContext)
        object.setName(Document3.defaultName(group != null ? group.children.size() + 1 : 1), false);
        if (object instanceof Sphere2 sphere) {
            // its own placing: the first point its centre, the second one of its outline
            Request request = new Request(view, view.getCanvas(), null);
            for (Component2 c : components) {
                sphere.onPress(FontRenderer.getInstance(), request, ((Hit) c).getPosition(), null, null, false);
            }
        } else if (code == BillboardMarker.TYPE_ID) {
            object.setPosition(UserSession.toLocal(((Hit) components.get(0)).getPosition(), object.getCoordinateSystem()),
                    false);
        } else if (code == QuadFace.TYPE_ID) {
            object.baseFrame = new AxisFrame();
            object.vertices = points;
            object.customShape = true;
            object.initFromContext(null);
            object.updateGeometry();
        } else {
            Vector3 normal = PointLists.normal(points);
            if (normal == null) {
                AppLog.log.warn("A circle needs three points that are not on one line");
                return null;
            }
            Bounds a = points.get(0), b = points.get(1);
            Vector3 x = new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
            x.normalize();
            object.frame = new AxisFrame();
            object.frame.setOrigin(a);
            object.frame.setAxes(x, VectorMath.cross(normal, x), false, false);
            object.points = points;
            object.usesPoints = true;
            object.initFromContext(null);
            object.rebuild();
        }
        if (group != null) {
            group.add(object);
        }
        if (view instanceof CameraView3D shown) {
            shown.showDocuments(Set.of(object), project, true);
        }
        return object;
    }

    /** The points are given again for the next object, until the mode ends. */
    @Override
    protected void release() {
        super.release();
        if (!ended && view != null) {
            view.getLayers().add(this);
        }
    }

    /** A press on an object shown takes it, its release drags it there; a click picks a point. */
    @Override
    public boolean accept(Event event) {
        if (view == null || view.getCanvas() == null) {
            return false;
        }
        Request request = new Request(view, view.getCanvas(), null);
        if (event.type == EventType.EVT_TYPE_MOUSE_PRESSED) {
            FontRenderer.getInstance().getCache().clear(); // the edit buffer of the last drag
            dragged = objectAt(request, event.x, event.y);
            return dragged != null;
        }
        if (dragged != null && event.type == EventType.EVT_TYPE_MOUSE_RELEASED) {
            Document2 object = dragged;
            dragged = null;
            Hit under = pickAt(request, event.x, event.y);
            if (object instanceof Sphere2 sphere) {
                // a sphere is resized: its outline goes through the point released on (its own second step)
                if (under != null) {
                    sphere.onPressStep(FontRenderer.getInstance(), request, under.getPosition(), 1, null, false);
                }
            } else {
                MouseEvent release = new MouseEvent(view.getCanvas(), MouseEvent.MOUSE_RELEASED, 0, 0, event.x, event.y, 1,
                        false);
                object.handleMouseAction(false, request, new MouseState(release), event.startX, event.startY,
                        under == null ? null : under.getPosition(), true, false);
            }
            ((CameraView3D) view).redraw(object);
            return true;
        }
        return pointCount > 0 && super.accept(event);
    }

    /** The object shown in the view under the pointer: the one of the node picked, else one with a handle there. */
    private Document2 objectAt(Request request, int x, int y) {
        if (!(view instanceof CameraView3D shown)) {
            return null;
        }
        Hit hit = pickAt(request, x, y);
        if (hit != null && SceneGraphLookup.findUserData((Node) hit.getValue()) instanceof Document2 object) {
            return object;
        }
        for (Document3 document : shown.getShownDocuments()) {
            if (document instanceof Document2 object) {
                object.startDrag(x, y, request, HANDLE_PIXELS);
                if (object.getDragState().vertexIndex() >= 0 || object.getDragState().edgeIndex() >= 0) {
                    return object;
                }
            }
        }
        return null;
    }
}
