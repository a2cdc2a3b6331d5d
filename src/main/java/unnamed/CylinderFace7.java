package unnamed;

/** A cylindrical face of an imported model: axis end points and radius, in the model's frame. */
public class CylinderFace7 extends Document3 {

    protected final Bounds start;
    protected final Bounds end;
    protected final double radius;

    public CylinderFace7(String name, Bounds start, Bounds end, double radius) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.radius = radius;
    }
}
