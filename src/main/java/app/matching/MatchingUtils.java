package app.matching;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;
import org.opencv.features2d.SIFT;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import geometry.Matrix3;
import unnamed.AppLog;

/**
 * Matching of photos with the images of a posed image set (OpenCV): features of both images, their matches that
 * pass the ratio test, the relative pose of the two cameras from those matches (essential matrix), and the
 * comparison of poses.
 */
public final class MatchingUtils {
    /** A match is kept when its nearest feature is clearly nearer than the second nearest. */
    private static final double RATIO = 0.75;
    /** Matches beyond this distance from the optical axis (tan of the angle) are too distorted to rely on. */
    private static final double MAX_FIELD = 4;

    private MatchingUtils() {
    }

    public static Feature2D createDetector(ClassNames type) {
        return SIFT.create();
    }

    /** A brute-force matcher by the L2 distance of the descriptors (SIFT's are float vectors). */
    public static DescriptorMatcher createMatcher(ClassNames type) {
        return DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE);
    }

    /** The image of the set (grey), empty when the folder has no such file. */
    public static Mat loadReference(Path folder, String fileName, int id) {
        Path file = folder.resolve(fileName);
        if (!Files.isRegularFile(file)) {
            AppLog.LOG.warn("No image " + file + " for pose " + id);
        }
        return Imgcodecs.imread(file.toString(), Imgcodecs.IMREAD_GRAYSCALE);
    }

    /**
     * The photo (of the candidates' numbers, named by the format in the folder) that matches the reference image
     * best, each tried at the sizes reduced by the factors: the pose of the photo's camera in the reference camera's
     * frame (its translation of unit length), with the photo's number, the share of the matches that agree with the
     * pose and their count. Without a match, an identity pose of id 0 that is not valid.
     */
    public static Pose estimatePose(Path folder, String format, int[] candidates, Feature2D detector, DescriptorMatcher matcher,
            Mat reference, CameraModel camera, float[] scaleFactors) {
        Matrix3 none = new Matrix3();
        none.setIdentity();
        Pose best = new Pose(none, 0, 0, 0);
        if (reference.empty()) {
            return best;
        }
        List<Features> references = new ArrayList<>();
        for (float factor : scaleFactors) {
            references.add(new Features(reference, factor, detector));
        }
        for (int candidate : candidates) {
            Path file = folder.resolve(String.format(format, candidate));
            if (!Files.isRegularFile(file)) {
                continue;
            }
            Mat photo = Imgcodecs.imread(file.toString(), Imgcodecs.IMREAD_GRAYSCALE);
            for (int i = 0; i < scaleFactors.length; i++) {
                Pose pose = relativePose(references.get(i), new Features(photo, scaleFactors[i], detector), matcher, camera,
                        reference.size(), photo.size());
                if (pose != null && pose.isValid(best.inliers() + 1, -1)) {
                    pose.setId(candidate);
                    best = pose;
                }
            }
        }
        return best;
    }

    /** The features of an image reduced by the factor, at the full image's pixel coordinates. */
    private static final class Features {
        final Mat descriptors = new Mat();
        final org.opencv.core.KeyPoint[] points;
        final float factor;

        Features(Mat image, float factor, Feature2D detector) {
            this.factor = factor;
            Mat reduced = new Mat();
            Imgproc.resize(image, reduced, new Size(image.cols() / factor, image.rows() / factor), 0, 0, Imgproc.INTER_AREA);
            MatOfKeyPoint found = new MatOfKeyPoint();
            detector.detectAndCompute(reduced, new Mat(), found, descriptors);
            points = found.toArray();
        }

        Point at(int index) {
            Point p = points[index].pt;
            return new Point(p.x * factor, p.y * factor);
        }
    }

    private static Pose relativePose(Features reference, Features photo, DescriptorMatcher matcher, CameraModel camera,
            Size referenceSize, Size photoSize) {
        if (reference.descriptors.rows() < 2 || photo.descriptors.rows() < 2) {
            return null;
        }
        List<MatOfDMatch> pairs = new ArrayList<>();
        matcher.knnMatch(reference.descriptors, photo.descriptors, pairs, 2);
        List<Point> from = new ArrayList<>();
        List<Point> to = new ArrayList<>();
        for (MatOfDMatch pair : pairs) {
            org.opencv.core.DMatch[] m = pair.toArray();
            if (m.length == 2 && m[0].distance < RATIO * m[1].distance) {
                from.add(reference.at(m[0].queryIdx));
                to.add(photo.at(m[0].trainIdx));
            }
        }
        if (from.size() < 5) {
            return null;
        }
        Point[] a = camera.undistort(new MatOfPoint2f(from.toArray(new Point[0])), referenceSize).toArray();
        Point[] b = camera.undistort(new MatOfPoint2f(to.toArray(new Point[0])), photoSize).toArray();
        List<Point> near = new ArrayList<>();
        List<Point> farther = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            if (Math.hypot(a[i].x, a[i].y) < MAX_FIELD && Math.hypot(b[i].x, b[i].y) < MAX_FIELD) {
                near.add(a[i]);
                farther.add(b[i]);
            }
        }
        if (near.size() < 5) {
            return null;
        }
        MatOfPoint2f p1 = new MatOfPoint2f(near.toArray(new Point[0]));
        MatOfPoint2f p2 = new MatOfPoint2f(farther.toArray(new Point[0]));
        Mat e = Calib3d.findEssentialMat(p1, p2, 1.0, new Point(0, 0), Calib3d.RANSAC, 0.999, 0.005);
        if (e.rows() != 3 || e.cols() != 3) {
            return null;
        }
        Mat r = new Mat();
        Mat t = new Mat();
        int inliers = Calib3d.recoverPose(e, p1, p2, r, t, 1.0, new Point(0, 0));
        // x_photo = R x_reference + t: the photo's camera in the reference camera's frame is (R^T, -R^T t)
        Matrix3 pose = new Matrix3();
        pose.setIdentity();
        for (int i = 0; i < 3; i++) {
            double position = 0;
            for (int j = 0; j < 3; j++) {
                pose.setElement(i, j, r.get(j, i)[0]);
                position -= r.get(j, i)[0] * t.get(j, 0)[0];
            }
            pose.setElement(i, 3, position);
        }
        return new Pose(pose, 0, (double) inliers / near.size(), inliers);
    }

    /**
     * The poses (at least {@code size}) whose rotations agree best: around each pose the {@code size} nearest in
     * rotation; the group with the least mean difference from its pose wins.
     */
    public static ConsensusResult findConsensus(List<Pose> poses, int size) {
        ConsensusResult best = new ConsensusResult();
        best.error = Double.MAX_VALUE;
        for (Pose seed : poses) {
            List<Pose> nearest = new ArrayList<>(poses);
            nearest.sort((p, q) -> Double.compare(rotationDistance(seed.toMatrix(), p.toMatrix()),
                    rotationDistance(seed.toMatrix(), q.toMatrix())));
            double sum = 0;
            Set<Integer> members = new HashSet<>();
            for (Pose p : nearest.subList(0, Math.min(size, nearest.size()))) {
                sum += rotationDistance(seed.toMatrix(), p.toMatrix());
                members.add(p.getId());
            }
            if (sum / size < best.error) {
                best.error = sum / size;
                best.members = members;
            }
        }
        return best;
    }

    /** The indices of the two poses farthest apart: the longest base for comparing distances. */
    public static int[] selectPair(List<Pose> poses) {
        int[] pair = {0, 1};
        double longest = -1;
        for (int i = 0; i < poses.size(); i++) {
            for (int j = i + 1; j < poses.size(); j++) {
                double d = distance(poses.get(i), poses.get(j), -1);
                if (d > longest) {
                    longest = d;
                    pair = new int[] {i, j};
                }
            }
        }
        return pair;
    }

    /** The distance between the positions of two poses, or along one axis (0 to 2; -1 for all). */
    public static double distance(Pose a, Pose b, int axis) {
        Vector3d d = position(a.toMatrix());
        d.sub(position(b.toMatrix()));
        return axis < 0 ? d.length() : Math.abs(axis == 0 ? d.x : axis == 1 ? d.y : d.z);
    }

    /** The angle (radians) of the rotation between the rotations of two transforms. */
    public static double rotationDistance(Matrix3 a, Matrix3 b) {
        Matrix3d ra = new Matrix3d();
        Matrix3d rb = new Matrix3d();
        a.get(ra);
        b.get(rb);
        ra.transpose();
        ra.mul(rb);
        return Math.acos(Math.max(-1, Math.min(1, (ra.m00 + ra.m11 + ra.m22 - 1) / 2)));
    }

    /** The distance between the translations of two transforms. */
    public static double translationDistance(Matrix3 a, Matrix3 b) {
        Vector3d d = position(a);
        d.sub(position(b));
        return d.length();
    }

    private static Vector3d position(Matrix3 m) {
        return new Vector3d(m.m03, m.m13, m.m23);
    }
}
