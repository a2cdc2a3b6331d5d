package unnamed;

import geometry.Vector3;
import geometry.Vector32;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.PickInfo;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Sphere;

/**
 * Base of the tools that have the user pick their inputs in a 3D view, one for each slot that
 * {@link #getTypeDescriptors} lists, and then work out their result. While active the tool is a layer of the view:
 * a click picks the point under the pointer (or the object there, when a slot asks for its class).
 */
public abstract class SelectionTool implements InteractiveDrawable, Paintable {
    private static final int[] FLAGS = new int[0];

    /** The inputs picked so far, in slot order. */
    protected final List<Component2> components = new ArrayList<>();
    protected int itemCount;
    protected FlagUtil view;
    protected Function<Object, DataIndex> indexOf;
    private boolean modified;
    private Object result;

    public SelectionTool() {
    }

    /** The tool as an entry of a menu, at the index (or last). */
    public SelectionTool(List<MenuEntry2> menu, int index) {
        menu.add(Math.min(index, menu.size()), new MenuItem(getIdentifier(), (String) null, this::start));
    }

    /** The tool as a button of a toolbar, at the index (or last). */
    public SelectionTool(JToolBar toolBar, int index) {
        JButton button = new JButton(getIdentifier().toString());
        button.addActionListener(e -> start());
        toolBar.add(button, Math.min(index, toolBar.getComponentCount()));
    }

    /** The tool as a button described among the buttons of a toolbar or settings row, at the index (or last). */
    public SelectionTool(int index, List<ButtonFactory> buttons) {
        ButtonFactory button = new ButtonFactory(getIdentifier(), null, (String) null, 16, ComponentState.ENABLED, true,
                JButton.class);
        button.setAction(new javax.swing.AbstractAction(getIdentifier().toString()) {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                start();
            }
        });
        buttons.add(Math.min(index, buttons.size()), button);
    }

    /** The obfuscator's guard array; the tools go on only while it is not null. */
    public static int[] getFlags() {
        return FLAGS;
    }

    /** The slots: the class each input must have and its name. */
    public abstract List<ClassListHolder> getTypeDescriptors();

    /** The tool's name. */
    public abstract Messages getIdentifier();

    /** A longer text on the tool, or null. */
    public abstract String getLabel();

    /** Works out the tool's result from the inputs picked. */
    public abstract Object getResult();

    /** Whether the object fits the next free slot. */
    public boolean accepts(Object o) {
        return o instanceof Component2 c && acceptsItem(c);
    }

    protected boolean acceptsItem(Component2 component2) {
        List<ClassListHolder> slots = getTypeDescriptors();
        if (components.size() >= slots.size()) {
            return false;
        }
        for (Class<? extends Component2> type : slots.get(components.size()).getComponents()) {
            if (type.isInstance(component2)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isEnabled() {
        return true;
    }

    /** Makes the tool a layer of the view (an Object: the view the tool works in), with the scan data of objects. */
    public void initialize(Object o, Function<Object, DataIndex> function) {
        view = (FlagUtil) o;
        indexOf = function;
        components.clear();
        itemCount = 0;
        result = null;
        view.getLayers().add(this);
    }

    /** Ends the tool's work in its view: the markers and the layer go. */
    protected void release() {
        for (Component2 c : components) {
            if (c instanceof Hit hit && hit.marker != null) {
                hit.marker.remove();
            }
        }
        components.clear();
        itemCount = 0;
        if (view != null) {
            view.getLayers().remove(this);
        }
    }

    /** Starts the tool in the program's active view. */
    public void start() {
        Context context = Context.current();
        FlagUtil active = context != null ? context.getFlags() : null;
        if (active == null || active.getCanvas() == null) {
            AppLog.log.warn(getIdentifier() + " needs an active 3D view");
            return;
        }
        initialize(active, null);
    }

    /** Adds a picked hit as the next input; false when the tool does not take it. */
    protected boolean tryAdd(Hit hit) {
        addComponent(hit);
        return true;
    }

    /** Takes a hit as extra data instead of an input (tools that gather samples); false when it does not. */
    protected boolean collectItem(Hit hit) {
        return false;
    }

    protected void addComponent(Component2 component2) {
        components.add(component2);
        itemCount = components.size();
        modified = true;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** The last result worked out, null before or when the tool gave none. */
    public Object getLastResult() {
        return result;
    }

    /**
     * Takes a pick: the hit, or the object hit when a slot asks for that. When all slots are filled, works out the
     * result and leaves the view.
     */
    public void pick(Hit hit) {
        if (!isEnabled() || hit == null || hit.getPosition() == null) {
            return;
        }
        hit.marker = new Marker(view != null ? view.getCanvas() : null, hit.getPosition());
        if (collectItem(hit)) {
            return;
        }
        Object picked = accepts(hit) ? hit : hit.getValue();
        if (picked == hit ? !tryAdd(hit) : !accepts(picked)) {
            hit.marker.remove();
            return;
        }
        if (picked != hit) {
            hit.marker.remove();
            addComponent((Component2) picked);
        }
        if (components.size() >= getTypeDescriptors().size()) {
            result = getResult();
            release();
        }
    }

    /** A click (press and release at one pixel) in the view picks there. */
    @Override
    public boolean accept(Event event) {
        if (event.type != EventType.EVT_TYPE_MOUSE_RELEASED || event.x != event.startX || event.y != event.startY
                || view == null || view.getCanvas() == null) {
            return false;
        }
        pick(pickAt(new Request(view, view.getCanvas(), null), event.x, event.y));
        return true;
    }

    /**
     * What the ray from the eye through the pixel meets first in the view's scene, or the point of the scene's scan
     * data ({@link SceneModel}) before it that lies within three pixels of the ray; null when nothing.
     */
    protected Hit pickAt(Request request, int x, int y) {
        return pickAt(view, request, x, y);
    }

    /** What a click at the pixel of the view picks (see {@link #pickAt(Request, int, int)}). */
    static Hit pickAt(FlagUtil view, Request request, int x, int y) {
        Vector32 eye = request.getEyePosition(null);
        Vector3 direction = request.getRayDirection(x, y, null);
        Hit hit = view.getCanvas().pick(new Ray(eye, direction), PickInfo.PICK_GEOMETRY, true, 0, false);
        direction.normalize();
        double reach = Math.tan(3 * direction.angle(request.getRayDirection(x + 1, y, null)));
        double nearest = hit != null && hit.getPosition() != null ? hit.getPosition().distance(eye) : Double.MAX_VALUE;
        Sample point = null;
        for (Object item : SceneModel.getItems()) {
            for (Sample s : item instanceof SpatialHash scan ? scan.getSamples() : List.<Sample>of()) {
                double dx = s.getX() - eye.x, dy = s.getY() - eye.y, dz = s.getZ() - eye.z;
                double along = dx * direction.x + dy * direction.y + dz * direction.z;
                if (along > 0 && along < nearest && dx * dx + dy * dy + dz * dz - along * along <= along * along * reach * reach) {
                    nearest = along;
                    point = s;
                }
            }
        }
        return point != null ? new Hit(point.getCenter(), InputKind.MOUSE_CLICK) : hit;
    }

    @Override
    public boolean draw(Graphics2D graphics, RenderContext selection, FlagUtil model) {
        return false;
    }

    @Override
    public boolean handleInput(FlagUtil model) {
        return true;
    }

    /** A small sphere shown at a picked point until removed; picks go through it. */
    public static class Marker {
        private final Canvas2 canvas;
        private BranchGroup branch;

        public Marker(Canvas2 canvas, Vector32 at) {
            this.canvas = canvas;
            if (canvas != null) {
                Transform3D place = new Transform3D();
                place.setTranslation(new org.jogamp.vecmath.Vector3d(at));
                TransformGroup group = new TransformGroup(place);
                group.addChild(new Sphere(0.02f));
                group.setPickable(false);
                branch = canvas.addNode(group);
            }
        }

        public void remove() {
            if (branch != null) {
                canvas.removeNode(branch);
                branch = null;
            }
        }
    }
}
