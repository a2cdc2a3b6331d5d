package unnamed;

import java.nio.file.Path;

/** Builds the transform that places an imported model file in the project's world frame. */
public final class TransformFactory {

    private TransformFactory() {
    }

    /**
     * The file's coordinates, in the chosen unit (its length in metres) and the chosen profile, to world metres.
     * Files of the program's own formats are in metres already and keep their scale.
     */
    public static Matrix2 createTransform(FormatKind format, Path file, DataFormat profile, double unitScale,
            UserSession session) {
        Matrix2 m = new Matrix2();
        m.setIdentity();
        if (format == null || format.isConvertible()) {
            m.setScale(unitScale);
        }
        if (profile != null && profile.getMatrix() != null) {
            Matrix2 toWorld = new Matrix2(profile.getMatrix());
            toWorld.mul(m);
            m = toWorld;
        }
        return m;
    }
}
