package unnamed;

/** A finished tree load: the model and task it was for, and the loaded tree. */
public class TreeResult {
	private final ExplorerModel model;
	private final TreeLoadTask task;
	private final Bundle bundle;

	public TreeResult(ExplorerModel model, TreeLoadTask task, Bundle bundle) {
		this.model = model;
		this.task = task;
		this.bundle = bundle;
	}

	public ExplorerModel getModel() {
		return model;
	}

	public TreeLoadTask getTask() {
		return task;
	}

	public Bundle getBundle() {
		return bundle;
	}
}
