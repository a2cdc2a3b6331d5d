package unnamed;

import geometry.Vector32;

import java.awt.geom.Rectangle2D;

/** What was picked last in a 3D canvas. */
public class SelectionInfo {
    private final Hit hit;

    public SelectionInfo(Hit hit) {
        this.hit = hit;
    }

    /**
     * The picked node's place in plan, an area of no size: x, and y = -z of the y-up scene, at the centre of the picked
     * face, else at the picked point.
     */
    public Rectangle2D getNode() {
        Vector32 p = hit.getGeometry() != null ? hit.getGeometry().getCentroid() : hit.getPosition();
        return new Rectangle2D.Double(p.x, -p.z, 0, 0);
    }
}
