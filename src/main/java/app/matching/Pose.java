package app.matching;

import java.util.Locale;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

import geometry.Matrix3;

/**
 * A pose (a transform of rotation, uniform scale and translation) with the id of what it was found for and the score
 * of the match it came from (the share of the matches that agree with it); its count of agreeing matches says
 * whether it holds.
 */
public class Pose {
    private final Matrix3 matrix;
    private int id;
    private double score;
    private int inliers;

    public Pose(Matrix3 matrix) {
        this.matrix = new Matrix3(matrix);
    }

    Pose(Matrix3 matrix, int id, double score, int inliers) {
        this(matrix);
        this.id = id;
        this.score = score;
        this.inliers = inliers;
    }

    public Matrix3 toMatrix() {
        return new Matrix3(matrix);
    }

    /** Whether at least the given number of matches agree with the pose and its score is above the minimum. */
    public boolean isValid(int minInliers, double minScore) {
        return inliers >= minInliers && score > minScore;
    }

    int inliers() {
        return inliers;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /** The transform halfway between two: their mean scale and translation, the rotation halfway between theirs. */
    public static Matrix3 combine(Matrix3 a, Matrix3 b) {
        Matrix3 mean = new Matrix3(a);
        mean.add(b);
        mean.mul(0.5);
        Matrix3d rotation = new Matrix3d();
        Vector3d translation = new Vector3d();
        double scale = mean.get(rotation, translation);
        Matrix3 result = new Matrix3();
        result.set(rotation, translation, scale);
        return result;
    }

    /** The rotation as angles about x, y and z (degrees, applied in that order), the position and the scale. */
    public String describe() {
        Matrix3d r = new Matrix3d();
        Vector3d t = new Vector3d();
        double scale = matrix.get(r, t);
        double ry = Math.asin(Math.max(-1, Math.min(1, -r.m20)));
        double rx = Math.atan2(r.m21, r.m22);
        double rz = Math.atan2(r.m10, r.m00);
        return String.format(Locale.ROOT, "rotation %.2f %.2f %.2f deg, position %.3f %.3f %.3f, scale %.3f",
                Math.toDegrees(rx), Math.toDegrees(ry), Math.toDegrees(rz), t.x, t.y, t.z, scale);
    }
}
