package unnamed;

import geometry.Matrix3;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jogamp.java3d.AmbientLight;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.DirectionalLight;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.J3DGraphics2D;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.PickConeRay;
import org.jogamp.java3d.PickInfo;
import org.jogamp.java3d.PickRay;
import org.jogamp.java3d.PickShape;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Switch;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.View;
import org.jogamp.java3d.utils.picking.PickTool;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * The Java3D canvas of a 3D view: its scene (content, floor terrain, lights, axes), its camera (a camera-to-world
 * transform and a target point in front of it), the mouse and key navigation (fly or walk), picking, and a 2D overlay.
 * Points and transforms may be given in a view frame (world when the frame is null). The scene's up axis is y.
 */
public class Canvas2 extends SceneCanvas {
    private static final float DEFAULT_SCALE = 10f;
    private static final double TURN_PER_PIXEL = 0.005;
    private static final int PICK_FLAGS = PickInfo.NODE | PickInfo.LOCAL_TO_VWORLD | PickInfo.CLOSEST_INTERSECTION_POINT
            | PickInfo.CLOSEST_GEOM_INFO;

    private final BaseView view;
    private SimpleUniverse universe;
    private final SceneNode root = new SceneNode();
    private final BranchGroup content = new BranchGroup();
    private final Terrain terrain = new Terrain();
    private final Lighting lighting = new Lighting();
    private final Switch axes = new Switch(Switch.CHILD_NONE);

    private final Matrix3 camera = new Matrix3();
    private Vector32 target;
    private float cameraScale = DEFAULT_SCALE;
    private double viewDepth = 500.;
    private double aspectRatio;
    private double defaultAspectRatio;
    private ProjectionType projection = ProjectionType.PERSPECTIVE;
    private MovementMode movementMode = MovementMode.FLY;
    private boolean autoRepaint = true;
    private boolean highlight;
    private boolean overlayVisible = true;
    private Timer autoRotate;
    private Point dragPoint;
    /** Where the last press was, and whether a layer over the view (a toolbar) took it. */
    private Point pressPoint = new Point();
    private boolean layerPress;
    private SelectionInfo selectionInfo;
    /** What hears of the camera's changes: the control of the scene view shown. */
    private ViewControl controller;

    /** The camera's state: its transform, its target and its scale, as a whole. */
    public static final class State {
        private final Matrix3 camera;
        private final Vector32 target;
        private final float scale;

        private State(Matrix3 camera, Vector32 target, float scale) {
            this.camera = new Matrix3(camera);
            this.target = target == null ? null : new Vector32(target);
            this.scale = scale;
        }
    }

    /** The lights of the scene: a directional light and an ambient one. Without lighting only a full ambient light shines. */
    public static final class Lighting {
        private final BranchGroup group = new BranchGroup();
        private final DirectionalLight sun = new DirectionalLight(new Color3f(0.8f, 0.8f, 0.8f), new Vector3f(-0.4f, -1f, -0.6f));
        private final AmbientLight ambient = new AmbientLight(new Color3f(0.4f, 0.4f, 0.4f));

        private Lighting() {
            BoundingSphere everywhere = new BoundingSphere(new Point3d(), Double.MAX_VALUE);
            sun.setInfluencingBounds(everywhere);
            ambient.setInfluencingBounds(everywhere);
            sun.setCapability(DirectionalLight.ALLOW_STATE_WRITE);
            ambient.setCapability(AmbientLight.ALLOW_COLOR_WRITE);
            group.addChild(sun);
            group.addChild(ambient);
        }

        public void setEnabled(boolean enabled) {
            sun.setEnable(enabled);
            float a = enabled ? 0.4f : 1f;
            ambient.setColor(new Color3f(a, a, a));
        }
    }

    /** The floor of the scene (terrain geometry), which walking keeps to and which a ray down finds. */
    public static final class Terrain {
        private final BranchGroup group = new BranchGroup();

        private Terrain() {
            group.setCapability(Group.ALLOW_CHILDREN_EXTEND);
            group.setCapability(Group.ALLOW_CHILDREN_WRITE);
            group.setCapability(Group.ALLOW_CHILDREN_READ);
        }

        public void add(Node node) {
            group.addChild(pickable(node));
        }

        /** Where the ray from the origin along the direction first meets the terrain; null if it does not. */
        public Hit intersect(Vector32 origin, Vector3 direction) {
            return pickIn(group, new PickRay(new Point3d(origin), new Vector3d(direction)), PickInfo.PICK_GEOMETRY, false);
        }
    }

    public Canvas2(BaseView view, boolean offScreen) {
        super(SimpleUniverse.getPreferredConfiguration(), offScreen);
        this.view = view;
        controller = new ViewControl(view);
        camera.setIdentity();
        camera.setTranslation(new Vector3d(0., 0., DEFAULT_SCALE));
        target = new Vector32();
        root.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        root.setCapability(Group.ALLOW_CHILDREN_WRITE);
        root.setCapability(Group.ALLOW_CHILDREN_READ);
        root.setCapability(Node.ALLOW_BOUNDS_READ);
        content.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        content.setCapability(Group.ALLOW_CHILDREN_WRITE);
        content.setCapability(Group.ALLOW_CHILDREN_READ);
        axes.setCapability(Switch.ALLOW_SWITCH_WRITE);
        axes.addChild(createAxes());
        axes.setPickable(false);
        lighting.group.setPickable(false);
    }

    /** Builds the universe and the scene graph and starts the navigation; once. */
    public void initialize() {
        if (universe != null) {
            return;
        }
        universe = new SimpleUniverse(this);
        root.addChild(lighting.group);
        root.addChild(axes);
        root.addChild(content);
        root.addChild(terrain.group);
        universe.addBranchGraph(root);
        setAutoRepaint(autoRepaint);
        installNavigation();
        updateView();
    }

    // ---- scene

    /** The root of the scene the canvas shows. */
    public SceneNode getNode() {
        return root;
    }

    /** Adds the node to the scene (made pickable); returns the branch that holds it, to remove it again. */
    public BranchGroup addNode(Node node) {
        BranchGroup branch = pickable(node);
        content.addChild(branch);
        return branch;
    }

    public void removeNode(BranchGroup branch) {
        content.removeChild(branch);
    }

    public Terrain getTerrain() {
        return terrain;
    }

    public Lighting getLighting() {
        return lighting;
    }

    public void setShowAxes(boolean show) {
        axes.setWhichChild(show ? Switch.CHILD_ALL : Switch.CHILD_NONE);
    }

    /**
     * The first thing the ray meets in the scene (with {@code withTerrain} the terrain counts too). {@code mode} is a
     * Java3D pick mode (PickInfo.PICK_BOUNDS or PICK_GEOMETRY); a tolerance above 0 picks with a cone of that half
     * angle in degrees; {@code any} takes any hit instead of the nearest.
     */
    public Hit pick(Ray ray, int mode, boolean withTerrain, int tolerance, boolean any) {
        Point3d origin = new Point3d(ray.getStart());
        Vector3d direction = new Vector3d(ray.getDirection());
        PickShape shape = tolerance > 0 ? new PickConeRay(origin, direction, Math.toRadians(tolerance))
                : new PickRay(origin, direction);
        Hit hit = pickIn(content, shape, mode, any);
        if (withTerrain) {
            Hit floor = pickIn(terrain.group, shape, mode, any);
            if (hit == null || (floor != null && floor.getPosition() != null && hit.getPosition() != null
                    && floor.getPosition().distance(origin) < hit.getPosition().distance(origin))) {
                hit = floor;
            }
        }
        return hit;
    }

    private static BranchGroup pickable(Node node) {
        BranchGroup branch;
        if (node instanceof BranchGroup b) {
            branch = b;
        } else {
            branch = new BranchGroup();
            branch.addChild(node);
        }
        branch.setCapability(BranchGroup.ALLOW_DETACH);
        allowPicking(branch);
        return branch;
    }

    private static void allowPicking(Node node) {
        if (node instanceof Shape3D shape) {
            // geometry shared with a shape already shown (a primitive's cache) was made pickable then
            if (shape.getGeometry() == null || !shape.getGeometry().isLive()) {
                PickTool.setCapabilities(node, PickTool.INTERSECT_FULL);
            }
        } else if (node instanceof Group group) {
            for (int i = 0; i < group.numChildren(); i++) {
                allowPicking(group.getChild(i));
            }
        }
    }

    private static Hit pickIn(BranchGroup group, PickShape shape, int mode, boolean any) {
        if (!group.isLive() || group.numChildren() == 0) {
            return null;
        }
        int flags = mode == PickInfo.PICK_BOUNDS ? PickInfo.NODE | PickInfo.LOCAL_TO_VWORLD : PICK_FLAGS;
        PickInfo info = any ? group.pickAny(mode, flags, shape) : group.pickClosest(mode, flags, shape);
        if (info == null) {
            return null;
        }
        Vector32 point = info.getClosestIntersectionPoint() == null ? null : new Vector32(info.getClosestIntersectionPoint());
        Triangle face = null;
        PickInfo.IntersectionInfo[] faces = info.getIntersectionInfos();
        if (faces != null && faces.length > 0 && faces[0].getGeometry() instanceof GeometryArray geometry
                && faces[0].getVertexIndices() != null && faces[0].getVertexIndices().length >= 3) {
            int[] corners = faces[0].getVertexIndices();
            Transform3D toWorld = info.getLocalToVWorld();
            Vector32[] w = new Vector32[3];
            for (int i = 0; i < 3; i++) {
                w[i] = new Vector32();
                geometry.getCoordinate(corners[i], w[i]);
                toWorld.transform(w[i]);
            }
            face = new Triangle(w[0], w[1], w[2]);
        }
        if (point != null) {
            info.getLocalToVWorld().transform(point);
        }
        return new Hit(point, info.getNode(), face);
    }

    private static Shape3D createAxes() {
        LineArray lines = new LineArray(6, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
        float[][] ends = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        Color3f[] colors = {new Color3f(1, 0, 0), new Color3f(0, 1, 0), new Color3f(0, 0, 1)};
        for (int i = 0; i < 3; i++) {
            lines.setCoordinate(2 * i, new float[] {0, 0, 0});
            lines.setCoordinate(2 * i + 1, ends[i]);
            lines.setColor(2 * i, colors[i]);
            lines.setColor(2 * i + 1, colors[i]);
        }
        return new Shape3D(lines);
    }

    /** An appearance of the program's catalogue (Appearances) for a shape drawn in the canvas. */
    public static Appearance createAppearance(SelectionState state, String key, String styleName, String textureSpec,
                                              Color color, Canvas2 canvas, boolean selectedFace) {
        return Primitives.getAppearances().getAppearance(state, key, styleName, textureSpec, color,
                new Request(canvas.view, canvas, null), selectedFace);
    }

    // ---- camera

    /** The viewing direction, the eye and the up direction, in the frame; each argument may be null. */
    public void getViewParameters(Vector3 look, Vector32 eye, Vector3 up, ViewFrame frame) {
        Matrix3 m = new Matrix3(camera);
        if (frame != null) {
            Matrix3 toFrame = frame.getTransform();
            toFrame.invert();
            m.mul(toFrame, m);
        }
        if (look != null) {
            look.set(-m.m02, -m.m12, -m.m22);
            look.normalize();
        }
        if (up != null) {
            up.set(m.m01, m.m11, m.m21);
            up.normalize();
        }
        if (eye != null) {
            eye.set(m.m03, m.m13, m.m23);
        }
    }

    public Vector3 getLookDirection() {
        Vector3 look = new Vector3();
        getViewParameters(look, null, null, null);
        return look;
    }

    /** The camera-to-world transform: rotation and eye. */
    public Matrix3 getOrientation() {
        return new Matrix3(camera);
    }

    public void setOrientation(Matrix3 m, ViewFrame frame, boolean update) {
        Matrix3 world = new Matrix3(m);
        if (frame != null) {
            world.mul(frame.getTransform(), world);
        }
        camera.set(world);
        if (update) {
            updateView();
        }
    }

    /**
     * Puts the eye at {@code eye} looking at {@code at}, which becomes the target. With {@code worldUp} the camera is
     * kept upright (the scene's up); else it keeps its own up direction as far as it can.
     */
    public void lookAt(Vector32 eye, ViewFrame eyeFrame, Vector32 at, ViewFrame atFrame, boolean worldUp, boolean update) {
        Vector32 e = toWorld(eye, eyeFrame);
        Vector32 a = toWorld(at, atFrame);
        Vector3 back = new Vector3();
        back.sub(e, a);
        if (back.lengthSquared() == 0.) {
            return;
        }
        back.normalize();
        Vector3 up = new Vector3(0., 1., 0.);
        if (!worldUp) {
            getViewParameters(null, null, up, null);
        }
        Vector3 right = new Vector3();
        right.cross(up, back);
        if (right.lengthSquared() < 1e-12) {
            right.set(camera.m00, camera.m10, camera.m20);
        }
        right.normalize();
        up.cross(back, right);
        camera.setIdentity();
        camera.setColumn(0, right.x, right.y, right.z, 0.);
        camera.setColumn(1, up.x, up.y, up.z, 0.);
        camera.setColumn(2, back.x, back.y, back.z, 0.);
        camera.setTranslation(new Vector3d(e));
        target = a;
        if (update) {
            updateView();
        }
    }

    /** Puts the eye at the position with the rotation; the target goes the camera scale ahead, unless kept. */
    public void applyCamera(Vector32 position, Matrix3 rotation, boolean keepTarget) {
        Matrix3d r = new Matrix3d();
        rotation.getRotationScale(r);
        camera.setIdentity();
        camera.setRotationScale(r);
        camera.setTranslation(new Vector3d(position));
        if (!keepTarget) {
            target = Defaults.moveAlong(position, getLookDirection(), cameraScale);
        }
        updateView();
    }

    /** Moves the camera, turned as it is, so that its target comes to the position. */
    public void moveTo(Vector32 position, ViewFrame frame) {
        Vector32 p = toWorld(position, frame);
        Vector32 eye = new Vector32();
        getViewParameters(null, eye, null, null);
        Vector32 from = target != null ? target : Defaults.moveAlong(eye, getLookDirection(), cameraScale);
        Vector3 delta = new Vector3();
        delta.sub(p, from);
        move(delta);
        updateView();
    }

    /** The point the camera turns about and looks at, in the frame; null when it has none. */
    public Vector32 getTarget(ViewFrame frame) {
        return target == null ? null : toLocal(target, frame);
    }

    public void setTarget(double x, double y, double z, ViewFrame frame) {
        target = toWorld(new Vector32(x, y, z), frame);
    }

    /** From the eye to the target, or the camera scale without a target. */
    public double getCameraDistance() {
        if (target == null) {
            return cameraScale;
        }
        Vector32 eye = new Vector32();
        getViewParameters(null, eye, null, null);
        return eye.distance(target);
    }

    /** The navigation scale: how far ahead the target is put, how far a step goes, how wide an orthographic view is. */
    public float getCameraScale() {
        return cameraScale;
    }

    public void setCameraScale(float scale) {
        if (scale > 0f) {
            cameraScale = scale;
            updateView();
        }
    }

    public double getDefaultScale() {
        return DEFAULT_SCALE;
    }

    /** The camera-to-world transform, as a Java3D transform. */
    public Transform3D getRotation() {
        return new Transform3D(camera);
    }

    /** The target as a position; the session (null: the world) is the frame it is given in. */
    public Position2 getCenter(UserSession session) {
        return target == null ? null : new Position2(target);
    }

    public void setCenter(Position2 center, ViewFrame frame) {
        setTarget(center.x, center.y, center.z, frame);
    }

    /** Runs the task once the universe is built (on the event thread if asked). */
    public void runWhenReady(boolean onEdt, Runnable task) {
        if (onEdt && !SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> runWhenReady(false, task));
            return;
        }
        initialize();
        task.run();
    }

    /** The canvas draws (its universe built). */
    public void attach() {
        initialize();
        startRenderer();
    }

    public void detach() {
        stopRenderer();
    }

    /** Lets go of the universe; the camera stays. */
    public void release() {
        if (universe != null) {
            universe.cleanup();
            universe = null;
        }
    }

    public State getViewState() {
        return new State(camera, target, cameraScale);
    }

    public void setViewState(State state) {
        camera.set(state.camera);
        target = state.target == null ? null : new Vector32(state.target);
        cameraScale = state.scale;
        updateView();
    }

    /** The size and turn of position markers drawn in this canvas: a fiftieth of the distance to the target. */
    public Transform3D getMarkerTransform(ViewFrame frame) {
        Transform3D t = new Transform3D();
        if (frame != null) {
            Matrix3d r = new Matrix3d();
            frame.getTransform().getRotationScale(r);
            t.setRotation(r);
        }
        t.setScale(getCameraDistance() * 0.02);
        return t;
    }

    public void setProjection(ProjectionType projection) {
        this.projection = projection;
        updateView();
    }

    public void setMovementMode(MovementMode movementMode) {
        this.movementMode = movementMode;
        if (movementMode == MovementMode.WALK) {
            level();
            keepToFloor();
        }
        updateView();
    }

    /** Far clipping distance. */
    public void setViewDepth(double depth) {
        viewDepth = depth;
        updateView();
    }

    /** Width to height of the canvas, which its preferred size keeps. */
    public void setAspectRatio(double ratio) {
        aspectRatio = ratio;
    }

    /** The ratio used while none (or no valid one) is set. */
    public void setDefaultAspectRatio(double ratio) {
        defaultAspectRatio = ratio;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        double ratio = aspectRatio > 0. ? aspectRatio : defaultAspectRatio;
        if (ratio > 0. && size.width > 0) {
            size = new Dimension(size.width, (int) Math.round(size.width / ratio));
        }
        return size;
    }

    /** Whether the canvas renders all the time (true) or only after a change. */
    public void setAutoRepaint(boolean autoRepaint) {
        this.autoRepaint = autoRepaint;
        View v = getView();
        if (v != null) {
            if (autoRepaint) {
                v.startView();
            } else {
                v.stopView();
            }
        }
    }

    /** Turns the camera slowly about its target while on. */
    public void setAutoRotate(boolean on) {
        if (on && autoRotate == null) {
            autoRotate = new Timer(40, e -> {
                orbit(0.01, 0.);
                updateView();
            });
            autoRotate.start();
        } else if (!on && autoRotate != null) {
            autoRotate.stop();
            autoRotate = null;
        }
    }

    /** Frames the canvas in the view's border colour while on; returns whether it is on. */
    public boolean applyHighlight(boolean on) {
        highlight = on;
        repaint();
        return highlight;
    }

    /** The text over the image: the way of moving and the eye's place. */
    public void setOverlayVisible(boolean visible) {
        overlayVisible = visible;
        repaint();
    }

    /** Hands the camera to Java3D, renders when the canvas does not render all the time, and tells where the viewer is. */
    void updateView() {
        if (universe == null) {
            return;
        }
        universe.getViewingPlatform().getViewPlatformTransform().setTransform(new Transform3D(camera));
        View v = getView();
        v.setBackClipDistance(viewDepth);
        v.setFrontClipDistance(Math.max(viewDepth / 3000., 0.001));
        if (projection == ProjectionType.ORTHOGRAPHIC) {
            v.setProjectionPolicy(View.PARALLEL_PROJECTION);
            v.setScreenScalePolicy(View.SCALE_EXPLICIT);
            v.setScreenScale(getScreen3D().getPhysicalScreenWidth() / (2. * cameraScale));
        } else {
            v.setProjectionPolicy(View.PERSPECTIVE_PROJECTION);
            v.setScreenScalePolicy(View.SCALE_SCREEN_SIZE);
        }
        if (view != null && view.getViewType() == ViewType.VIEW3D) {
            getViewParameters(null, SceneState.instance.position, null, null);
        }
        controller.cameraChanged();
        if (!autoRepaint && !v.isViewRunning()) {
            v.renderOnce();
        }
    }

    public ViewControl getController() {
        return controller;
    }

    void setController(ViewControl controller) {
        this.controller = controller;
    }

    // ---- navigation

    private void move(Tuple3d delta) {
        camera.m03 += delta.x;
        camera.m13 += delta.y;
        camera.m23 += delta.z;
        if (target != null) {
            target.add(delta);
        }
    }

    /**
     * One step of the navigation buttons, in twentieths of the camera scale: right and up in the camera's directions,
     * and forward (an orthographic view zooms instead, as the wheel does).
     */
    public void step(double right, double up, double ahead) {
        double step = cameraScale * 0.05;
        pan(right * step, up * step);
        if (projection == ProjectionType.ORTHOGRAPHIC) {
            cameraScale *= (float) Math.pow(1.1, -ahead);
        } else {
            forward(ahead * step);
        }
        keepToFloor();
        updateView();
    }

    /** Forward along the view (walking: along the floor) by the distance. */
    private void forward(double distance) {
        Vector3 look = getLookDirection();
        if (movementMode == MovementMode.WALK) {
            look.y = 0.;
            if (look.lengthSquared() == 0.) {
                return;
            }
            look.normalize();
        }
        look.scale(distance);
        move(look);
    }

    /** Sideways (right) and up in the camera's own directions. */
    private void pan(double right, double up) {
        Vector3 r = new Vector3(camera.m00, camera.m10, camera.m20);
        Vector3 u = new Vector3(camera.m01, camera.m11, camera.m21);
        if (movementMode == MovementMode.WALK) {
            u.set(0., 0., 0.);
        }
        r.scale(right);
        u.scale(up);
        r.add(u);
        move(r);
    }

    /** Turns the view at the eye: about the scene's up axis, then up or down (not over the top). */
    private void turn(double yaw, double pitch) {
        Vector32 eye = new Vector32();
        getViewParameters(null, eye, null, null);
        double distance = getCameraDistance();
        Matrix4d r = new Matrix4d();
        r.rotY(yaw);
        Matrix3d rotation = new Matrix3d();
        camera.getRotationScale(rotation);
        Matrix3d turned = new Matrix3d();
        r.getRotationScale(turned);
        turned.mul(rotation);
        Matrix3d tilt = new Matrix3d();
        tilt.rotX(pitch);
        Matrix3d tilted = new Matrix3d(turned);
        tilted.mul(tilt);
        if (Math.abs(tilted.m12) < 0.99) {
            turned = tilted;
        }
        camera.setRotationScale(turned);
        if (target != null) {
            target = Defaults.moveAlong(eye, getLookDirection(), (float) distance);
        }
    }

    /** Turns the eye about the target (about the scene's up axis, then up or down), looking at the target. */
    private void orbit(double yaw, double pitch) {
        if (target == null) {
            turn(yaw, pitch);
            return;
        }
        Vector32 eye = new Vector32();
        getViewParameters(null, eye, null, null);
        Vector3 offset = new Vector3();
        offset.sub(eye, target);
        Matrix3d r = new Matrix3d();
        r.rotY(yaw);
        r.transform(offset);
        Vector3 right = new Vector3(camera.m00, camera.m10, camera.m20);
        r.transform(right);
        Matrix3d tilt = new Matrix3d();
        tilt.set(new org.jogamp.vecmath.AxisAngle4d(right, pitch));
        Vector3 tilted = new Vector3(offset);
        tilt.transform(tilted);
        if (Math.abs(tilted.y) < 0.99 * tilted.length()) {
            offset = tilted;
        }
        Vector32 newEye = new Vector32(target);
        newEye.add(offset);
        lookAt(newEye, null, new Vector32(target), null, true, false);
    }

    /** Walking looks level: the view is turned up or down to the horizon. */
    private void level() {
        Vector3 look = getLookDirection();
        look.y = 0.;
        if (look.lengthSquared() == 0.) {
            return;
        }
        Vector32 eye = new Vector32();
        getViewParameters(null, eye, null, null);
        double distance = getCameraDistance();
        Vector32 ahead = Defaults.moveAlong(eye, look, 1f);
        Vector32 keep = target;
        lookAt(eye, null, ahead, null, true, false);
        target = keep == null ? null : Defaults.moveAlong(eye, look, (float) distance);
    }

    /** Walking keeps the eye at the eye height above the floor found below it. */
    private void keepToFloor() {
        if (movementMode != MovementMode.WALK || universe == null) {
            return;
        }
        Vector32 eye = new Vector32();
        getViewParameters(null, eye, null, null);
        Float floor = CameraView3D.findFloorHeight(eye, this);
        if (floor != null) {
            move(new Vector3(0., floor + Dates.getEyeHeight() - eye.y, 0.));
        }
    }

    private boolean navigates() {
        return view == null || view.navigationEnabled && view.action == CameraAction.CHANGE_CAMERA_POSITION;
    }

    private void installNavigation() {
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressPoint = e.getPoint();
                layerPress = view != null && view.dispatchToLayers(
                        new Event(EventType.EVT_TYPE_MOUSE_PRESSED, e.getX(), e.getY(), e.getX(), e.getY()));
                dragPoint = layerPress ? null : e.getPoint();
                requestFocusInWindow();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (view != null && view.dispatchToLayers(
                        new Event(EventType.EVT_TYPE_MOUSE_RELEASED, e.getX(), e.getY(), pressPoint.x, pressPoint.y))) {
                    dragPoint = null;
                    return;
                }
                dragPoint = null;
                keepToFloor();
                updateView();
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (view != null && view.selectable && !layerPress && SwingUtilities.isLeftMouseButton(e)) {
                    pickTarget(e.getX(), e.getY());
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (dragPoint == null || !navigates()) {
                    return;
                }
                int dx = e.getX() - dragPoint.x;
                int dy = e.getY() - dragPoint.y;
                dragPoint = e.getPoint();
                double step = cameraScale * 0.01;
                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (projection == ProjectionType.ORTHOGRAPHIC) {
                        pan(-dx * step, dy * step);
                    } else {
                        turn(-dx * TURN_PER_PIXEL, 0.);
                        forward(-dy * step);
                    }
                } else if (SwingUtilities.isMiddleMouseButton(e)) {
                    pan(-dx * step, dy * step);
                } else if (SwingUtilities.isRightMouseButton(e)) {
                    if (view == null || view.rotationEnabled) {
                        orbit(-dx * TURN_PER_PIXEL, -dy * TURN_PER_PIXEL);
                    } else {
                        turn(-dx * TURN_PER_PIXEL, movementMode == MovementMode.WALK ? 0. : -dy * TURN_PER_PIXEL);
                    }
                }
                updateView();
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                if (view != null && !view.zoomEnabled) {
                    return;
                }
                if (projection == ProjectionType.ORTHOGRAPHIC) {
                    cameraScale *= (float) Math.pow(1.1, e.getPreciseWheelRotation());
                } else {
                    forward(-e.getPreciseWheelRotation() * cameraScale * 0.1);
                    keepToFloor();
                }
                updateView();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
        keys = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!navigates()) {
                    return;
                }
                double step = cameraScale * 0.05;
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_UP, KeyEvent.VK_W -> forward(step);
                    case KeyEvent.VK_DOWN, KeyEvent.VK_S -> forward(-step);
                    case KeyEvent.VK_LEFT, KeyEvent.VK_A -> turn(0.05, 0.);
                    case KeyEvent.VK_RIGHT, KeyEvent.VK_D -> turn(-0.05, 0.);
                    case KeyEvent.VK_PAGE_UP -> pan(0., step);
                    case KeyEvent.VK_PAGE_DOWN -> pan(0., -step);
                    default -> {
                        return;
                    }
                }
                keepToFloor();
                updateView();
            }
        };
        addKeyListener(keys);
    }

    private KeyAdapter keys;

    /** The canvas's key navigation, for a window that hands it the keys it claims (the browse window's arrows). */
    public KeyAdapter getInputHandler() {
        return keys;
    }

    /** Whether a click on the canvas picks its target (its view is selectable). */
    public void setPicking(boolean picking) {
        if (view != null) {
            view.setSelectable(picking);
        }
    }

    /** How the scene is drawn: ESON shades it with the scene's lights. */
    public void setRenderMode(RenderMode mode) {
        lighting.setEnabled(mode == RenderMode.ESON);
    }

    /** Draws again; with {@code camera} the camera is handed to Java3D first. */
    public void refresh(boolean camera) {
        if (camera) {
            updateView();
        }
        repaint();
    }

    /** The pick made last by a click, null before the first. */
    public SelectionInfo getSelectionInfo() {
        return selectionInfo;
    }

    /** Makes the point under the pixel the target. */
    private void pickTarget(int x, int y) {
        Point3d eye = new Point3d();
        Point3d pixel = new Point3d();
        getCenterEyeInImagePlate(eye);
        getPixelLocationInImagePlate(x, y, pixel);
        Transform3D toWorld = new Transform3D();
        getImagePlateToVworld(toWorld);
        toWorld.transform(eye);
        toWorld.transform(pixel);
        Vector3 direction = new Vector3();
        direction.sub(pixel, eye);
        Hit hit = pick(new Ray(new Vector32(eye), direction), PickInfo.PICK_GEOMETRY, true, 0, false);
        if (hit != null && hit.getPosition() != null) {
            target = hit.getPosition();
            selectionInfo = new SelectionInfo(hit);
            repaint();
        }
    }

    // ---- frames

    private static Vector32 toWorld(Tuple3d p, ViewFrame frame) {
        Vector32 w = new Vector32(p);
        if (frame != null) {
            frame.getTransform().transform(w);
        }
        return w;
    }

    private static Vector32 toLocal(Tuple3d p, ViewFrame frame) {
        Vector32 l = new Vector32(p);
        if (frame != null) {
            Matrix3 m = frame.getTransform();
            m.invert();
            m.transform(l);
        }
        return l;
    }

    // ---- overlay

    private static final Appearance PLAIN = new Appearance();
    private static final org.jogamp.java3d.PointArray NOTHING = new org.jogamp.java3d.PointArray(1, GeometryArray.COORDINATES);

    static {
        NOTHING.setValidVertexCount(0);
    }

    @Override
    public void postRender() {
        boolean layers = view != null && !view.getLayers().isEmpty();
        if (!overlayVisible && !highlight && !layers) {
            return;
        }
        J3DGraphics2D g = getGraphics2D();
        // the shader program of the scene's point clouds stays bound after the scene is drawn, and would draw the
        // overlay's image: drawing nothing with a plain appearance lets go of it
        getGraphicsContext3D().setAppearance(PLAIN);
        getGraphicsContext3D().draw(NOTHING);
        if (layers) {
            view.drawLayers(g);
        }
        if (overlayVisible) {
            Vector32 eye = new Vector32();
            getViewParameters(null, eye, null, null);
            g.setColor(Color.WHITE);
            g.drawString(movementMode + "  " + CoordinateConverter.format(eye), 8, 16);
        }
        if (highlight && view != null) {
            g.setColor(view.getBorderColor());
            g.setStroke(new BasicStroke(3f));
            g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
        }
        g.flush(false);
    }
}
