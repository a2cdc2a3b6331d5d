package unnamed;

/** An event of the program that the configured events of the {@link EventRegistry} answer. */
public interface EventEntry {
}
