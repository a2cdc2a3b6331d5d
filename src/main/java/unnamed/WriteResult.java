package unnamed;

/** What was written of an index's entries: the bytes of their data and how many there are. */
public class WriteResult {
    public final long size;
    public final long count;

    public WriteResult(long size, long count) {
        this.size = size;
        this.count = count;
    }
}
