package unnamed;

import geometry.Vector3;
import geometry.Vector32;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Point3d;

/**
 * Base of the program's scene views: title and type, the items (other views, e.g. cameras) it shows as scene
 * nodes, what it shows (stations, point cloud), its active state, and drops onto it.
 */
public abstract class BaseView extends FlagUtil {
    private boolean active;
    private boolean stationsShown = true;
    private boolean pointCloudShown = true;

    /** The program's services the view works with. */
    protected AppContext2 appContext;
    /** The navigation overlay over the canvas, once one is installed. */
    protected Container overlay;
    /** The navigation toolbar, once one is installed. */
    protected JComponent toolbar;
    /** What dragging over the view does. */
    protected CameraAction action;
    /** Whether the view is switched on (setViewEnabled). */
    protected boolean viewMode = true;
    /** How the view presents its content (the mode it was made with). */
    protected Presenter presenter;
    /** Whether the marks of other views' cameras also mark where the viewer stands. */
    protected boolean showMarkers = true;
    boolean navigationEnabled = true;
    boolean zoomEnabled = true;
    boolean rotationEnabled = true;
    boolean selectable = true;
    private ViewType viewType;
    private ProjectionType projection = ProjectionType.PERSPECTIVE;
    private Canvas2.State homeState;
    private List<Element2> stations = new ArrayList<>();
    private NavigationMenu navigationMenu;
    private Canvas2.State beforeTopDown;
    private boolean pivot;
    private boolean rotationBeforePivot;
    private int station = -1;

    protected BaseView() {
        new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent dtde) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                dtde.dropComplete(handleDrop(dtde));
            }
        }, true);
    }

    /**
     * A view of the given type that shows a Java3D scene when {@code isOpenGL} (a canvas rendering on screen, or off
     * screen with {@code offScreen}).
     */
    protected BaseView(AppContext2 context, boolean offScreen, boolean isOpenGL, ViewType type) {
        this();
        this.appContext = context;
        this.viewType = type;
        if (isOpenGL) {
            viewCanvas = new Canvas2(this, offScreen);
            homeState = viewCanvas.getViewState();
        }
    }

    public AppContext2 getAppContext() {
        return appContext;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public String getTitle() {
        return getName() == null ? "" : getName();
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        viewMode = enabled;
        super.setViewEnabled(enabled);
    }

    public ProjectionType getProjection() {
        return projection;
    }

    public boolean isPerspective() {
        return projection == ProjectionType.PERSPECTIVE;
    }

    public void setProjection(ProjectionType projection) {
        this.projection = projection;
        if (viewCanvas != null) {
            viewCanvas.setProjection(projection);
        }
    }

    /** Sets the projection named by the text (see ProjectionType.parse); with {@code refresh} the view is redrawn. */
    public void setProjection(String name, boolean refresh) {
        ProjectionType type = ProjectionType.parse(name);
        if (type != null) {
            setProjection(type);
        }
        if (refresh) {
            refreshView();
        }
    }

    /** Whether the window of the view is iconified. */
    public boolean isMinimized() {
        Window window = SwingUtilities.getWindowAncestor(this);
        return window instanceof Frame frame && (frame.getExtendedState() & Frame.ICONIFIED) != 0;
    }

    /** Shows the view's title in a frame around it, or no frame. */
    public void setHeaderVisible(boolean visible) {
        setBorder(visible ? BorderFactory.createTitledBorder(getTitle()) : null);
    }

    /** Whether the view shows the point cloud. */
    public void setDisplayOption(Boolean showPointCloud) {
        pointCloudShown = showPointCloud == null || showPointCloud;
        refreshView();
    }

    public void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /** Whether dragging with the right button turns the camera about its target (else it turns the view at the eye). */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Whether a click picks the point under it as the camera's target. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setAction(CameraAction action) {
        this.action = action;
    }

    protected JComponent getToolbar() {
        return toolbar;
    }

    public void refreshView() {
        if (viewCanvas != null) {
            viewCanvas.updateView();
        }
        revalidate();
        repaint();
    }

    protected void applyMovementMode(MovementMode mode) {
        if (viewCanvas != null) {
            viewCanvas.setMovementMode(mode);
        }
    }

    /** The buttons of the view's navigation menu, in order; none by default. */
    protected List<ToolType> getSupportedTools() {
        return List.of();
    }

    /** Moves the camera to the position; with {@code orient} and a pose, the camera takes that pose. */
    protected void placeCamera(Vector32 position, AttachmentRef ref, boolean orient) {
        if (viewCanvas == null) {
            return;
        }
        if (orient && ref != null) {
            viewCanvas.applyCamera(ref.getPosition(), ref.getOrientation(), false);
        } else {
            viewCanvas.moveTo(position, null);
        }
    }

    /** The entries of a context menu the view offers under the mouse; none by default. */
    public List<Candidate> findCandidates(Object arg) {
        return List.of();
    }

    /** Reacts to a change the program announces; returns whether the view did. Orientation changes redraw it. */
    public boolean handleEvent(EventType type) {
        if (type == EventType.EVT_TYPE_ORIENT_CHANGE) {
            refreshView();
            return true;
        }
        return false;
    }

    /** The stations (panorama positions) the view steps through with next/previous station. */
    public void setStations(List<Element2> stations) {
        this.stations = new ArrayList<>(stations);
        station = -1;
    }

    @Override
    public SceneNode getNode() {
        return viewCanvas != null ? viewCanvas.getNode() : null;
    }

    /** The station the camera was last put at. */
    @Override
    public Element2 getSelectedElement() {
        return station >= 0 && station < stations.size() ? stations.get(station) : null;
    }

    @Override
    public void nextStation() {
        goToStation(station + 1);
    }

    @Override
    public void previousStation() {
        goToStation(station - 1);
    }

    private void goToStation(int index) {
        if (stations.isEmpty() || viewCanvas == null) {
            return;
        }
        station = Math.floorMod(index, stations.size());
        Element2 element = stations.get(station);
        Vector32 eye = new Vector32(element.getOrigin());
        Vector32 at = new Vector32(eye);
        at.add(element.getLookAt());
        viewCanvas.lookAt(eye, null, at, null, true, true);
    }

    /** Back to the camera the view started with. */
    @Override
    public void resetView() {
        if (viewCanvas != null) {
            viewCanvas.setViewState(homeState);
        }
    }

    /** Looks along the direction at the camera's target, from where the camera is now away from it. */
    @Override
    public void setViewDirection(Direction direction) {
        if (viewCanvas == null) {
            return;
        }
        Vector32 at = viewCanvas.getTarget(null);
        if (at == null) {
            Vector32 eye = new Vector32();
            viewCanvas.getViewParameters(null, eye, null, null);
            at = Defaults.moveAlong(eye, viewCanvas.getLookDirection(), viewCanvas.getCameraScale());
        }
        Vector3 back = new Vector3(direction);
        back.negate();
        Vector32 eye = Defaults.moveAlong(at, back, (float) viewCanvas.getCameraDistance());
        viewCanvas.lookAt(eye, null, at, null, Math.abs(direction.y) < 0.99f, true);
    }

    /** The zoom in percent: the camera scale is the default one at 100. */
    @Override
    public void setZoom(int zoomX, int zoomY) {
        int zoom = Math.min(zoomX, zoomY);
        if (viewCanvas != null && zoom > 0) {
            viewCanvas.setCameraScale((float) (viewCanvas.getDefaultScale() * 100. / zoom));
        }
    }

    /** With {@code fit} the camera backs off along its view until the whole scene is in sight. */
    @Override
    public void setFitToView(boolean fit) {
        if (!fit || viewCanvas == null) {
            return;
        }
        BoundingSphere sphere = new BoundingSphere(viewCanvas.getNode().getBounds());
        if (sphere.isEmpty() || sphere.getRadius() <= 0.) {
            return;
        }
        Point3d center = new Point3d();
        sphere.getCenter(center);
        double distance = sphere.getRadius() / Math.tan(Math.PI / 8.);
        Vector3 back = viewCanvas.getLookDirection();
        back.negate();
        Vector32 eye = Defaults.moveAlong(center, back, (float) distance);
        viewCanvas.lookAt(eye, null, new Vector32(center), null, true, true);
    }

    public String getTypeName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getDisplayName() {
        return getTitle();
    }

    @Override
    public String getDescription() {
        return getTypeName();
    }

    /** Whether the view is in inspection mode (turning around an object rather than moving through the scene). */
    public boolean isInspecting() {
        return false;
    }

    public boolean hasSetting(String key) {
        return false;
    }

    /** The scene's up direction in this view. */
    public Vector3 getUpAxis() {
        return new Vector3(0., 0., 1.);
    }

    /** Whether this view shows the other view as an item of its scene. */
    public boolean acceptsItem(BaseView item) {
        return item != null && item != this;
    }

    /** The scene node of an accepted item, added to the group; null when the view builds none. */
    public BranchGroup buildNode(BaseView item, BranchGroup group) {
        return null;
    }

    /** Whether the view follows the state of the given context: by default only the current one. */
    protected boolean acceptsState(Context state) {
        return state != null && state == Context.getCurrent();
    }

    /** Handles something dropped onto the view; returns whether it was taken. */
    protected boolean handleDrop(DropTargetDropEvent dtde) {
        return false;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            installNavigation();
        }
        repaint();
    }

    /**
     * Once, when the view first becomes active: the navigation menu of its supported tools over its canvas, and in a
     * 3D view laid out by borders, once a project is open, the collapsible camera toolbar at its left side.
     */
    private void installNavigation() {
        if (navigationMenu == null && !getSupportedTools().isEmpty()) {
            navigationMenu = NavigationMenu.create(this, getSupportedTools());
            navigationMenu.setActive(true);
        }
        if (overlay == null && viewCanvas != null && getLayout() instanceof BorderLayout
                && appContext instanceof Context context && context.getSession() != null) {
            NavigationOverlay bar = new NavigationOverlay(BoxLayout.Y_AXIS, context, this);
            JPanel side = new JPanel();
            side.setLayout(new BoxLayout(side, BoxLayout.Y_AXIS));
            side.add(bar);
            side.add(bar.getCollapsedPanel());
            bar.setCollapsed(false);
            add(side, BorderLayout.WEST);
            overlay = bar;
            revalidate();
        }
    }

    /** The navigation menu over the canvas, once the view has been active. */
    public NavigationMenu getNavigationMenu() {
        return navigationMenu;
    }

    /** Whether the camera looks straight down (see setTopDown). */
    public boolean isTopDown() {
        return beforeTopDown != null;
    }

    /** Looks straight down at the camera's target; off again, the camera goes back to where it was before. */
    public void setTopDown(boolean topDown) {
        if (viewCanvas == null || topDown == isTopDown()) {
            return;
        }
        if (topDown) {
            beforeTopDown = viewCanvas.getViewState();
            setViewDirection(Direction.DOWN);
        } else {
            viewCanvas.setViewState(beforeTopDown);
            beforeTopDown = null;
        }
    }

    /**
     * With the pivot on, the camera turns (right drag) about the project's rotation centre, which becomes its target;
     * off, the view turns as it did before.
     */
    public void setPivot(boolean pivot) {
        if (pivot == this.pivot) {
            return;
        }
        this.pivot = pivot;
        if (pivot) {
            rotationBeforePivot = rotationEnabled;
            rotationEnabled = true;
            UserSession session = appContext != null ? appContext.getSession() : null;
            Vector32 center = session != null ? session.getCenter() : null;
            if (viewCanvas != null && center != null) {
                viewCanvas.setTarget(center.x, center.y, center.z, null);
            }
        } else {
            rotationEnabled = rotationBeforePivot;
        }
        refreshView();
    }

    @Override
    public Color getBorderColor() {
        Color selection = UIManager.getColor("List.selectionBackground");
        return active && selection != null ? selection : Color.GRAY;
    }

    @Override
    public boolean isPivot() {
        return pivot;
    }

    @Override
    public boolean isStationsShown() {
        return stationsShown;
    }

    @Override
    public void setStationsShown(boolean shown, boolean repaint) {
        stationsShown = shown;
        if (repaint) {
            repaint();
        }
    }

    @Override
    public boolean isPointCloudShown() {
        return pointCloudShown;
    }
}
