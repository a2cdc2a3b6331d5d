package content;

/** How the points of a point-cloud index are laid out: STANDARD, in one data file beside the index. */
public enum OutputMode {
    STANDARD("points.dat");

    private final String dataFileName;

    OutputMode(String dataFileName) {
        this.dataFileName = dataFileName;
    }

    /** The name of the index's data file. */
    public String getDataFileName() {
        return dataFileName;
    }
}
