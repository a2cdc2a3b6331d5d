package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the validation dialog's window is a cancel: the result tells the caller nothing was saved. */
class ValidationWindowListener extends WindowAdapter {
	private final ValidationDialog dialog;

	ValidationWindowListener(ValidationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.cancel();
	}
}
