package app.matching;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Size;

/**
 * A camera's intrinsics (camera matrix and distortion coefficients of its lens) for its full image size, whose width
 * and height are twice the principal point's; an image of another size has them scaled.
 */
public class CameraModel {
    private final Mat matrix;
    private final MatOfFloat distortion;
    private final LensModel lens;

    public CameraModel(Mat matrix, MatOfFloat distortion, LensModel lens) {
        this.matrix = matrix;
        this.distortion = distortion;
        this.lens = lens;
    }

    /** The pixels of an image of the size as normalized, undistorted image coordinates (x / z, y / z). */
    public MatOfPoint2f undistort(MatOfPoint2f pixels, Size imageSize) {
        double scale = imageSize.width / (2 * (matrix.get(0, 2)[0] + 0.5));
        Mat k = new Mat();
        matrix.convertTo(k, org.opencv.core.CvType.CV_64F);
        for (int r = 0; r < 2; r++) {
            k.put(r, r, k.get(r, r)[0] * scale);
            k.put(r, 2, (k.get(r, 2)[0] + 0.5) * scale - 0.5);
        }
        Mat d = new Mat();
        distortion.convertTo(d, org.opencv.core.CvType.CV_64F);
        MatOfPoint2f normalized = new MatOfPoint2f();
        if (lens == LensModel.FISHEYE) {
            Calib3d.fisheye_undistortPoints(pixels, normalized, k, d);
        } else {
            Calib3d.undistortPoints(pixels, normalized, k, d);
        }
        return normalized;
    }
}
