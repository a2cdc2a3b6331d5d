package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The index of a project's exported documents: one record per document (its id, file, target and version text). The
 * index file lists them one a line, tab-separated, after a first line naming the program instance that wrote it.
 */
public class ExportIndex {
    /** A new record for the document with that id. */
    public ExportRecord createRecord(String id) {
        ExportRecord record = new ExportRecord();
        record.name = id;
        return record;
    }

    /** The records an index file lists; none when there is no such file. */
    public List<ExportRecord> readRecords(File file) {
        List<ExportRecord> list = new ArrayList<>();
        if (!file.isFile()) {
            return list;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), ModalGuard.CHARSET)) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] p = line.split("\t", -1);
                ExportRecord record = new ExportRecord();
                record.name = p[0];
                record.setPath(p.length > 1 && !p[1].isEmpty() ? Paths.get(p[1]) : null);
                record.target = p.length > 2 && !p[2].isEmpty() ? p[2] : null;
                record.setVersionInfo(p.length > 3 && !p[3].isEmpty() ? p[3] : null, true);
                list.add(record);
            }
        } catch (IOException e) {
            AppLog.logger.error("Cannot read the export index " + file + ": " + e.getMessage());
        }
        return list;
    }

    /** Writes the records to the index file, the writer's id first. */
    public static void write(List<ExportRecord> records, String file, String writerId) {
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(file), ModalGuard.CHARSET))) {
            out.println("# " + writerId);
            for (ExportRecord r : records) {
                out.println(text(r.name) + "\t" + text(r.getPath()) + "\t" + text(r.getTarget()) + "\t"
                        + text(r.getVersionInfo()));
            }
        } catch (IOException e) {
            AppLog.logger.error("Cannot write the export index " + file + ": " + e.getMessage());
        }
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
