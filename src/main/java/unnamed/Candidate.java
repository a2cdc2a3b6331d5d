package unnamed;

/** A circle found by a local fit of scan points: its frame (origin = centre, z axis = circle normal) and its radius as score. */
public class Candidate {
    public final double score;
    private final AxisFrame frame;

    public Candidate(AxisFrame frame, double score) {
        this.frame = frame;
        this.score = score;
    }

    public double x() {
        return frame.originPoint().x;
    }

    public double y() {
        return frame.originPoint().y;
    }

    public double z() {
        return frame.originPoint().z;
    }

    public AxisFrame getFrame() {
        return frame;
    }
}
