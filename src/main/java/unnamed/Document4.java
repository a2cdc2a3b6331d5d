package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An entry of the list of exported and validated files: the file, its name, dates, revision, owner and notes, the
 * records of its exports, and its state in the list (checked, hidden, filtered, seen on disk).
 */
public class Document4 {
    /** Separator of the fields of an entry's line in a list file. */
    public static final String SEPARATOR = "\t";

    private final Path file;
    private String name;
    private Date created;
    private Date modified;
    private Date updated;
    private String revision = "";
    private String revisionLabel = "";
    private String owner = "";
    private String author = "";
    private String notes = "";
    private long checksum;
    private byte[] content;
    private Entity entity;
    private ExportJob exportJob;
    private final List<ExportRecord> records = new ArrayList<>();
    private boolean checked;
    private boolean hidden;
    private boolean filtered;
    private boolean seen;
    private EntryState state;
    private java.nio.charset.Charset charset = java.nio.charset.StandardCharsets.UTF_8;
    private FileStatus status = FileStatus.UNDEFINED;
    private EntryLoader loader;

    public Document4(Path file) {
        this.file = file;
        Path fileName = file.getFileName();
        name = fileName == null ? "" : fileName.toString();
    }

    /**
     * The entry written by {@link #describe} with {@link #SEPARATOR}: file, name, revision, revision label, owner,
     * author, created, modified (milliseconds), checksum, notes; {@code null} for a line that is no entry.
     */
    public static Document4 parse(String line) {
        String[] f = line.split(SEPARATOR, -1);
        if (f.length < 10 || f[0].isEmpty()) {
            return null;
        }
        try {
            Document4 entry = new Document4(Paths.get(f[0]));
            entry.name = f[1];
            entry.revision = f[2];
            entry.revisionLabel = f[3];
            entry.owner = f[4];
            entry.author = f[5];
            entry.created = f[6].isEmpty() ? null : new Date(Long.parseLong(f[6]));
            entry.modified = f[7].isEmpty() ? null : new Date(Long.parseLong(f[7]));
            entry.checksum = Long.parseLong(f[8]);
            entry.notes = f[9];
            return entry;
        } catch (RuntimeException e) {
            AppLog.logger.debug("Not a file entry: " + line);
            return null;
        }
    }

    /** The entry as one line, its fields in the order {@link #parse} reads them. */
    public String describe(String separator) {
        return String.join(separator, file.toString(), name, revision, revisionLabel, owner, author,
                created == null ? "" : String.valueOf(created.getTime()),
                modified == null ? "" : String.valueOf(modified.getTime()),
                String.valueOf(checksum), notes.replace(separator, " ").replace('\n', ' '));
    }

    public String getDetails() {
        return describe(", ");
    }

    /** Takes over what another reading of the same file found. */
    public void copyFrom(Document4 other) {
        name = other.name;
        created = other.created;
        modified = other.modified;
        updated = other.updated;
        revision = other.revision;
        revisionLabel = other.revisionLabel;
        owner = other.owner;
        author = other.author;
        notes = other.notes;
        checksum = other.checksum;
        state = other.state;
        records.clear();
        records.addAll(other.records);
    }

    /** The open project the document belongs to, null without one. */
    public Project getProject() {
        return ProjectRegistry.current() instanceof Project project ? project : null;
    }

    public Path getFile() {
        return file;
    }

    public String getPath() {
        return file.toString();
    }

    public String getFilePath() {
        return file.toString();
    }

    /** The file the entry was read from, which its export records name. */
    public java.io.File getSource() {
        return file.toFile();
    }

    /** The file name, as exported items name it. */
    public String getValue() {
        return name;
    }

    /** The entry's id: its file name. */
    public String getId() {
        Path fileName = file.getFileName();
        return fileName == null ? "" : fileName.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public String getInfo() {
        return name + " " + revision + " (" + owner + ")";
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public Date getModifiedDate() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    /** When the entry last changed: its update, else its modification. */
    public Date getTimestamp() {
        return updated != null ? updated : modified;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setRevisionLabel(String revisionLabel) {
        this.revisionLabel = revisionLabel;
    }

    /** Name of the user the entry belongs to. */
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setNotes(String notes) {
        this.notes = notes == null ? "" : notes;
    }

    public String getComment() {
        return notes;
    }

    /** What an export of the entry is titled with: its notes. */
    public String getExportTarget() {
        return notes;
    }

    /** The validation's revision label and notes. */
    public String getSummary() {
        return notes.isEmpty() ? revisionLabel : revisionLabel + ": " + notes;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    /** The content of the item loaded from the document, kept with the entry. */
    public void setContent(byte[] content) {
        this.content = content;
    }

    public Entity getEntity() {
        return entity;
    }

    public ExportJob getExportJob() {
        return exportJob;
    }

    /** The project folder (job) the entry's document was loaded into; null while it is not loaded. */
    public void setExportJob(ExportJob exportJob) {
        this.exportJob = exportJob;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /** Finds the loader that reads the entry's file ({@link #getLoader()}; null when none takes its type). */
    public void load() {
        loader = EntryLoader.forFile(file);
    }

    public EntryLoader getLoader() {
        return loader;
    }

    /** Whether the document was exported: it has a record of an export. */
    public boolean isPublished() {
        return getRecord() != null;
    }

    /** Whether its latest export was put away (the record is hidden). */
    public boolean isArchived() {
        return getRecord() != null && getRecord().hidden;
    }

    public void addRecord(ExportRecord record) {
        records.add(record);
    }

    /** The latest export record, or {@code null}. */
    public ExportRecord getRecord() {
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    /** The entry's state in the validation; {@code null} for an export that is not being validated. */
    public EntryState getState() {
        return state;
    }

    public EntryState getEntryState() {
        return state;
    }

    public void setState(EntryState state) {
        this.state = state;
    }

    /** Where the file stands against the list: new, up to date, outdated, ignored or deleted. */
    public FileStatus getStatus() {
        return status;
    }

    public FileStatus getFileStatus() {
        return status;
    }

    public FileStatus getExportState() {
        return status;
    }

    public void setStatus(FileStatus status) {
        this.status = status;
    }

    public void setFileStatus(FileStatus status) {
        this.status = status;
    }

    /** The character set the entry's file is written in. */
    public java.nio.charset.Charset getCharset() {
        return charset;
    }

    public void setCharset(java.nio.charset.Charset charset) {
        this.charset = charset;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** An entry not checked for processing is skipped. */
    public boolean isSkipped() {
        return !checked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isIncluded() {
        return !hidden;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    /** Whether the list's filters hide the entry. */
    public boolean isFiltered() {
        return filtered;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    /** Whether the last look at the disk found the file. */
    public boolean isPersistent() {
        return seen;
    }

    public boolean isLocal() {
        return Files.exists(file);
    }

    /** A file that is there but may not be written is locked. */
    public boolean isLocked() {
        return Files.exists(file) && !Files.isWritable(file);
    }

    /** A row without a file. */
    public boolean isPlaceholder() {
        return file.getFileName() == null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Document4 && ((Document4) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
