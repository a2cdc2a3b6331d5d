package unnamed;

/** Keys of an item's text fields on its property sheet: name, creator, date created, and its export button. */
public enum FieldName implements EventKind {
    NAME("Name"), CREATOR("Created by"), DATE_CREATED("Date created"), EXPORT("Export");

    private final String label;

    FieldName(String label) {
        this.label = label;
    }

    @Override
    public String label() {
        return label;
    }
}
