package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table read from a text file: the first line names the columns, each further non-blank line is a row. Values are
 * separated by tabs, else semicolons, else commas.
 */
public class Target2 {

    private final List<String> columns = new ArrayList<>();
    private final List<String[]> rows = new ArrayList<>();

    /** The table of the file; empty when the file cannot be read. */
    public static Target2 fromPath(String path) {
        Target2 table = new Target2();
        try {
            List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
            for (String line : lines) {
                if (line.isBlank()) {
                    continue;
                }
                if (table.columns.isEmpty()) {
                    table.columns.addAll(Arrays.asList(record(line)));
                } else {
                    table.rows.add(record(line));
                }
            }
        } catch (IOException e) {
            AppLog.logger.error(AppLog.describe(e));
        }
        return table;
    }

    /** The values of one line of a table, trimmed. */
    public static String[] record(String line) {
        String separator = line.contains("\t") ? "\t" : line.contains(";") ? ";" : ",";
        String[] values = line.split(separator, -1);
        for (int i = 0; i < values.length; i++) {
            values[i] = values[i].trim();
        }
        return values;
    }

    public List<String> getColumnNames() {
        return columns;
    }

    public List<String[]> getRows() {
        return rows;
    }
}
