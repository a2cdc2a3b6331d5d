package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the coordinate dialog's window cancels it: the preview is taken back. */
class DialogCloseListener extends WindowAdapter {
	private final CoordinateDialog dialog;

	DialogCloseListener(CoordinateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.cancel();
	}
}
