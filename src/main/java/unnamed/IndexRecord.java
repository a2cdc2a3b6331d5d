package unnamed;

/** A record (a session or an output) that a data index lays out. */
public interface IndexRecord {
}
