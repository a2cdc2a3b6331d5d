package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the coordinate dialog's window is its Close button (and Escape): the preview is taken back. */
class DialogCloseListener extends WindowAdapter {
	private final CoordinateDialog dialog;

	DialogCloseListener(CoordinateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.confirmAndClose();
	}
}
