package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The message window's OK button closes the window. */
class OkButtonListener implements ActionListener {
	private final MessageWindow window;

	OkButtonListener(MessageWindow window) {
		this.window = window;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		window.dispose();
	}
}
