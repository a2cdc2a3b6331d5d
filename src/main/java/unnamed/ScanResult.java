package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What applying a metadata table found: whether the table can be applied at all, the documents that got their
 * metadata, the names of the table without a document, those of documents left alone because they have unsaved
 * changes, and the notes on the table (a table without metadata columns goes to the check's report).
 */
public class ScanResult {
    public final boolean valid;
    public final List<Document3> matched = new ArrayList<>();
    public final List<String> missing = new ArrayList<>();
    public final List<String> modified = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();

    public ScanResult(MetadataCheck check, Target2 target) {
        valid = target.getColumnNames().size() >= 2;
        if (valid) {
            messages.add("Columns: " + String.join(", ", target.getColumnNames().subList(1, target.getColumnNames().size())));
        } else {
            check.reporter.addValue(NoteStore.ERROR, "No metadata column in " + check.getPath());
        }
    }

    /** The summary: complete, or applied with names missing or documents left alone. */
    public String getMessage() {
        return missing.isEmpty() && modified.isEmpty() ? "Metadata applied to every document"
                : "Metadata applied, with warnings";
    }
}
