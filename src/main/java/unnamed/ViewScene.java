package unnamed;

import java.awt.Color;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;

import geometry.Vector3;
import geometry.Vector32;

/** The scene of a view as the dialogs drive it: zoom to a box, highlight nodes, drawing style, fitting on load. */
public class ViewScene extends Request {
    private final Highlighter highlighter = new Highlighter();
    private ViewStyle viewStyle = ViewStyle.SHADED;
    private boolean autoFit = true;

    public ViewScene(FlagUtil view) {
        super(view, view.getCanvas(), view);
    }

    /** The nodes shown highlighted, each with the transform it is drawn with, in the highlight colour. */
    public class Highlighter {
        private final Map<BranchGroup, Geometry2.Matrix2> highlighted = new LinkedHashMap<>();
        private Color color = Color.ORANGE;

        /** Highlights just these nodes; a null transform clears the highlight. */
        public void highlight(Collection<BranchGroup> groups, Geometry2.Matrix2 m) {
            highlighted.clear();
            if (m != null) {
                for (BranchGroup g : groups) {
                    highlighted.put(g, m);
                }
            }
            getView().repaint();
        }

        public Map<BranchGroup, Geometry2.Matrix2> getHighlighted() {
            return highlighted;
        }

        public Color getColor() {
            return color;
        }
    }

    public Highlighter getHighlighter() {
        return highlighter;
    }

    /**
     * Turns the camera to the centre of the box from twice the box's size away (keeping its look direction); the
     * highlight takes the colour. With {@code update} the view draws at once.
     */
    public void zoomTo(Bounds bounds, Color color, boolean update) {
        if (color != null) {
            highlighter.color = color;
        }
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

    public ViewStyle getViewStyle() {
        return viewStyle;
    }

    public void setViewStyle(ViewStyle viewStyle) {
        this.viewStyle = viewStyle;
        getView().repaint();
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }
}
