package unnamed;

/**
 * The result of a start (and of a task run by a host): the program ends with the ordinal as its exit code, so
 * SUCCESS is 0.
 */
public enum ResultCode {
    SUCCESS,
    /** An error stopped the start. */
    FAILED,
    /** The user cancelled (no project chosen). */
    USER_ABORT,
    /** No valid licence, or the licence does not allow the run. */
    LICENCE_REJECTED,
    /** The administrator's lock file is missing: the start is not allowed. */
    NOTALLOAWED_BYADMIN,
    /** The chosen folder holds no project. */
    NO_PROJECT,
    /** The project's access settings refuse the user. */
    PROJECT_SECURITY,
    /** The project is open in another copy of the program. */
    DUPLICATE_PROJECT
}
