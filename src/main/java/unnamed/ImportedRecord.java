package unnamed;

/** The record for which a map is picked: SelectionDialog offers OK (a pick) only when it is given one. */
public class ImportedRecord {
}
