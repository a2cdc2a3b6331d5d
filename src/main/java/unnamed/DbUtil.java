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
        try {
            cm.getStatement(server, key).executeUpdate(verb + table);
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
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 1; i < columns.length / 2; i++) {
            sql.append(i > 1 ? ", " : "").append(columns[2 * i]).append(" = ?");
        }
        sql.append(" WHERE ").append(columns[0]).append(" = ?");
        try (PreparedStatement stmt = cm.getConnection(server).prepareStatement(sql.toString())) {
            int n = columns.length / 2;
            for (int i = 1; i < n; i++) {
                stmt.setObject(i, row.get(columns[2 * i]));
            }
            stmt.setObject(n, row.get(columns[0]));
            return stmt.executeUpdate() == 1;
        } catch (Exception e) {
            AppLog.logger.fatal("Could not update " + table + ": " + e.getMessage());
            return false;
        }
    }

    /** The rows in the order of the column; filtered, only those whose last column is set (not 0). */
    public static ResultSet selectRows(ConnectionManager cm, String server, String key, String table, String[] columns,
            boolean filter, String orderBy) {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.length / 2; i++) {
            sql.append(i > 0 ? ", " : "").append(columns[2 * i]);
        }
        sql.append(" FROM ").append(table);
        if (filter) {
            sql.append(" WHERE ").append(columns[columns.length - 2]).append(" <> 0");
        }
        sql.append(" ORDER BY ").append(orderBy);
        try {
            return cm.getStatement(server, key).executeQuery(sql.toString());
        } catch (Exception e) {
            AppLog.logger.fatal("Could not read " + table + ": " + e.getMessage());
            return null;
        }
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
