package unnamed;

import geometry.Vector32;

/** Where a pick ray meets an item's handle: the item, the point hit and its distance along the ray. */
public class HandleResult {
    public final Document2 item;
    public final Vector32 point;
    public final double distance;

    public HandleResult(Document2 item, Vector32 point, double distance) {
        this.item = item;
        this.point = point;
        this.distance = distance;
    }
}
