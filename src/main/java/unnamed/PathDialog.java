package unnamed;

import java.nio.file.Path;

/**
 * Dialog used to select a file, using validity check.
 */
public abstract class PathDialog extends ButtonDialog {
	/** Path to use */
	protected Path path = PathDefaults.get();

	/** Name to use, if available */
	protected String name;

	/**
	 * Create a path dialog.
	 */
	PathDialog() {
	}

	/**
	 * Gets file to inspect.
	 *
	 * @return the path
	 */
	public Path getPath() {
		return path;
	}

	/**
	 * Sets file to inspect and reloads data.
	 *
	 * @param input
	 *            file to select
	 * @return always {@code true}
	 */
	public boolean setPath(Path input) {
		this.path = input;

		reloadData();

		return true;
	}

	/**
	 * Gets file original name.
	 *
	 * @return the original name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets file original name.
	 *
	 * @param input
	 *            file original name
	 * @return always {@code true}
	 */
	public boolean setName(String input) {
		this.name = input;

		return true;
	}

	@Override
	protected DialogType getDialogType() {
		return DialogType.VALIDATE_CANCEL;
	}

	@Override
	protected void refresh() {
		reloadData();
		super.refresh();
	}

	/**
	 * Whether the dialog closes after a validating action.
	 */
	@Override
	protected abstract boolean isAutoClose();

	/**
	 * Permits to enable validation
	 *
	 * @return true if dialog can be validated
	 */
	@Override
	protected boolean canValidate() {
		return isPathValid() && AppInfo.PATH_CHECK.accepts(path);
	}

	/**
	 * Reloads data. Every time window is refreshed.
	 */
	protected abstract void reloadData();

	/**
	 * Checks if file path is valid.
	 *
	 * @return true if file is valid
	 */
	protected boolean isPathValid() {
		return !CollectionUtils.isEmpty(path) && path.toFile().exists();
	}
}
