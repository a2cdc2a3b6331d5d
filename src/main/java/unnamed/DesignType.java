package unnamed;

/** What a design is published as: a draft or a release (NONE: not set). */
public enum DesignType {
    NONE("None"),
    DRAFT("Draft"),
    RELEASE("Release");

    private final String label;

    DesignType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
