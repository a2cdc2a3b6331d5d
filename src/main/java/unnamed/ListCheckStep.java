package unnamed;

/** Key of a list-valued parameter: the kind of its items, the key and access of each item. */
public interface ListCheckStep extends CheckStep {
    CoordinateFormat getElementKind();

    /** Key of the item at the index, for the editor of that item. */
    CheckStep getItem(int index);

    /** Whether the item at the index may be edited in the model. */
    ComponentState getAccess(Handle model, int index);

    @Override
    default CoordinateFormat getFormat() {
        return CoordinateFormat.GENERIC_LIST;
    }
}
