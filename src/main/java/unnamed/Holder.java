package unnamed;

/**
 * A member of a group that shots link to (an object of a camera shot's schedule, an {@link Account}): a shot's
 * attachments are holders, and a holder is told when a shot lets it go.
 */
public interface Holder {
    /** The shot no longer links to this member. */
    void detach(Item2 shot);
}
