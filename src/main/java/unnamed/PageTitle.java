package unnamed;

/**
 * The key path of one value a document shows: a value name, optionally a cell (column, row) of a table section, and
 * flags that ask for another form of the value. Written as {@code name[@col,row][#flags]}; the flags are
 * {@code s} short form (the bare number), {@code q} selection state, and {@code a}, {@code b}, {@code f} for the three
 * further forms callers ask for. Made by {@link #compose}, read back by the constructor.
 */
public class PageTitle {

    private static final String FLAGS = "sqabf";

    /** The whole key path as written. */
    public final String path;
    /** The value name. */
    public final String key;
    public final boolean shortForm;
    public final boolean stateQuery;
    /** Whether the path names a value. */
    public final boolean valid;

    public PageTitle(String path) {
        this.path = path;
        String rest = path;
        String flags = "";
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            flags = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        int at = rest.indexOf('@');
        boolean cellOk = true;
        if (at >= 0) {
            String[] cell = rest.substring(at + 1).split(",");
            rest = rest.substring(0, at);
            try {
                for (String c : cell) {
                    Integer.parseInt(c.trim());
                }
            } catch (NumberFormatException e) {
                cellOk = false;
            }
        }
        this.key = rest;
        this.shortForm = flags.indexOf('s') >= 0;
        this.stateQuery = flags.indexOf('q') >= 0;
        this.valid = cellOk && !rest.isEmpty();
    }

    /** The key path of value {@code name}, in cell (col, row) when either is not -1, with the forms asked for. */
    public static String compose(String name, int col, int row, boolean shortForm, boolean stateQuery, boolean a,
            boolean b, boolean f) {
        StringBuilder sb = new StringBuilder(buildBaseKey(name, col, row));
        boolean[] on = {shortForm, stateQuery, a, b, f};
        StringBuilder flags = new StringBuilder();
        for (int i = 0; i < on.length; i++) {
            if (on[i]) {
                flags.append(FLAGS.charAt(i));
            }
        }
        if (flags.length() > 0) {
            sb.append('#').append(flags);
        }
        return sb.toString();
    }

    public static String caption(String name, int col, int row, boolean shortForm, boolean stateQuery, boolean a,
            boolean b, boolean f) {
        return compose(name, col, row, shortForm, stateQuery, a, b, f);
    }

    public static String buildKey(String name, int col, int row, boolean shortForm, boolean stateQuery, boolean a,
            boolean b, boolean f) {
        return compose(name, col, row, shortForm, stateQuery, a, b, f);
    }

    /** The key path of value {@code name} in cell (col, row), without flags. */
    public static String buildBaseKey(String name, int col, int row) {
        return col == -1 && row == -1 ? name : name + "@" + col + "," + row;
    }

    /** The plain key path of value {@code name}. */
    public static String resolve(String name) {
        return compose(name, -1, -1, false, false, false, false, false);
    }

    public static String parse(String name) {
        return resolve(name);
    }
}
