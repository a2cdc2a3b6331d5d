package unnamed;

import geometry.Matrix3;
import geometry.Vector32;

/** Something placed in the scene with a pose of its own (e.g. a scan station), where a camera can be put. */
public interface AttachmentRef {

    /** Where it stands, in world coordinates. */
    Vector32 getPosition();

    /** Its rotation (camera to world), with no translation. */
    Matrix3 getOrientation();
}
