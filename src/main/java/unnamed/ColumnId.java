package unnamed;

import java.nio.file.Path;
import java.util.Date;

/** The columns of the file list ({@link FileTableModel}), in model order, with their headers and value types. */
public enum ColumnId {
	selectionColumn("", Boolean.class),
	stateColumn("Status", FileStatus.class),
	fileNameColumn("File", Path.class),
	nameColumn("Name", String.class),
	originColumn("Folder", String.class),
	dateColumn("Modified", Date.class),
	idColumn("Id", String.class),
	chargeColumn("Revision", String.class),
	projectNameColumn("Project", String.class),
	projectIdColumn("Project id", String.class),
	initialStateColumn("Validation", EntryState.class),
	originUserColumn("Owner", String.class),
	originDateColumn("Created", Date.class),
	importedIdColumn("Job", String.class),
	filteredColumn("Filtered", Boolean.class),
	refreshColumn("On disk", Boolean.class),
	ignoredColumn("Ignored", Boolean.class);

	private final String header;
	private final Class<?> type;

	ColumnId(String header, Class<?> type) {
		this.header = header;
		this.type = type;
	}

	/** The column's index in the table model. */
	public int getModelIndex() {
		return ordinal();
	}

	/** The column's index in the table (the columns are not moved, so it is the model index). */
	public int getIndex() {
		return ordinal();
	}

	public String getHeader() {
		return Messages2.getString(header);
	}

	public Class<?> getType() {
		return type;
	}
}
