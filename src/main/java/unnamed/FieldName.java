package unnamed;

/** Keys of an item's text fields on its property sheet: name, creator, date created, and its export button. */
public enum FieldName implements CheckStep {
    NAME, CREATOR, DATE_CREATED, EXPORT
}
