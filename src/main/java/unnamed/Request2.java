package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An index run as its caller follows it: the scans still to be written (the runner adds each, the writer removes it
 * once its last points are stored) and the progress, which a caller that shows it takes by overriding accept.
 */
public class Request2 {
    private final Set<String> names = ConcurrentHashMap.newKeySet();

    /** The share of the points read and of the bytes written, each from 0 to 1. */
    public void accept(float progress, float fraction) {
    }

    public void add(String name) {
        names.add(name);
    }

    public void remove(String name) {
        names.remove(name);
    }

    /** The scans not yet written. */
    public Set<String> getNames() {
        return names;
    }
}
