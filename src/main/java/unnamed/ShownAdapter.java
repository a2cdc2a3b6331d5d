/*
 * Keeps the dialog it is created with and does nothing when the component is shown.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownAdapter extends ComponentAdapter {

	final OwnerDialog dialog;

	ShownAdapter(OwnerDialog mydialog) {
		super();
		this.dialog = mydialog;
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

}
