package unnamed;

/** A sample made from bare coordinates (generated or read points), with no colour. */
public class PointSample extends Sample {

    public PointSample(double x, double y, double z) {
        super(x, y, z);
    }
}
