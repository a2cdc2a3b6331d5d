package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Shows the latest states of the files (the watcher may have changed them) when the import dialog gets the focus. */
class DialogFocusListener implements WindowFocusListener {
	private final SettingsDialog dialog;

	DialogFocusListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		dialog.manager.refreshModel();
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
	}
}
