package unnamed;

/**
 * A file of points of interest waiting for its import (ImportDialog's POI import): the import opens it in the
 * program once done, or closes it.
 */
public interface PendingItem {
    /** The name the import takes. */
    String getTitle();

    /** Closes the file: {@code save} keeps what was changed, {@code discard} drops the file once closed. */
    void close(boolean save, boolean discard);
}
