package unnamed;

import java.awt.Window;

import javax.swing.JDialog;

/** A dialog over its owner window that hears when it is shown (ShownAdapter). */
class OwnerDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	OwnerDialog(Window owner, String title) {
		super(owner, title);
		addComponentListener(new ShownAdapter(this));
	}
}
