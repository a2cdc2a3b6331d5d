package unnamed;

/** One key of a data index: its stored value and a note. */
public class IndexEntry {

    public final Integer value;
    public final String note;

    public IndexEntry(int value, String note) {
        this.value = value;
        this.note = note;
    }
}
