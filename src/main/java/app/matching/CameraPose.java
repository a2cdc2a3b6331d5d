package app.matching;

import geometry.Matrix3;

/** The pose of an image of the posed image set: the camera's rotation (row by row) and position in the set's frame. */
public class CameraPose {
    private final int id;
    private final int classId;
    private final Matrix3 transform = new Matrix3();

    /** @param classId the number of the image the pose is for */
    public CameraPose(int id, int classId, double[] rotation, double[] translation) {
        this.id = id;
        this.classId = classId;
        transform.setIdentity();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                transform.setElement(r, c, rotation[3 * r + c]);
            }
            transform.setElement(r, 3, translation[r]);
        }
    }

    /** The camera to set transform. */
    public Matrix3 getTransform() {
        return new Matrix3(transform);
    }
}
