package unnamed;

import geom.Point3;
import geometry.Vector3;

import java.util.Collections;
import java.util.List;

/** The input of a sphere detection: seed point and axis, the items searched, radius limits, label and progress. */
public class FitParams {

    public final Limits limits;
    public Point3 seed;
    public Vector3 axis;
    public Config2 project;
    public String label;
    public ProgressPanel progress;
    public float scale;
    /** The DataIndex items searched. */
    private List input;

    public FitParams(boolean radiusConstraint, double radiusMin, double radiusMax) {
        limits = new Limits(radiusConstraint, radiusMin, radiusMax);
    }

    public List getInput() {
        return input;
    }

    public void setInput(List input) {
        this.input = input;
    }

    /** Searches the prepared samples of the hash instead of data indexes. */
    public void setSpatialHash(SpatialHash hash) {
        this.input = Collections.singletonList(hash);
    }
}
