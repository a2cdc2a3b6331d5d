package unnamed;

/** Name of a control an item keeps for its tool bar or property sheet (see {@link FlagName}). */
public interface Flag {
    String name();
}
