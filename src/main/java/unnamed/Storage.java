package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** A store of string values by key, shared by background workers (thread safe). */
public class Storage extends ConcurrentHashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
