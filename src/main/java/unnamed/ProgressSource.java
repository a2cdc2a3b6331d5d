package unnamed;

/**
 * A task's progress in stages: the stages divide the range of a parent stage (or the whole task), one after the
 * other. The current stage counts its own steps; {@link #report(Messages)} ends it and starts the next one.
 */
public class ProgressSource {
    private final ParentHolder[] stages;
    private int current;

    /** Stages dividing the range of {@code parent}; with no parent, the progress goes no further than the stages. */
    public ProgressSource(ParentHolder parent, ParentHolder... stages) {
        this.stages = stages;
        for (ParentHolder stage : stages) {
            stage.owner = parent;
        }
    }

    /** The current stage. */
    public ParentHolder getRootHolder() {
        return stages[current];
    }

    /** The tracker of the current stage. */
    public ProgressTracker getTracker() {
        return getRootHolder().getTracker();
    }

    /** Ends the current stage with the message and starts the next one. */
    public void report(Messages message) {
        getTracker().moveToEnd(message);
        if (current < stages.length - 1) {
            current++;
        }
    }

    /** One step of the current stage, with its message; false when the stage has no step left. */
    public boolean accepts(Messages message) {
        return getTracker().next(message);
    }
}
