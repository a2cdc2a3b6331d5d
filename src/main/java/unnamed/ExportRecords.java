package unnamed;

import java.io.File;

/** The export records of a project: makes the record of an exported file and keeps it with the project. */
public class ExportRecords {
    private final Config2 project;

    public ExportRecords(Config2 project) {
        this.project = project;
    }

    /** A new record of the file, added to the project's records. */
    public ExportRecord create(File file) {
        ExportRecord record = new ExportRecord();
        record.setPath(file.toPath());
        record.name = file.getName();
        project.addRecord(record, false);
        return record;
    }
}
