package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.jogamp.java3d.BranchGroup;

/**
 * A node of the 3D scene that a view shows or an item draws; for a scan it holds the table of the scan archive
 * (its title, column names and row count) and the placement of the scan.
 */
public class SceneNode extends BranchGroup {
    /** File name ending of a saved scan result. */
    public static final Supplier<String> suffix = () -> ".xml";

    String title = "";
    final List<String> names = new ArrayList<>();
    long size;
    private final Matrix2 transform = new Matrix2();

    {
        transform.setIdentity();
    }

    /** Number of columns. */
    public int count() {
        return names.size();
    }

    /** Placement of the scan in the project. */
    public Matrix2 getTransform() {
        return transform;
    }
}
