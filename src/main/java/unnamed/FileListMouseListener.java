package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Mouse on the file list: a double click opens the row's document in the validation editor; the popup menu imports,
 * updates or ignores the file, submits it, or deletes it from the storage folder.
 */
class FileListMouseListener extends MouseAdapter {
	private final FileListManager manager;

	FileListMouseListener(FileListManager manager) {
		this.manager = manager;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		Document4 entry = entryAt(e);
		if (entry != null && e.getClickCount() == 2 && !e.isPopupTrigger()) {
			manager.openEditor(entry);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private Document4 entryAt(MouseEvent e) {
		int row = manager.table.rowAtPoint(e.getPoint());
		return row < 0 ? null : manager.getEntry(row);
	}

	private void showPopup(MouseEvent e) {
		Document4 entry = entryAt(e);
		if (!e.isPopupTrigger() || entry == null) {
			return;
		}
		int row = manager.table.rowAtPoint(e.getPoint());
		manager.table.setRowSelectionInterval(row, row);
		JPopupMenu menu = new JPopupMenu();
		add(menu, "Import", () -> manager.applyAction(entry, FileListManager.FIRST_MODE));
		add(menu, "Update", () -> manager.applyAction(entry, FileListManager.SECOND_MODE));
		add(menu, "Ignore", () -> manager.applyAction(entry, FileListManager.THIRD_MODE));
		menu.addSeparator();
		add(menu, "Edit...", () -> manager.openEditor(entry));
		add(menu, "Submit", () -> manager.submitEntry(entry));
		add(menu, "Delete file", () -> manager.deleteFile(entry));
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	private void add(JPopupMenu menu, String label, Runnable action) {
		JMenuItem item = new JMenuItem(Messages2.getString(label));
		item.addActionListener(a -> {
			action.run();
			manager.refreshModel();
		});
		menu.add(item);
	}
}
