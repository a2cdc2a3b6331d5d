package unnamed;

/** The result of a publishing step (a design's build, an image task's run). */
public enum PublishResult {
    UNKNOWN,
    SUCCESS,
    SKIPPED,
    ABORT,
    VOLUME_PARAMS,
    OCL_NOT_READY,
    DL_BUFFERS,
    UNPREPARED,
    PROJECTION,
    WRITE_FAILED;

    /** The obfuscator's flag for the quiet flow, with which the steps do their job. */
    public static boolean isQuiet() {
        return true;
    }

    /** The obfuscator's flag for the debug flow, off for the steps to do their job. */
    public static boolean isDebug() {
        return false;
    }
}
