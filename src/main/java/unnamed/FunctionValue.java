package unnamed;

/** The rule functions whose events the program's parts act on. */
public enum FunctionValue {
    /** Marks the model nodes it matches as assemblies. */
    ASSEMBLY,
    /** Imports a metadata value under another name: (source name, target name). */
    ADD_META_IMPORT,
    /** Adds a column to the sub-lists of a project tab: (column). */
    SUBLIST_COLUMN
}
