package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/** Closing the name input dialog by its window button answers it as closed: the name is not confirmed. */
class InputDialogWindowListener extends WindowAdapter {
	private final InputDialog dialog;

	InputDialogWindowListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.getOptionPane().setValue(JOptionPane.CLOSED_OPTION);
	}
}
