package unnamed;

/** Where a design is on its way out: being edited, built, or published (its build copied to the publish folder). */
public enum DesignState {
    DESIGN("Design"),
    COMPILED("Built"),
    PUBLISHED("Published");

    private final String label;

    DesignState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
