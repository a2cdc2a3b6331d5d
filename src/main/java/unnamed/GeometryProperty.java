package unnamed;

/** The geometric properties an object shows in its property table. */
public enum GeometryProperty implements EventKind {
    CENTER_X("Center X"), CENTER_Y("Center Y"), CENTER_Z("Center Z");

    private final String label;

    GeometryProperty(String label) {
        this.label = label;
    }

    @Override
    public String label() {
        return label;
    }
}
