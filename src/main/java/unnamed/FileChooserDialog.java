/*
 * A modal base dialog that gets its filters, start directory, start file, preselected filter and
 * title from subclass hooks and opens a file chooser through FileDialogs.show. When the user
 * accepts, it keeps the returned files, hands the first file (normalized) and the chosen filter
 * back to the subclass, and reports success. The static resolveFile helper picks a usable starting
 * file from the settings.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JDialog;

public abstract class FileChooserDialog extends JDialog {

	private static final long serialVersionUID = -5460344758856904363L;

	@NotNull
	protected Context context;

	/*-----------------------------------------------------------------------------------------
	 * Files
	 *---------------------------------------------------------------------------------------*/

	@NotNull
	protected List<File> selectedFiles = new ArrayList<>();
	@NotNull
	public List<File> getSelectedFiles() {
		return selectedFiles;
	}

	/**
	 * Throws NullPointerException at once when context is null, so the field is never null
	 * afterwards.
	 */
	protected FileChooserDialog(Window owner, Context context) {
		super(owner, ModalityType.APPLICATION_MODAL);
		this.context = Objects.requireNonNull(context);
	}

	@Nullable
	public abstract List<ExtensionFilter> getFilters();

	@NotNull
	public abstract FileSystemContext getInitialDirectory();
	@Nullable
	public abstract File getInitialFile();

	protected abstract boolean acceptFile(@Nullable File file);

	@Nullable
	public abstract ExtensionFilter getSelectedFilter();
	protected abstract boolean acceptFilter(@Nullable ExtensionFilter filter);

	protected Messages getDialogTitle() {
		return null;
	}

	protected boolean isSortEnabled() {
		return true;
	}

	/*-----------------------------------------------------------------------------------------
	 * Show
	 *---------------------------------------------------------------------------------------*/

	public boolean showDialog() {
		List<ExtensionFilter> filters = getFilters();

		// The list from getFilters is sorted before it reaches the dialog, so the order shown
		// depends on this hook.
		if (isSortEnabled()) {
			FileChooserHook.sortFilters(filters);
		}

		FileResult result = FileDialogs
				.show(getInitialDirectory(), getInitialFile(), "", filters, getSelectedFilter(), getDialogTitle());

		// On a null or declined result, selectedFiles keeps its previous contents and the method
		// returns false.
		if (result != null && result.isAccepted()) {
			selectedFiles = result.getFiles();
			// Needs the accepted result to hold at least one file, since get(0) throws on an empty
			// list. Only the first file is reported.
			acceptFile(FileUtil.normalize(getSelectedFiles().get(0)));
			acceptFilter(result.getFilter());
			return true;
		}

		return false;
	}

	/**
	 * Falls back in two steps. An unset file is replaced by the session's last path. If that path
	 * does not exist, the base path is returned without checking whether it exists.
	 */
	public static File resolveFile(@Nullable File last, @NotNull Settings settings, @NotNull UserSession session) {
		if (Checks.isUnset(last)) {
			last = settings.getLastPath(session).toFile();
		}
		if (!last.exists()) {
			last = settings.getBasePath(session, false).toFile();
		}
		return last;
	}
}
