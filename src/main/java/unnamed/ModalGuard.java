package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The running program instance: its id (written into the files it makes), the character set of its text files, and
 * whether its own modal guard is on (a native file chooser switches it off while it is open).
 */
public final class ModalGuard {
    /** The character set of the program's text files. */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private static final String ID = UUID.randomUUID().toString();
    private static volatile boolean enabled = true;

    private ModalGuard() {
    }

    /** The id of this program instance. */
    public static String getId() {
        return ID;
    }

    /** The id of the instance that writes now: this one. */
    public static String currentId() {
        return ID;
    }

    /** A new signature for a piece of work (an export), unique among all instances. */
    public static String newSignature() {
        return UUID.randomUUID().toString();
    }

    /** The character set files are written in now. */
    public static Charset current() {
        return CHARSET;
    }

    /** The properties a query of the items of one list of an entity carries: the list and the instance asking. */
    public static ConfigMap createProperties(ChangeSource source) {
        ConfigMap map = new ConfigMap();
        map.put("source", source.name());
        map.put("instance", ID);
        return map;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
