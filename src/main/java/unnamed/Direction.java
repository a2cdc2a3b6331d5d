package unnamed;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3f;

/** A view direction in single precision (a vecmath Vector3f), with the named directions of the navigation menu. */
public class Direction extends Vector3f {

    private static final float DIAGONAL = (float) Math.sqrt(0.5);

    public static final Direction FRONT = new Direction("FRONT", 0f, 0f, -1f);
    public static final Direction BACK = new Direction("BACK", 0f, 0f, 1f);
    public static final Direction LEFT = new Direction("LEFT", -1f, 0f, 0f);
    public static final Direction RIGHT = new Direction("RIGHT", 1f, 0f, 0f);
    public static final Direction UP = new Direction("UP", 0f, 1f, 0f);
    public static final Direction DOWN = new Direction("DOWN", 0f, -1f, 0f);
    public static final Direction LEFT_45 = new Direction("LEFT_45", -DIAGONAL, 0f, -DIAGONAL);
    public static final Direction RIGHT_45 = new Direction("RIGHT_45", DIAGONAL, 0f, -DIAGONAL);

    private final String name;

    private Direction(String name, float x, float y, float z) {
        super(x, y, z);
        this.name = name;
    }

    public Direction(Tuple3d t) {
        super(t);
        this.name = null;
    }

    /** The constant's name for a named direction, else the components. */
    public String name() {
        return name != null ? name : toString();
    }
}
