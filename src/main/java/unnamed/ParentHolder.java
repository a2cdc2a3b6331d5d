package unnamed;

import java.util.function.BiConsumer;

/**
 * A stage of a task's progress: the share from {@code start} to {@code end} (percent) that it takes of the range it
 * divides, and the tracker that counts the stage's steps. The tracker's progress is passed on, mapped into that
 * share, to the tracker of the range the stage divides (see {@link ProgressSource}).
 */
public class ParentHolder {
    private final float start;
    private final float end;
    private final StageTracker tracker;
    /** The stage whose range this stage divides; set by the {@link ProgressSource} the stage belongs to. */
    ParentHolder owner;

    public ParentHolder(float start, float end) {
        this(start, end, 1);
    }

    /** A stage of {@code steps} steps. */
    public ParentHolder(float start, float end, int steps) {
        this.start = start;
        this.end = end;
        this.tracker = new StageTracker(steps);
    }

    public ProgressTracker getTracker() {
        return tracker;
    }

    private final class StageTracker extends ProgressTracker {
        private int total;

        StageTracker(int total) {
            this.total = total;
            setListener(this::forward);
        }

        /** The stage's percent, as a percent of the range the stage divides, to that range's tracker. */
        private void forward(Float percent, Messages message) {
            BiConsumer<Float, Messages> up = owner == null ? null : owner.getTracker().getListener();
            if (up != null) {
                up.accept(percent == null ? null : start + percent * (end - start) / 100.0F, message);
            }
        }

        @Override
        public int getTotal() {
            return total;
        }

        @Override
        public boolean setTotal(int total) {
            if (total <= getPosition()) {
                return false;
            }
            this.total = total;
            return true;
        }

        @Override
        public ParentHolder getParentNode() {
            return owner;
        }
    }
}
