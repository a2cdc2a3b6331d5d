package unnamed;

/**
 * The event functions of the rule files: each call becomes a configured event of the scope it stands in, given to
 * the items that the scope's conditions match ({@link EventRegistry#dispatch}).
 * <ul>
 * <li>{@code action(KEY)}: the item's property sheet shows the value of KEY in its Actions group;</li>
 * <li>{@code assembly}: the item is an assembly;</li>
 * <li>{@code add_meta_import(SOURCE, TARGET)}: the item's attribute SOURCE is imported as TARGET;</li>
 * <li>{@code sublist_column(KEY)}: the assembly sub-list shows a column of KEY.</li>
 * </ul>
 */
public enum FunctionValue implements FunctionSpec {
    ACTION(1),
    ASSEMBLY(0),
    ADD_META_IMPORT(2),
    SUBLIST_COLUMN(1);

    private final int argumentCount;

    FunctionValue(int argumentCount) {
        this.argumentCount = argumentCount;
    }

    @Override
    public int argumentCount() {
        return argumentCount;
    }
}
