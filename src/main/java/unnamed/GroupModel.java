package unnamed;

import java.awt.Toolkit;

import javax.swing.Timer;

/**
 * The timer behind a {@link TimerWindow}: a duration counted in a time unit, played, paused, resumed and stopped;
 * at the end of each run it beeps unless muted, and starts again while it loops.
 */
public class GroupModel {
	/** The states of the timer, with the word the status line shows. */
	public enum State {
		STOPPED("stopped"), RUNNING("running"), PAUSED("paused");

		private final String text;

		State(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	private static final int TICK = 10;

	private int duration = 1;
	private DurationUnit unit = DurationUnit.SECONDS;
	private State state = State.STOPPED;
	private boolean loop = true;
	private boolean muted;
	private long elapsed;
	private long lastTick;
	private int runs;
	private final Timer timer = new Timer(TICK, e -> tick());

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setTimeUnit(DurationUnit unit) {
		this.unit = unit;
	}

	/** The length of one run in milliseconds. */
	public long getDurationMillis() {
		return (long) DurationUnit.convert(duration, unit);
	}

	/** Starts a run from its beginning. */
	public void play() {
		elapsed = 0;
		runs = 0;
		start();
	}

	public void pause() {
		if (state == State.RUNNING) {
			timer.stop();
			elapsed += System.currentTimeMillis() - lastTick;
			state = State.PAUSED;
		}
	}

	/** Goes on from where the run was paused. */
	public void resume() {
		if (state == State.PAUSED) {
			start();
		}
	}

	public void stop() {
		timer.stop();
		elapsed = 0;
		state = State.STOPPED;
	}

	private void start() {
		lastTick = System.currentTimeMillis();
		state = State.RUNNING;
		timer.start();
	}

	private void tick() {
		long now = System.currentTimeMillis();
		elapsed += now - lastTick;
		lastTick = now;
		if (elapsed < getDurationMillis()) {
			return;
		}
		runs++;
		if (!muted) {
			Toolkit.getDefaultToolkit().beep();
		}
		if (loop) {
			elapsed = 0;
		} else {
			stop();
		}
	}

	public State getState() {
		return state;
	}

	public boolean isLoop() {
		return loop;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	/** The runs ended since play. */
	public int getRuns() {
		return runs;
	}
}
