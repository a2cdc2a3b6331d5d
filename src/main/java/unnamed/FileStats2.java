package unnamed;

/** An item that a timed update works on (EntityUpdater, EffectWorker): a project item (FileStats) or a group of them. */
public interface FileStats2 {
}
