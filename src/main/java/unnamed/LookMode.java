package unnamed;

/** How the 3D camera turns to its target: NOP leaves the camera as it is, LOOKAT turns it to look at the target. */
public enum LookMode {
    NOP,
    LOOKAT
}
