/*
 * Keeps a controller registered with the shared Context only while this frame is visible; showing
 * refreshes its toolbar and raises its frame, while hiding saves the size and drops the
 * controller's frame reference.
 */
package unnamed;

import java.awt.HeadlessException;

import javax.swing.JFrame;

/**
 * Frame that registers its controller while shown and releases it when hidden.
 */
class WindowFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	final MainController controller;

	WindowFrame(MainController controller) throws HeadlessException {
		super();
		this.controller = controller;
	}

	@Override
	public void setVisible(boolean visible) {

		super.setVisible(visible);
		if (visible) {
			controller.refreshToolBar();
			Context.getInstance().addController(controller);
			controller.frame.toFront();
		} else {
			// The field is static, so each hide overwrites one size shared by all controllers.
			MainController.windowSize = getSize();
			controller.frame = null;
			Context.getInstance().removeController(controller);
		}
	}
}
