package unnamed;

/**
 * Runs a timed update (EntityUpdater) of an item, or of a group's visible items one after another, in the
 * background: its progress shows in the program's progress panel, and it can be paused and cancelled.
 */
public class EffectWorker extends ProgressWorker {
    private final FileStats2 entity;
    private final float duration;
    private final double maxSpeed;
    private final double acceleration;

    public EffectWorker(ConfigMap params, FileStats2 entity, float duration, double maxSpeed, double acceleration) {
        super(params, Context.current() != null ? Context.current().getProgress() : null);
        this.entity = entity;
        this.duration = duration;
        this.maxSpeed = maxSpeed;
        this.acceleration = acceleration;
        this.pauseEnabled = true;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        EntityUpdater.updateEntity(entity, duration, maxSpeed, acceleration, this, 0f, false);
        return 0;
    }
}
