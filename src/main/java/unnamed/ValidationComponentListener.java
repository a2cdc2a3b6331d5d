package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Frees the validation dialog once save, reject or cancel has hidden it. */
class ValidationComponentListener extends ComponentAdapter {
	private final ValidationDialog dialog;

	ValidationComponentListener(ValidationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		dialog.dispose();
	}
}
