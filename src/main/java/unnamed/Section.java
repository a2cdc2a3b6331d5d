package unnamed;

/** The header section of a data file: its lines start with the section's prefix, which readers skip. */
public class Section {

    /** Header lines marked by "# ". */
    public static final Section DEFAULT = new Section("# ");

    private final String prefix;

    private Section(String prefix) {
        this.prefix = prefix;
    }

    public String prefix() {
        return prefix;
    }
}
