package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the import dialog's window keeps the list of known files (written to the user's folder) and hides it. */
class DialogCloseListener2 extends WindowAdapter {
	private final SettingsDialog dialog;

	DialogCloseListener2(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.discardAndClose();
	}
}
