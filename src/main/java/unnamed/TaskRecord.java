package unnamed;

/**
 * A row of a task table: the task's name and its progress, 1-100 percent while it runs, else 0 or less: minus the
 * index of its state in {@link #states}. Shown as the row's status icon (IconTooltipRenderer) and as its own progress
 * bar or state text (ProgressCellRenderer).
 */
public class TaskRecord implements IconItem {
	/** The states, by minus the progress value. */
	public static final TaskState[] states = TaskState.values();

	private final String name;
	private int progress;
	private final ProgressPanel progressPanel = new ProgressPanel();

	public TaskRecord(String name) {
		this.name = name;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setState(TaskState state) {
		this.progress = -state.ordinal();
	}

	/** The panel whose bar shows the progress. */
	public ProgressPanel getProgressPanel() {
		return progressPanel;
	}

	private TaskState state() {
		return progress > 0 ? TaskState.WAITING : states[-progress];
	}

	@Override
	public String getDescription() {
		return progress > 0 ? name + ": " + progress + " %" : name + ": " + state().getText();
	}

	@Override
	public String getIconName() {
		return progress > 0 ? "icons/status/pending.png" : state().getIcon();
	}

	@Override
	public String toString() {
		return name;
	}
}
