package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;

import geometry.Vector3;
import geometry.Vector32;

/** The scene of a view as the dialogs drive it: zoom to a box, highlight nodes, drawing style, fitting on load. */
public class ViewScene extends Request {
    private final Highlighter highlighter = new Highlighter();
    private ViewStyle viewStyle;
    private boolean autoFit = true;

    public ViewScene(FlagUtil view) {
        super(view, view.getCanvas(), view);
    }

    /** Shows nodes highlighted: each is added to the view's scene, drawn with the highlight transform. */
    public class Highlighter {
        private final List<BranchGroup> shown = new ArrayList<>();

        /** Highlights just these nodes; a null transform clears the highlight. */
        public void highlight(Collection<BranchGroup> groups, Geometry2.Matrix2 m) {
            Canvas2 canvas = getView().getCanvas();
            if (canvas == null) {
                return;
            }
            for (BranchGroup b : shown) {
                canvas.removeNode(b);
            }
            shown.clear();
            if (m != null) {
                for (BranchGroup g : groups) {
                    TransformGroup t = new TransformGroup(new Transform3D(m));
                    t.addChild(g.getParent() == null ? g : g.cloneTree());
                    shown.add(canvas.addNode(t));
                }
            }
            getView().repaint();
        }
    }

    public Highlighter getHighlighter() {
        return highlighter;
    }

    /**
     * Turns the camera to the centre of the box from twice the box's size away (keeping its look direction).
     * With {@code update} the view draws at once; the item's colour is not used here.
     */
    public void zoomTo(Bounds bounds, Color color, boolean update) {
        Canvas2 canvas = getView().getCanvas();
        if (canvas == null) {
            return;
        }
        Vector32 center = bounds.center();
        double size = Math.max(bounds.sizeX(), Math.max(bounds.sizeY(), bounds.sizeZ()));
        Vector3 look = canvas.getLookDirection();
        Vector32 eye = new Vector32(center.x - look.x * 2 * size, center.y - look.y * 2 * size,
                center.z - look.z * 2 * size);
        canvas.lookAt(eye, null, center, null, true, update);
    }

    public void setViewStyle(ViewStyle viewStyle) {
        this.viewStyle = viewStyle;
        getView().repaint();
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }
}
