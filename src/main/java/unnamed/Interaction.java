package unnamed;

import geometry.Vector3;
import geometry.Vector32;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.PickInfo;

/**
 * A pick in the 3D view that gathers inputs until it is complete and then gives a result. While it runs
 * (ProjectRegistry.beginInteraction) it is a layer of the active view: a click picks the point there and goes to the
 * position editors that pick ({@link PositionEditor#dispatchClick}).
 */
public abstract class Interaction implements InteractiveDrawable, Paintable {
    protected final List<InteractionInput> inputs = new ArrayList<>();
    private FlagUtil view;
    /** The last pick of the view and the direction of its ray. */
    protected Hit lastPick;
    protected Vector3 lastRay;

    public void addInput(InteractionInput input) {
        inputs.add(input);
    }

    public int getCount() {
        return inputs.size();
    }

    public abstract boolean isComplete();

    public abstract Object getResult();

    /** Makes the pick a layer of the view (none when null). */
    void attach(FlagUtil view) {
        this.view = view;
        if (view != null) {
            view.getLayers().add(this);
        }
    }

    void detach() {
        if (view != null) {
            view.getLayers().remove(this);
        }
        view = null;
    }

    /** A click (press and release at one pixel) picks there. */
    @Override
    public boolean accept(Event event) {
        if (event.type != EventType.EVT_TYPE_MOUSE_RELEASED || event.x != event.startX || event.y != event.startY
                || view == null || view.getCanvas() == null) {
            return false;
        }
        Canvas2 canvas = view.getCanvas();
        Request request = new Request(view, canvas, null);
        Vector32 eye = request.getEyePosition(null);
        lastRay = request.getRayDirection(event.x, event.y, null);
        lastPick = canvas.pick(new Ray(eye, lastRay), PickInfo.PICK_GEOMETRY, true, 0, false);
        // the point picked is the scan's nearest the ray, as the pick tools take it; lastPick keeps the face hit
        PositionEditor.dispatchClick(new PickEvent(SelectionTool.pickAt(view, request, event.x, event.y)));
        return true;
    }

    @Override
    public boolean draw(Graphics2D graphics, RenderContext selection, FlagUtil model) {
        return false;
    }

    @Override
    public boolean handleInput(FlagUtil model) {
        return true;
    }
}
