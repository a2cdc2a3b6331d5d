package unnamed;

import Config3.Color3;
import geometry.DoublePoint;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A drawing or picking pass of a 3D view: the view, the object it is made for, and the projection between the
 * world and the view's canvas (pixels), taken from the Java3D canvas.
 */
public class Request {
    private final FlagUtil view;
    private final Canvas3D canvas;
    private final Object target;

    public Request(FlagUtil view, Canvas3D canvas, Object target) {
        this.view = view;
        this.canvas = canvas;
        this.target = target;
    }

    public FlagUtil getView() {
        return view;
    }

    /** The name of the view the pass is made for ("" without a view): names the shapes an object adds there. */
    public String getViewId() {
        return view == null ? "" : view.getDisplayName();
    }

    /**
     * The colour of a part drawn in {@code state} for an object in selection state {@code selection} (1 selected,
     * 2 hovered, as Document2.selectionState gives): an unselected part takes the object's state.
     */
    public static Color colorFor(SelectionState state, String key, int selection, Appearance appearance,
            Request view) {
        SelectionState shown = state;
        if (state == SelectionState.UNSELECTED) {
            shown = selection == 1 ? SelectionState.SELECTED
                    : selection == 2 ? SelectionState.HOVERED : SelectionState.UNSELECTED;
        }
        Color color = Appearances.resolveColor(shown, key, null, appearance);
        if (color == null) {
            color = shown == SelectionState.SELECTED ? Appearances.selectedColor : Appearances.lightGrayColor;
        }
        return color;
    }

    /** The object (tool, controller, item) the pass is made for. */
    public Object getTarget() {
        return target;
    }

    /** The pixel position of a world point on the canvas. */
    public DoublePoint toScreen(Vector32 world) {
        Transform3D toPlate = new Transform3D();
        canvas.getVworldToImagePlate(toPlate);
        Point3d p = new Point3d(world);
        toPlate.transform(p);
        Point2d pixel = new Point2d();
        canvas.getPixelLocationFromImagePlate(p, pixel);
        return new DoublePoint(pixel.x, pixel.y);
    }

    /** The unit direction of the ray from the eye through the pixel, in the session's coordinates (world if null). */
    public Vector3 getRayDirection(int x, int y, UserSession session) {
        Transform3D toWorld = plateToWorld();
        Point3d pixel = new Point3d();
        canvas.getPixelLocationInImagePlate(x, y, pixel);
        toWorld.transform(pixel);
        Point3d eye = eyeInWorld(toWorld);
        Vector3 dir = new Vector3();
        dir.sub(pixel, eye);
        return toSession(dir, session);
    }

    /** The eye position in the coordinates of the project (world if null). */
    public Vector32 getEyePosition(Config2 cs) {
        return UserSession.toLocal(eyeInWorld(plateToWorld()), cs);
    }

    /**
     * The line of sight in the coordinates of the project (world if null): the eye into {@code origin}, the point
     * one unit ahead of it into {@code ahead}, and the unit viewing direction into {@code direction}.
     */
    public void getEyeRay(Vector3 origin, Vector32 ahead, Vector3 direction, Config2 cs) {
        Transform3D toWorld = plateToWorld();
        Point3d eye = eyeInWorld(toWorld);
        Vector3d forward = new Vector3d(0, 0, -1);
        toWorld.transform(forward);
        forward.normalize();
        Point3d front = new Point3d(eye);
        front.add(forward);
        Vector32 localEye = UserSession.toLocal(eye, cs);
        origin.set(localEye);
        ahead.set(UserSession.toLocal(front, cs));
        direction.sub(ahead, localEye);
        direction.normalize();
    }

    /** How many pixels one length unit at the point (in project coordinates, world if null) covers on the canvas. */
    public double getPixelScale(Vector32 point, Config2 cs) {
        Vector32 world = UserSession.toWorld(point, cs);
        Vector3d right = new Vector3d(1, 0, 0);
        plateToWorld().transform(right);
        right.normalize();
        Vector32 beside = new Vector32(world);
        beside.add(right);
        return toScreen(world).distance(toScreen(beside));
    }

    private Transform3D plateToWorld() {
        Transform3D t = new Transform3D();
        canvas.getImagePlateToVworld(t);
        return t;
    }

    /** The user frame of the view: the frame of the element selected in it, or null when none is. */
    public ViewFrame getFrame() {
        Element2 element = view.getSelectedElement();
        return element == null ? null : new ViewFrame(element);
    }

    /** The colour an object is drawn with in the given selection state: its style's colour unless the state names one. */
    public static Color resolveColor(SelectionState state, String key, History style, Appearance appearance, Request view) {
        String styleColor = style == null ? null : style.getString("color");
        return Appearances.resolveColor(state, key, styleColor == null ? null : Color.decode(styleColor), appearance);
    }

    private Point3d eyeInWorld(Transform3D plateToWorld) {
        Point3d eye = new Point3d();
        canvas.getCenterEyeInImagePlate(eye);
        plateToWorld.transform(eye);
        return eye;
    }

    private static Vector3 toSession(Vector3 dir, UserSession session) {
        if (session != null) {
            session.getMatrix(false).transform(dir);
        }
        dir.normalize();
        return dir;
    }

    /** The colour, as a colour point, of an object drawn in the given state under the named key. */
    public static Color3 colorFor(SelectionState state, String key, Appearance appearance, Request view) {
        return Appearances.resolveSelectedPoint(state, key, Color.WHITE, appearance);
    }

    /** The colour of an item's vertex markers; an item in selection state 1 draws them in the selected colour. */
    public static Color vertexColor(SelectionState state, String key, int itemState, Appearance appearance,
            Request view) {
        return Appearances.resolveColor(state, key, itemState == 1 ? Appearances.selectedColor : Color.WHITE,
                appearance);
    }

    /** The drawing mode of the pass: the ordinal of its view's projection (0 perspective, 1 orthographic). */
    public int getMode() {
        return view.getProjection().ordinal();
    }

    /** The colour of a part drawn in {@code state}: the state's own colour, else {@code color}. */
    public static Color getColor(SelectionState state, String key, Color color, Appearance appearance, Request view) {
        Color resolved = Appearances.resolveColor(state, key, color, appearance);
        return resolved != null ? resolved : color;
    }

    /**
     * The appearance of an object's surface: {@code kind} 1 for a selected object; a hidden object is drawn half
     * transparent unless only visible objects are drawn; the material names the style.
     */
    public static Appearance createAppearance(int kind, boolean hide, boolean onlyVisible, String material,
            int renderMode, String textureSpec, Color color, Request view, boolean selectedFace) {
        SelectionState state = kind == 1 ? SelectionState.SELECTED : SelectionState.UNSELECTED;
        Appearance appearance = Primitives.getAppearances().getAppearance(state, "", material, textureSpec, color,
                view, selectedFace);
        if (hide && !onlyVisible) {
            appearance = (Appearance) appearance.cloneNodeComponent(true);
            appearance.setTransparencyAttributes(new org.jogamp.java3d.TransparencyAttributes(
                    org.jogamp.java3d.TransparencyAttributes.NICEST, 0.5f));
        }
        return appearance;
    }

    /** The pass as the camera of its view, in the coordinates of the project {@code cs}. */
    public Request getCamera(Config2 cs) {
        return this;
    }

    /**
     * The ray through pixel (px, py) moved by (dx, dy), in the coordinates of {@code cs}: its start (the eye) into
     * {@code near}, the point one unit along it into {@code far}, its unit direction into both directions.
     */
    public void computeRay(int px, int py, int dx, int dy, Config2 cs, Vector32 near, Vector32 far, Vector3 nearDir,
            Vector3 farDir) {
        Vector3 dir = getRayDirection(px + dx, py + dy, cs);
        near.set(getEyePosition(cs));
        far.set(near);
        far.add(dir);
        nearDir.set(dir);
        farDir.set(dir);
    }
}
