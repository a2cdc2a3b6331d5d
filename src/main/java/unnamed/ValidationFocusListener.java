package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Gives the keyboard focus to the first field of the validation dialog when its window gets the focus. */
class ValidationFocusListener implements WindowFocusListener {
	private final ValidationDialog dialog;

	ValidationFocusListener(ValidationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		if (dialog.getFocusOwner() == null) {
			dialog.getContentPane().transferFocus();
		}
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
	}
}
