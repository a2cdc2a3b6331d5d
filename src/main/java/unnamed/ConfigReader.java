package unnamed;

/** Reads an option text "key=value; flag; ..." into a map of texts; a key without '=' gets the empty text. */
public class ConfigReader {

    /** The options of the text, null when it holds none. */
    public static ConfigMap parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        ConfigMap map = new ConfigMap();
        for (String part : text.split(";")) {
            int eq = part.indexOf('=');
            String key = (eq < 0 ? part : part.substring(0, eq)).trim();
            if (!key.isEmpty()) {
                map.put(key, eq < 0 ? "" : part.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
