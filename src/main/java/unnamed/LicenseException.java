package unnamed;

/** Thrown when a protected project's licence does not let it open (see {@link Project#checkLicense}). */
public class LicenseException extends Exception {
    private static final long serialVersionUID = 1L;

    public LicenseException(Project project) {
        super("The licence of the project in " + project.getPath() + " does not let it open");
    }
}
