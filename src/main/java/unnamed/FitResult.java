package unnamed;

import geometry.Vector32;

/** A cylinder fit: the span of its axis, the fitted model, the cylinder made from it and its link to the anchors. */
public class FitResult {
    public Vector32 start;
    public Vector32 end;
    public Model2 model;
    public CylinderFace cylinder;
    public FitLink link;
}
