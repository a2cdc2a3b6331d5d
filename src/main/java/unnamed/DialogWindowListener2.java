package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Filters and counts the file list again when the import dialog opens. */
class DialogWindowListener2 extends WindowAdapter {
	private final SettingsDialog dialog;

	DialogWindowListener2(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		dialog.refresh();
	}
}
