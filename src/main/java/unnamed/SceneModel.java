package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The scan data the 3D scene holds (data indexes, or spatial hashes of prepared samples), which the tools measure in;
 * made for a point-cloud index, the index's octree of cells over its cube.
 */
public class SceneModel {
    private static final List<Object> ITEMS = new CopyOnWriteArrayList<>();

    private Config config;
    private Cell root;

    /** The octree of an index over the cube. */
    public SceneModel(Bounds cube, Config config) {
        this.config = config;
        this.root = new Cell(this, 1L, "r", 0, cube.getOrigin().x, cube.getOrigin().y, cube.getOrigin().z, cube.getEdgeSize());
    }

    /** The levels below a cube of the edge down to the cells that hold the points: cells of atomCount atoms, at most maxLevel levels. */
    public static int depthOf(double edge, Config config) {
        int levels = (int) Math.round(Math.log(edge / config.atomCount / config.atomSize) / Math.log(2.0));
        return Math.max(0, Math.min(levels, config.maxLevel));
    }

    public Cell getRoot() {
        return root;
    }

    public Config getConfig() {
        return config;
    }

    public static List<Object> getItems() {
        return ITEMS;
    }

    public static void add(Object item) {
        ITEMS.add(item);
    }

    public static void remove(Object item) {
        ITEMS.remove(item);
    }
}
