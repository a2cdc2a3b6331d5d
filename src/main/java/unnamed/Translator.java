package unnamed;

/** Label texts of the shape-fit settings: a key of the "messages" bundle, or the English text itself. */
public final class Translator {
    private Translator() {
    }

    public static String translate(String key) {
        return Messages.get(key);
    }
}
