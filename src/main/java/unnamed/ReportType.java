package unnamed;

/** The form of a report writer's output, told by its prefix (see Charsets.forPrefix). */
public enum ReportType {
    TEXT("txt"), CSV("csv"), XML("xml"), BINARY("bin");

    private final String extension;

    ReportType(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
