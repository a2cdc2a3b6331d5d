package unnamed;

/** A tree node for a path entry of a session: its name (the session's), and the folder of the entry. */
public class EntryBuilder implements Exportable, Evaluator {
    private final String name;
    private final PathResolver entry;

    public EntryBuilder(String name, PathResolver entry) {
        this.name = name;
        this.entry = entry;
    }

    @Override
    public Object evaluate(String varName, String... directives) {
        if ("path".equals(varName)) {
            return entry == null ? "" : String.valueOf(entry.getBasePath());
        }
        return name;
    }
}
