package unnamed;

/**
 * The obfuscator's flow flags read by ConsoleLauncher: primary 0 and secondary 1 are the values with which its
 * loops and command branches do their job.
 */
final class RuntimeFlags {
    private static int primary;
    private static int secondary = 1;

    private RuntimeFlags() {
    }

    static int primary() {
        return primary;
    }

    static int secondary() {
        return secondary;
    }

    /** Both flags; non-null, so the guarded code keeps its string table. */
    static int[] getFlags() {
        return new int[] {primary, secondary};
    }
}
