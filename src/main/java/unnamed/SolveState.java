/*
 * Mutable holder of public fields with no methods; only same-package code can construct it.
 */
package unnamed;

public class SolveState {

    public Geometry2.Vector3[] segments;
    public Geometry2.Position2 curve;
    public Bounds settings = null;
    public double[] coefficients;
    public int count, index;

    SolveState() {}

}
