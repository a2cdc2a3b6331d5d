package unnamed;

import geometry.Vector3;

import java.awt.Color;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.UIManager;

import org.jogamp.java3d.BranchGroup;

/**
 * Base of the program's scene views: title and type, the items (other views, e.g. cameras) it shows as scene
 * nodes, what it shows (stations, point cloud), its active state, and drops onto it.
 */
public abstract class BaseView extends FlagUtil {
    private boolean active;
    private boolean stationsShown = true;

    protected BaseView() {
        new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent dtde) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                dtde.dropComplete(handleDrop(dtde));
            }
        }, true);
    }

    public String getTitle() {
        return getName() == null ? "" : getName();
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

    @Override
    public void setActive(boolean active) {
        this.active = active;
        repaint();
    }

    @Override
    public Color getBorderColor() {
        Color selection = UIManager.getColor("List.selectionBackground");
        return active && selection != null ? selection : Color.GRAY;
    }

    @Override
    public boolean isPivot() {
        return false;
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
        return true;
    }
}
