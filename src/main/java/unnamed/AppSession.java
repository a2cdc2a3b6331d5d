package unnamed;

import geometry.Matrix3;
import geometry.Vector3;

/** The session of the program's user: how what the user enters maps to the world frame. */
public class AppSession {

    /**
     * Factors given along the axes of the project's profile, as factors along the world axes (the profile's turn
     * applied; a factor has no unit, so the display unit does not change it).
     */
    public static Vector3 applyUnits(Vector3 factors, LengthUnit units, Config2 project) {
        Vector3 result = new Vector3(factors);
        DataFormat profile = project == null ? null : project.getPreset();
        if (profile != null && profile.getMatrix() != null) {
            new Matrix3(profile.getMatrix()).transform(result);
        }
        return result;
    }
}
