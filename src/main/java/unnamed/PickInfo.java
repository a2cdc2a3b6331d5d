package unnamed;

import geometry.Vector32;

/** What a pick in a view hit on an object: the world point and the index of the picked part. */
public class PickInfo {
    public final Vector32 point;
    public final int index;

    public PickInfo(Vector32 point, int index) {
        this.point = point;
        this.index = index;
    }
}
