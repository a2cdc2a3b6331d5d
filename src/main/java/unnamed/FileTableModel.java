package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the file list: one tracked document ({@link Document4}) a row, one {@link ColumnId} a column. Only the
 * selection column is edited: it checks the file for the next import.
 */
public class FileTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private final List<Document4> entries;

	public FileTableModel(List<Document4> entries) {
		this.entries = entries;
	}

	/** The rows changed in ways the list cannot tell: shows them all again. */
	public void refresh() {
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return entries.size();
	}

	@Override
	public int getColumnCount() {
		return ColumnId.values().length;
	}

	@Override
	public String getColumnName(int column) {
		return ColumnId.values()[column].getHeader();
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return ColumnId.values()[column].getType();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == ColumnId.selectionColumn.getModelIndex();
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		if (column == ColumnId.selectionColumn.getModelIndex() && row < entries.size()) {
			entries.get(row).setChecked(Boolean.TRUE.equals(value));
			fireTableCellUpdated(row, column);
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (row >= entries.size()) {
			return null;
		}
		Document4 entry = entries.get(row);
		Entity entity = entry.getEntity();
		ExportJob job = entry.getExportJob();
		switch (ColumnId.values()[column]) {
			case selectionColumn:
				return !entry.isSkipped();
			case stateColumn:
				return entry.getStatus();
			case fileNameColumn:
				return entry.getFile();
			case nameColumn:
				return entry.getName();
			case originColumn:
				Path folder = entry.getFile().toAbsolutePath().getParent();
				return folder == null ? "" : folder.toString();
			case dateColumn:
				return entry.getModified();
			case idColumn:
				return entry.getId();
			case chargeColumn:
				return entry.getRevision();
			case projectNameColumn:
				return entity == null ? "" : entity.getName();
			case projectIdColumn:
				return entity == null ? "" : String.valueOf(entity.getId());
			case initialStateColumn:
				return entry.getState();
			case originUserColumn:
				return entry.getOwner();
			case originDateColumn:
				return entry.getCreated();
			case importedIdColumn:
				return job == null ? "" : String.valueOf(job.getId());
			case filteredColumn:
				return entry.isFiltered();
			case refreshColumn:
				return entry.isPersistent();
			case ignoredColumn:
				return !entry.isIncluded();
			default:
				return null;
		}
	}
}
