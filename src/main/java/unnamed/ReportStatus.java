package unnamed;

/** The status a project's settings file or a bug report carries: the value stored and the label shown. */
public enum ReportStatus {
    UNDEFINED("undefined", "Undefined"),
    SECUREDLAUNCHFILE("securedLaunchFile", "Secured launch file");

    private final String value;
    private final String label;

    ReportStatus(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
