package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * SQL of the record tables over a {@link ConnectionManager}: the columns are given as pairs of name and SQL type, the
 * statement by its key in the manager's store of the server.
 */
public final class DbUtil {

    private DbUtil() {
    }

    /** Takes every row out of the table ({@code verb} is the statement that does it, "DELETE FROM "). */
    public static void clearTable(ConnectionManager cm, String server, String key, String table, String[] columns, String verb) {
        clearTable(cm, server, key, table, columns, verb, "");
    }

    private static void clearTable(ConnectionManager cm, String server, String key, String table, String[] columns, String verb,
            String condition) {
        try {
            cm.getStatement(server, key).executeUpdate(verb + table + condition);
        } catch (Exception e) {
            AppLog.logger.fatal("Could not clear " + table + ": " + e.getMessage());
        }
    }

    /** Makes the table with its columns and primary key when it is not there yet. */
    public static void createTable(ConnectionManager cm, String server, String key, String table, String[] columns, String[] primaryKey) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
        for (int i = 0; i < columns.length / 2; i++) {
            sql.append(columns[2 * i]).append(' ').append(columns[2 * i + 1]).append(", ");
        }
        sql.append("PRIMARY KEY (").append(String.join(", ", primaryKey)).append("))");
        try {
            if (!hasTable(cm, server, table)) {
                cm.getStatement(server, key).executeUpdate(sql.toString());
            }
        } catch (Exception e) {
            AppLog.logger.fatal("Could not create " + table + ": " + e.getMessage());
        }
    }

    /** Makes the table when it is not there yet ({@link #createTable}). */
    public static void execute(ConnectionManager cm, String server, String key, String table, String[] columns,
            String[] primaryKey) {
        createTable(cm, server, key, table, columns, primaryKey);
    }

    /** Takes every row that has a value in the column out of the table. */
    public static void execute(ConnectionManager cm, String server, String key, String table, String[] columns, String column) {
        clearTable(cm, server, key, table, columns, "DELETE FROM ", " WHERE " + column + " IS NOT NULL");
    }

    /**
     * Adds the column (one of the pairs of name and type) to a table made before it had it: true when the table has
     * the column.
     */
    public static boolean executeWhere(ConnectionManager cm, String server, String key, String table, String[] columns,
            String column) {
        if (cm.getColumnNames(table).contains(column.toUpperCase())) {
            return true;
        }
        for (int i = 0; i < columns.length / 2; i++) {
            if (columns[2 * i].equals(column)) {
                try {
                    cm.getStatement(server, key).executeUpdate("ALTER TABLE " + table + " ADD COLUMN " + column + " " + columns[2 * i + 1]);
                    return true;
                } catch (Exception e) {
                    AppLog.logger.fatal("Could not add " + column + " to " + table + ": " + e.getMessage());
                }
            }
        }
        return false;
    }

    /** Writes the table to a sheet of its name in the workbook ({@link #exportTable}). */
    public static boolean execute(ConnectionManager cm, String server, String key, String table, String[] columns,
            XSSFWorkbook workbook) {
        return exportTable(cm, server, key, table, columns, workbook);
    }

    /** Whether the table is there with all its columns; {@code column} names the one the check is logged by. */
    public static boolean checkTable(ConnectionManager cm, String server, String key, String table, String[] columns, String column) {
        if (!hasTable(cm, server, table)) {
            AppLog.logger.error("No table " + table + " with column " + column);
            return false;
        }
        java.util.List<String> names = cm.getColumnNames(table);
        for (int i = 0; i < columns.length / 2; i++) {
            if (!names.contains(columns[2 * i].toUpperCase())) {
                AppLog.logger.error("Table " + table + " has no column " + columns[2 * i]);
                return false;
            }
        }
        return true;
    }

    private static boolean hasTable(ConnectionManager cm, String server, String table) {
        try (ResultSet rs = cm.getConnection(server).getMetaData().getTables(null, null, table.toUpperCase(), null)) {
            return rs.next();
        } catch (Exception e) {
            AppLog.logger.fatal("Could not look for " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** Writes the row's values (keyed by column name) into the row with its first column's value. */
    public static boolean updateRow(ConnectionManager cm, String server, String table, String[] columns, ConfigMap row) {
        return execute(cm, server, table, columns, columns[0], row);
    }

    /** Writes the row's values (keyed by column name) into the row whose key column has the row's value of it. */
    public static boolean execute(ConnectionManager cm, String server, String table, String[] columns, String keyColumn,
            ConfigMap row) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        java.util.List<Object> values = new java.util.ArrayList<>();
        for (int i = 0; i < columns.length / 2; i++) {
            if (!columns[2 * i].equals(keyColumn)) {
                sql.append(values.isEmpty() ? "" : ", ").append(columns[2 * i]).append(" = ?");
                values.add(row.get(columns[2 * i]));
            }
        }
        sql.append(" WHERE ").append(keyColumn).append(" = ?");
        values.add(row.get(keyColumn));
        return update(cm, server, table, sql.toString(), values) == 1;
    }

    /** Adds the row's values (keyed by column name) to the table as a new row. */
    public static boolean execute(ConnectionManager cm, String server, String table, String[] columns, ConfigMap row) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
        java.util.List<Object> values = new java.util.ArrayList<>();
        for (int i = 0; i < columns.length / 2; i++) {
            sql.append(i > 0 ? ", " : "").append(columns[2 * i]);
            values.add(row.get(columns[2 * i]));
        }
        sql.append(") VALUES (").append("?, ".repeat(values.size() - 1)).append("?)");
        return update(cm, server, table, sql.toString(), values) == 1;
    }

    /**
     * Sets the fields (names and texts) of the rows whose key column holds one of the keys: true when each key's
     * row was written.
     */
    public static boolean execute(ConnectionManager cm, String server, String key, String table, String[] columns,
            String[] fields, String[] texts, String keyColumn, String[] keys) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        java.util.List<Object> values = new java.util.ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            sql.append(i > 0 ? ", " : "").append(fields[i]).append(" = ?");
            values.add(texts[i]);
        }
        sql.append(" WHERE ").append(keyColumn).append(" IN (").append("?, ".repeat(keys.length - 1)).append("?)");
        values.addAll(java.util.Arrays.asList(keys));
        return update(cm, server, table, sql.toString(), values) == keys.length;
    }

    /** Runs the statement with its values on the server's connection: the number of rows changed, -1 when it fails. */
    private static int update(ConnectionManager cm, String server, String table, String sql, java.util.List<Object> values) {
        try (PreparedStatement stmt = cm.getConnection(server).prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++) {
                stmt.setObject(i + 1, values.get(i));
            }
            return stmt.executeUpdate();
        } catch (Exception e) {
            AppLog.logger.fatal("Could not write " + table + ": " + e.getMessage());
            return -1;
        }
    }

    /** The rows in the order of the column; filtered, only those whose last column is set (not 0). */
    public static ResultSet selectRows(ConnectionManager cm, String server, String key, String table, String[] columns,
            boolean filter, String orderBy) {
        return select(cm, server, key, table, columns, filter ? columns[columns.length - 2] + " <> 0" : null, orderBy);
    }

    /** The rows in the order of a column; filtered, only those whose column holds the value (of that SQL type). */
    public static ResultSet execute(ConnectionManager cm, String server, String key, String table, String[] columns,
            String column, int value, SqlType type, boolean filter, String orderBy) {
        return select(cm, server, key, table, columns,
                filter ? column + " = CAST(" + value + " AS " + type + ")" : null, orderBy);
    }

    private static ResultSet select(ConnectionManager cm, String server, String key, String table, String[] columns,
            String condition, String orderBy) {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.length / 2; i++) {
            sql.append(i > 0 ? ", " : "").append(columns[2 * i]);
        }
        sql.append(" FROM ").append(table);
        if (condition != null) {
            sql.append(" WHERE ").append(condition);
        }
        sql.append(" ORDER BY ").append(orderBy);
        try {
            return cm.getStatement(server, key).executeQuery(sql.toString());
        } catch (Exception e) {
            AppLog.logger.fatal("Could not read " + table + ": " + e.getMessage());
            return null;
        }
    }

    /** The row's values by column name. */
    public static ConfigMap readRow(ResultSet rs, String[] columns) {
        ConfigMap row = new ConfigMap();
        try {
            for (int i = 0; i < columns.length / 2; i++) {
                row.put(columns[2 * i], rs.getObject(columns[2 * i]));
            }
        } catch (Exception e) {
            AppLog.logger.debug(AppLog.stackTrace(e));
        }
        return row;
    }

    /** Writes the table to a sheet of its name in the workbook: a row of column names, then a row per record. */
    public static boolean exportTable(ConnectionManager cm, String server, String key, String table, String[] columns,
            XSSFWorkbook workbook) {
        Sheet sheet = workbook.createSheet(table);
        try (ResultSet rs = selectRows(cm, server, key, table, columns, false, columns[0])) {
            ResultSetMetaData md = rs.getMetaData();
            Row head = sheet.createRow(0);
            for (int c = 1; c <= md.getColumnCount(); c++) {
                head.createCell(c - 1).setCellValue(md.getColumnName(c));
            }
            int r = 1;
            while (rs.next()) {
                Row row = sheet.createRow(r++);
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    Object value = rs.getObject(c);
                    if (value instanceof Number number) {
                        row.createCell(c - 1).setCellValue(number.doubleValue());
                    } else {
                        row.createCell(c - 1).setCellValue(value == null ? "" : value.toString());
                    }
                }
            }
            return true;
        } catch (Exception e) {
            AppLog.logger.fatal("Could not export " + table + ": " + e.getMessage());
            return false;
        }
    }
}
