package unnamed;

import Config3.ShapeFactory;

/**
 * A pick of a shape: one click; its result is the normal of the shape's face that was hit, turned to the viewer
 * (the object picked when the pick met no face).
 */
public class SourceInteraction extends Interaction {

    @Override
    public boolean isComplete() {
        return !inputs.isEmpty();
    }

    @Override
    public Object getResult() {
        if (lastPick == null || lastPick.getGeometry() == null) {
            return lastPick == null ? null : lastPick.getValue();
        }
        ShapeFactory normal = lastPick.getGeometry().getNormal();
        if (lastRay != null && normal.x * lastRay.x + normal.y * lastRay.y + normal.z * lastRay.z > 0) {
            normal.negate();
        }
        return normal;
    }
}
