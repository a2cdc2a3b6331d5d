package unnamed;

import geometry.Vector32;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;

/**
 * A view from above (a top view with its own canvas) that shows other views as items of its scene: each item builds
 * its node for this view (e.g. the 3D view its camera's field of view and eye), and the nodes are rebuilt when the
 * program announces a change of orientation.
 */
public class CameraNode extends BaseView {
    private static final double HEIGHT = 1000.;
    private final NodeData2 nodeData;
    private final Map<BaseView, BranchGroup> items = new LinkedHashMap<>();

    public CameraNode(AppContext2 context, NodeData2 nodeData) {
        super(context, false, true, ViewType.TOP_VIEW);
        this.nodeData = nodeData;
        setProjection(ProjectionType.ORTHOGRAPHIC);
        // high above the scene and the markers, which float above the eyes they mark
        getCanvas().setViewDepth(2. * HEIGHT);
        getCanvas().lookAt(new Vector32(0., HEIGHT, 0.), null, new Vector32(), null, false, false);
    }

    /** How the items' camera markers are drawn here. */
    public NodeData2 getNodeData() {
        return nodeData;
    }

    /** Shows the view in this one, as the node it builds for it. */
    public void addItem(BaseView item) {
        items.put(item, null);
        rebuild(item);
    }

    private void rebuild(BaseView item) {
        BranchGroup old = items.get(item);
        if (old != null) {
            getCanvas().removeNode(old);
        }
        BranchGroup node = item.buildNode(this, getCanvas().getNode());
        items.put(item, node == null ? null : getCanvas().addNode(node));
    }

    @Override
    public boolean handleEvent(EventType type) {
        if (type == EventType.EVT_TYPE_ORIENT_CHANGE) {
            items.keySet().forEach(this::rebuild);
        }
        return super.handleEvent(type);
    }
}
