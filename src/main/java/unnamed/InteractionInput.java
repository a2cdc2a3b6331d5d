package unnamed;

import geometry.Vector32;

/** An input of an {@link Interaction}: a point given in the 3D view. */
public interface InteractionInput {
    Vector32 getPosition();
}
