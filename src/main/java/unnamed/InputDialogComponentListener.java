package unnamed;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Puts the focus in the name field (the dialog's first component) each time the name input dialog is shown. */
class InputDialogComponentListener extends ComponentAdapter {
	private final InputDialog dialog;

	InputDialogComponentListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		Component first = dialog.getFocusTraversalPolicy().getFirstComponent(dialog);
		if (first != null) {
			first.requestFocusInWindow();
		}
	}
}
