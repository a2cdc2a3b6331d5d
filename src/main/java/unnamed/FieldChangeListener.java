package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Filters the import dialog's file list again while the name filter is typed. */
class FieldChangeListener implements DocumentListener {
	private final SettingsDialog dialog;

	FieldChangeListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		dialog.refresh();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		dialog.refresh();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		dialog.refresh();
	}
}
