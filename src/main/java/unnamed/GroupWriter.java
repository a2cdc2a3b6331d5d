package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

/** Writes the documents of one group as an archive in a folder (one entry a document), reporting its progress. */
public final class GroupWriter {

    private GroupWriter() {
    }

    /** Writes folder/key.zip; false, with the error reported, when it cannot be written. */
    public static boolean writeGroup(Path directory, String key, List<Document3> items, ProgressDialog2 progress) {
        File file = directory.resolve(ReportExporter2.nameFormatW.format(key, true)).toFile();
        progress.setMessage(key);
        try (ArchiveWriter writer = new ArchiveWriter(file)) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).exportTo(writer, null);
                progress.updateProgress(100.0F * (i + 1) / items.size());
            }
        } catch (IOException e) {
            progress.error(file + ": " + e.getMessage());
            return false;
        }
        return true;
    }
}
