package unnamed;

import javax.swing.RowFilter;

/** Shows the rows of the file list whose status is the manager's status filter; all rows while it has none. */
class EntryRowFilter extends RowFilter<FileTableModel, Object> {
	private final FileListManager manager;

	EntryRowFilter(FileListManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean include(Entry<? extends FileTableModel, ? extends Object> row) {
		FileStatus wanted = manager.statusFilter;
		return wanted == null || manager.getEntryAt((Integer) row.getIdentifier()).getStatus() == wanted;
	}
}
