package unnamed;

/** Report columns of a {@link CircleShape}: centre, diameter and the three axes of its fitted plane. */
public enum CircleColumn implements CheckStep {
    CENTER_X, CENTER_Y, CENTER_Z, DIAMETER,
    DIR_X_X, DIR_X_Y, DIR_X_Z,
    DIR_Y_X, DIR_Y_Y, DIR_Y_Z,
    DIR_Z_X, DIR_Z_Y, DIR_Z_Z
}
