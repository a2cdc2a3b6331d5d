package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the file list out again when the import dialog changes size. */
class DialogResizeListener extends ComponentAdapter {
	private final SettingsDialog dialog;

	DialogResizeListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		dialog.manager.table.revalidate();
	}
}
