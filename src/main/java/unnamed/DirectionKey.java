package unnamed;

/** Report columns of a {@link QuadFace}: the three axes of its frame and its width, height and depth. */
public enum DirectionKey implements CheckStep {
    DIR_X_X, DIR_X_Y, DIR_X_Z,
    DIR_Y_X, DIR_Y_Y, DIR_Y_Z,
    DIR_Z_X, DIR_Z_Y, DIR_Z_Z,
    WIDTH, HEIGHT, DEPTH
}
