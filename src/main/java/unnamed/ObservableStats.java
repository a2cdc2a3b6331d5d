/*
 * Holds a progress value and transfer counters for observers, and notifies them whenever progress
 * is set or notifyChanged is called. The class initialiser puts a five-slot array in the static
 * string cache when it is empty.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

public class ObservableStats extends Observable {
    private long progress = 0;
    private int retries = 0;
    private long bytesRead = 0;
    private long bytesWritten = 0;

    public long getProgress() {
        return progress;
    }

    /**
     * Whatever the parameter name says, the value is stored as progress, and observers are
     * notified at once.
     */
    public void setProgress(long bytesRead) {

        this.progress = bytesRead;
        notifyChanged();
    }

    public int getRetries() {
        return retries;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    public void notifyChanged() {
        // setChanged must come first, because notifyObservers does nothing unless the changed flag
        // is set.
        setChanged();
        notifyObservers();

    }

    public ObservableStats(Observer observer) {
        if (observer != null) {
            addObserver(observer);
        }
    }

    /**
     * Counters are only summed here; observers hear of it only when notifyChanged or setProgress
     * next runs.
     */
    public void addTransfer(long input, long output) {
        this.bytesRead += input;
        this.bytesWritten += output;
    }
    private static String[] cache;

    static {
        
        if (getCache() == null) {
            setCache(new String[5]);
        }
    }

    public static void setCache(final String[] cache) {
        ObservableStats.cache = cache;
    }

    public static String[] getCache() {
        return ObservableStats.cache;
    }
}
