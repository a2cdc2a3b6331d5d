package unnamed;

/** A cylindrical face that the model file marks (a tag such as a line number); the import counts them. */
public class MarkedFace extends CylinderFace7 {

    private final String mark;

    public MarkedFace(String name, Bounds start, Bounds end, double radius, String mark) {
        super(name, start, end, radius);
        this.mark = mark;
    }
}
