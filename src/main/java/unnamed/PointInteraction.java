package unnamed;

import geometry.Vector32;

/** A pick of two points; its result is the direction from the first to the second. */
public class PointInteraction extends Interaction {

    @Override
    public boolean isComplete() {
        return inputs.size() >= 2;
    }

    public Vector32 getPoint(int index) {
        return inputs.get(index).getPosition();
    }

    @Override
    public Object getResult() {
        return isComplete() ? VectorMath.between(getPoint(0), getPoint(1)) : null;
    }
}
