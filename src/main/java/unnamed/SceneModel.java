package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The scan data the 3D scene holds (data indexes, or spatial hashes of prepared samples), which the tools measure in. */
public class SceneModel {
    private static final List<Object> ITEMS = new CopyOnWriteArrayList<>();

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
