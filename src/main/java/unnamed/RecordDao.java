package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordDao {
    private static final String tableName;
    private static String[] columnNames;
    private static final String[] stringTable;

    static {
        String[] table = new String[22];
        int count = 0;

        // first block of packed strings, decoded with key 119
        String data = "}m5\u0003ff'\u000cbb3cW\u000e|\u001c\u0011T\u00156\u000cpf-eK\n\u000erq.m?\u0007ff\"oM\u000b}\u0009GW\u0000Tz\"KZW\u0004zb,e\u0018wL\u0014L{o@[WARz.J\u0014Q\u0004Cp=JG\u0019A\u0019wL\u0014L{o@[WACs ]Q\u0003\u0013E| \\PP[\u0000\u0017wL\u0014L{o@[WALp.J\u0014Q\u0004Cp=J\u000e\u0003\u0003}m5\u0009GW\u0000Tz\"KZW\u0007ff\"oM\u000b}\u0009GW\u0000Tz\"KZW\u0004zb,e\u0006]M\u0012Em;";
        int dataLength = data.length();
        char chunkLength = '\u0003';
        int pos = -1;
        while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            table[count++] = decode(chunk, 119);
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
            } else {
                break;
            }
        }

        // second block of packed strings, decoded with key 25
        data = "vm\u0019z\u000b]\u0001<\u0001\u0012\u001f\u000e@\u001c5r`\r\u0005J\u001c4\u0001\u0009\u001em2n\u0019\u0019\"z\"\u0015\u0001.59/'\u001fR%(9/<\u0014B/()5n\u0003\u0008\u0008I\u0002\u0013\u0009\u0007\u0009\u0008C\u000b2u`";
        dataLength = data.length();
        chunkLength = '\u0002';
        pos = -1;
        while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            table[count++] = decode(chunk, 25);
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
            } else {
                break;
            }
        }

        stringTable = table;
        tableName = stringTable[4];
        String[] columns = new String[6];
        columns[0] = stringTable[20];
        columns[1] = stringTable[10];
        columns[2] = stringTable[6];
        columns[3] = stringTable[2];
        columns[4] = stringTable[1];
        columns[5] = stringTable[0];
        columnNames = columns;
    }

    // each character is XORed with the key and a mask that depends on its position
    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 67;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 87;
                    break;
                case 4:
                    mask = 104;
                    break;
                case 5:
                    mask = 56;
                    break;
                default:
                    mask = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public static void clearRecords(ConnectionManager conf, String tmplName) {
        DbUtil.clearTable(conf, tmplName, stringTable[13], stringTable[12], columnNames, stringTable[3]);
    }

    public static boolean checkRecords(ConnectionManager conf, String tmplName) {
        DbUtil.createTable(conf, tmplName, stringTable[5], stringTable[4], columnNames, new String[] { stringTable[20] });
        return DbUtil.checkTable(conf, tmplName, stringTable[5], stringTable[4], columnNames, stringTable[19]);
    }

    public static boolean updateRecord(ConnectionManager conf, String tmplName, ConfigMap rec) {
        boolean result = DbUtil.updateRow(conf, tmplName, stringTable[4], columnNames, rec);
        return result;
    }

    public static List<ConfigMap> loadRecords(ConnectionManager conf, String tmplName, boolean filter) {
        List<ConfigMap> records = null;
        ResultSet rs = DbUtil.selectRows(conf, tmplName, stringTable[5], stringTable[4], columnNames, filter, stringTable[20]);
        if (rs != null) {
            records = new ArrayList<ConfigMap>();
            try {
                while (rs.next()) {
                    ConfigMap e = readRecord(rs);
                    records.add(e);
                }
            } catch (Exception e2) {
                AppLog.logger.fatal(stringTable[7] + e2.getMessage());
            }
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e2) {
                AppLog.logger.fatal(stringTable[8] + e2.getMessage());
            }
        }
        return records;
    }

    public static boolean insertRecord(ConnectionManager conf, String tmplName, Entity rec) {
        boolean result = true;
        PreparedStatement stmt = (PreparedStatement) conf.getStatement(tmplName, stringTable[15]);
        int param = 1;
        try {
            stmt.setInt(param++, rec.getId());
            stmt.setString(param++, rec.getName());
            ColoredItem attr = rec.getItem(false);
            int value = attr == null ? 0 : (int) attr.getId();
            stmt.setInt(param++, value);
            stmt.setInt(param++, rec.getId());
            stmt.executeUpdate();
        } catch (Exception e) {
            AppLog.logger.fatal(stringTable[18] + e.getMessage());
            result = false;
        }
        return result;
    }

    public static ConfigMap readRecord(ResultSet rs) {
        if (rs == null) {
            return null;
        }
        ConfigMap rec = null;
        try {
            rec = new ConfigMap();
            rec.put(stringTable[20], rs.getInt(1));
            rec.put((Object) stringTable[14], (Object) rs.getString(2));
            rec.put(stringTable[19], rs.getInt(3));
        } catch (Exception e) {
            AppLog.logger.debug(AppLog.stackTrace(e));
        }
        return rec;
    }

    public static ConfigMap loadRecord(ConnectionManager conf, String tmplName, int idx) {
        Statement stmt = conf.getStatement(tmplName, stringTable[11]);
        String sql = stringTable[21];
        int i = 0;
        while (i < columnNames.length / 2) {
            if (i == 0) {
                sql += columnNames[2 * i];
            } else {
                sql += stringTable[16] + columnNames[2 * i];
            }
            i++;
        }
        sql += stringTable[17] + idx;
        ResultSet rs = null;
        try {
            rs = stmt.executeQuery(sql);
        } catch (Exception e) {
            AppLog.logger.fatal(stringTable[9] + e.getMessage());
        }
        if (rs == null) {
            return null;
        }
        ConfigMap rec = null;
        try {
            rec = new ConfigMap();
            while (rs.next()) {
                rec = readRecord(rs);
            }
        } catch (Exception e) {
            AppLog.logger.debug(AppLog.stackTrace(e));
        }
        return rec;
    }

    public static boolean writeWorkbook(ConnectionManager conf, String tmplName, XSSFWorkbook workbook) {
        boolean result = DbUtil.exportTable(conf, tmplName, stringTable[5], stringTable[4], columnNames, workbook);
        return result;
    }
}
