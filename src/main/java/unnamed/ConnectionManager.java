package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

public class ConnectionManager {

    public static boolean initialized;
    public static boolean transactional;

    public static final String REFERENCE_TEXT;
    public static final String PREFIX_TEXT;

    protected String serverName;
    public String getServerName() {return serverName;}

    protected String dbName;
    public String getDbName() {return dbName;}

    protected ConfigMap userNames = new ConfigMap();
    protected ConfigMap statementStores = new ConfigMap();
    protected ConfigMap connections = new ConfigMap();
    protected ConfigMap properties = new ConfigMap();


    protected Config2 config;
    public Config2 getConfig() {
        return config;
    }

    private static OwnedObservable[] marks;
    private static final String[] strings;

    // Decodes the packed string table: a first block keyed with 28, then a second keyed with 9.
    static {
        String[] decoded = new String[31];
        setMarks(new OwnedObservable[1]);
        int count = 0;
        String packed = "\u0013\u00198\u0005[)#GX\u001f1-)P\u001cpV\u001e8s)\u001e\\MK7\u007fl\u0013X\u0019\u0008;yg\u0015PM\u0002;y3P\u0014wX\u001f5uh\u0003V\u0019\u0018<b}PWV\u001c:-)\u0005ks[e\"\u001cpV\u001e8s)\u001e\\MK7{f\u0003V\u0019\u0008;yg\u0015PM\u0002;y3P\u0007bL\u000e&n3P\u000e\u0013\u0019.&ef\u0002\u0013z\u00040r3P\u0008a\\\n'xgJ\u0013\u001dpV\u001e8s)\u001e\\MK$el\u0000RK\u000etd}\u0011G\\\u00061y}J\u0013";
        int packedLength = packed.length();
        int chunkLength = 14;
        int position = -1;
        int key = 28;
        boolean secondBlock = false;
        while (true) {
            position++;
            decoded[count++] = decode(packed.substring(position, position + chunkLength), key);
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "LH\u001c\"8x\u0000TN\u0007{\u000eui2\u0004AHE\u000c\u000c8\u0013MQE\u0013eC\u0010/g\u007f\u0011OC\u0010ad}\u000cJI\u001a{\"\u001ceC\u0010/g\u007f\u0011OC\u0010akoEG@\u000c$cx\u001c\u0006O\u0012.qy\u0001\u001deC\u000b-f<\u000bIX^3g}\u0001\u0006O\u0011-wq\u000b\u0006B\u001f,go_\u0006\u001deC\u000b-f<\u000bIX^2ji\u0011\u0006H\u00116l<\u0001GX\u001f#co\u0000\u0006\u0008CA\u001c$fx\u0000B\u0004\u0006C\u0010a\u001ceC\u000b-f<\u000bIX^\"py\u0004RI^2v}\u0011CA\u001b/v&E\r\u001dO\u000c$ch\u0000\u001bJ\u001f-qy\u0012eC\u000b-f<\u000bIX^\"mq\u0008OXDa\u0015ui2\u0004AHEec+\u000fV4O\u000f\u000c8\u0013MQE\u0009UX\u001f5gq\u0000HX\u0009UX\u001f5gq\u0000HX\u0018bI\u000c#{<\u0016NY\nafs\u0012H\u000c\u0010.pq\u0004J@\u0007\u0008CA\u001c$fx\u0000B\u0018\u000b\u0001Sl/<6w`;9ay\u0015RE\u0011/\"1H\u000b\u0001S!eC\u000b-f<\u000bIX^\"ns\u0016C\u000c\n$qhEEC\u0010/g\u007f\u0011OC\u0010{\"\u000c\u001dO\u000c$ch\u0000\u001bX\u000c4g\u000e\u0006\u000c3$qo\u0004AIDa\"<E\u000bLH\u001c\"8x\u0000TN\u0007{\u0016eC\u000b-f<\u000bIX^\"mi\u000bR\u000c\u000c.uo_\u0006";
            packedLength = packed.length();
            chunkLength = 11;
            position = -1;
            key = 9;
            secondBlock = true;
        }
        strings = decoded;
        REFERENCE_TEXT = strings[24];
        PREFIX_TEXT = strings[29];
        initialized = true;
        transactional = true;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 72;
                    break;
                case 4:
                    mask = 11;
                    break;
                case 5:
                    mask = 21;
                    break;
                default:
                    mask = 108;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public ConnectionManager(Config2 config, String serverName, String dbName) {
        this.serverName = serverName;
        this.dbName = dbName;
        this.config = config;
    }

    public boolean queryIsEmpty(String server, String table){
        boolean bool = false;

        try{
            Statement s = getStatement(getServerName(), strings[22]);
            String ProgramQuery = new StringBuilder(strings[20]).append(quoteTableName(s, table)).toString();

            s.execute(ProgramQuery);
            ResultSet rs = s.getResultSet();

            if (rs.next()) {
                int cnt = rs.getInt(1);

                if (cnt == 0) {
                    bool = true;
                } else {
                    bool = false;
                }
            } else {
                bool = true;
            }
        }
        catch (Exception e) {
            AppLog.logger.fatal(new StringBuilder(strings[30]).append(e.getMessage()).toString());
        }
        return bool;
    }

    public ArrayList<String> getColumnNames(String table) {
        Connection connection = (Connection) connections.get(getServerName());
        ArrayList<String> columnNames = new ArrayList<>();


        Statement statement = getStatement(getServerName(), strings[21]);
        String query = new StringBuilder(strings[10]).append(table).toString();

        try {
            String tableName;
            if (statement != null) {
                tableName = quoteTableName(statement, table);
            } else {
                try (Statement quoting = connection.createStatement()) {
                    tableName = quoteTableName(quoting, table);
                }
            }
            query = new StringBuilder(strings[10]).append(tableName).toString();
            try (PreparedStatement pstmt = connection.prepareStatement(query)) {
                ResultSetMetaData md = pstmt.getMetaData();

                int nColumns = md.getColumnCount();

                for ( int i = 1; i <= nColumns; i++) {
                    columnNames.add(md.getColumnName(i));
                }
            }

        } catch (Exception e) {
            AppLog.logger.fatal(new StringBuilder(strings[13]).append(e.getMessage()).toString());
            AppLog.logger.fatal(new StringBuilder(strings[5]).append(query).toString());
        }
        return columnNames;
    }


    private static String quoteTableName(Statement statement, String table) throws SQLException {
        String[] parts = table.split("\\.", -1);
        StringBuilder quoted = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                quoted.append('.');
            }
            quoted.append(statement.enquoteIdentifier(parts[i].trim(), false));
        }
        return quoted.toString();
    }

    public boolean addStatement(String server, String sKey) {
        Connection c = getConnection(server);
        if (c == null) {
            return false;
        }
        try {
            Statement stmt = c.createStatement();

            ConfigMap statementStore = (ConfigMap) statementStores.get(server);

            if (statementStore == null) {
                statementStore = new ConfigMap();
                statementStores.put(server,statementStore);
            }

            statementStore.put(sKey, stmt);
        } catch (Exception e) {
            AppLog.logger.fatal(new StringBuilder(strings[17]).append(e.getMessage()).toString());
            return false;
        }

        return true;
    }

    public Connection getConnection(String server) {
        return (Connection) connections.get(server);
    }

    public Statement getStatement(String server, String sKey) {
        ConfigMap c = (ConfigMap) statementStores.get(server);
        if (c == null) {
            return null;
        }
        return (Statement) c.get(sKey);
    }

    public boolean addPreparedStatement(String server, String sKey, String statement) {
        PreparedStatement pStatement=null;

        Connection c = getConnection(server);
        if (c == null) {
            return false;
        }
        try {
            pStatement = c.prepareStatement(statement);
            ConfigMap statementStore = (ConfigMap) statementStores.get(server);

            if (statementStore == null) {
                statementStore = new ConfigMap();
                statementStores.put(server,statementStore);
            }
            statementStore.put(sKey,pStatement);
        } catch (Exception e) {
            AppLog.logger.fatal(new StringBuilder(strings[8]).append(e.getMessage()).toString());
            return false;
        }

        return true;

    }

    public void endAllTransactions() {
        for (int i = 0; i < connections.size(); i++ ) {
            Connection connection = (Connection) connections.get(connections.keyAt(i));
            if(connection != null ) {
                endTransaction(connection);
            }
        }
    }

    public static boolean endTransaction(Connection connection) {
        return finishTransaction(connection, false);
    }

    public static boolean finishTransaction(Connection connection, boolean forceCommit) {
        boolean isClosed = false;
        boolean success = true;

        if (connection == null) {
            return false;
        } try {
            isClosed = connection.isClosed();
        } catch (Exception ex) {
            AppLog.logger.error(new StringBuilder(strings[1]).append(AppLog.getStackTrace(ex)).toString());
            return false;
        }

        if (isClosed) {
            AppLog.logger.error(strings[12]);
            success = false;
        } else {
            if (forceCommit || transactional) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    AppLog.logger.error(new StringBuilder(strings[19]).append(AppLog.getStackTrace(e)).toString());
                    success = false;
                }
            } else {
                Context.release(connection);
            }
        }

        return success;
    }

    public boolean closeConnection(String server) {
        final boolean matches = strings[15].equals(strings[24]);
        String prefix = strings[29];
        String user = "";
        boolean success = true;

        if (!matches) {
            return success;
        }

        try {
            boolean keepTrying = true;
            if (server != null) {
                user = (String) userNames.get(server);
                if (user != null && !user.equals("")) {
                    prefix += user;
                    keepTrying = false;
                }
            }

            // Without a user for the given server, every statement and connection is closed.
            if (keepTrying) {

                for (int y = 0; y < statementStores.size(); y++) {
                    ConfigMap entry = (ConfigMap) statementStores.get(statementStores.keyAt(y));

                    for (int i=0; i<entry.size(); i++) {
                        Statement statement = (Statement) entry.get(entry.keyAt(i));
                        if (statement != null){
                            statement.close();
                        }
                    }
                }

                for (int i = 0; i < connections.size(); i++ ) {
                    Connection con = (Connection) connections.get(connections.keyAt(i));
                    if (con != null) {
                        closeQuietly(con);
                    }
                }

                connections.clear();
                return success;
            }


            ConfigMap statementMap = (ConfigMap) statementStores.get(server);

            for (int i=0; i<statementMap.size(); i++) {
                Statement statement = (Statement) statementMap.get(statementMap.keyAt(i));
                if (statement != null){
                    statement.close();
                }
            }

            Connection connection = getConnection(server);

            if (connection != null) {
                closeQuietly(connection);
                connections.remove(server);
            }

        } catch (SQLException e) {

            String stackName = "";
            if (dbName != null) {
                stackName = dbName;
            }

            stackName += (strings[16]);
            if (serverName != null) {
                stackName += serverName;
            }

            if(e.getErrorCode() == 50000 && strings[3].equals(e.getSQLState())) {
                AppLog.logger.debug(new StringBuilder(strings[2]).append(stackName).toString());
                AppLog.logger.debug(strings[23]);
                return success;
            }

            AppLog.logger.fatal(new StringBuilder(strings[14]).append(stackName).toString());
            AppLog.logger.fatal(new StringBuilder(strings[7]).append(AppLog.getStackTrace(e)).toString());
            success = false;
        } catch (Exception e) {
            AppLog.logger.error(AppLog.getStackTrace(e));
        }

        return success;
    }

    public static boolean closeQuietly(Connection connection) {
        boolean success = false;

        try {
            connection.close();
        } catch (Exception ex) {
            AppLog.logger.fatal(new StringBuilder(strings[4]).append(ex.getMessage()).toString());
        }

        try {
            if (connection.isClosed()) {
                success = true;
            }
        } catch (Exception e) {
            AppLog.logger.debug(AppLog.getStackTrace(e));
        }

        return success;
    }

    public Connection openConnection(String server, boolean useDefaultAutoCommit) {
        String user = (String) userNames.get(server);
        Properties prop = (Properties) properties.get(server);

        Connection c = createConnection(strings[9], user, prop, useDefaultAutoCommit );
        if (c != null) {
            connections.put(server, c);
        }

        return c;
    }

    public static Connection createConnection(String protocol, String user, Properties prop, boolean autoCommit) {
        String url = new StringBuilder(String.valueOf(protocol)).append(user).toString();

        Connection connection = null;


        boolean testStatus = testConnection(protocol, user, prop);

        if(!testStatus)
            url += strings[27];

        try {
            connection = connect(url, prop);
            connection.setAutoCommit(autoCommit);
        } catch(SQLException e) {
            SQLException ee = e;

            while (ee != null) {
                AppLog.logger.fatal(new StringBuilder(strings[11]).append(ee.getMessage()).toString());
                ee = ee.getNextException();
            }
            logSqlException(ee);
        } catch (Exception ex) {
            AppLog.logger.error(AppLog.getStackTrace(ex));
        }

        return connection;
    }

    private static Connection connect(String url, Properties props) throws SQLException {
        return DriverManager.getConnection(url, props);
    }

    private static boolean testConnection(String protocol, String user, Properties prop) {
        boolean test = true;
        Connection connection = null;

        try {
            connection = connect(protocol + user + strings[18], prop);
        } catch (Exception ex) {
            test = false;
        }

        try {
            if (connection != null) {
                connection.close();
                connection = null;
            }
        } catch (Exception ex) {
            AppLog.logger.fatal(new StringBuilder(strings[26]).append(ex.getMessage()).toString());
        }

        return test;
    }


    public static void logSqlException(SQLException e) {
        SQLException ee = e;

        while (ee != null) {
            AppLog.logger.error(strings[25]);
            AppLog.logger.error(new StringBuilder(strings[0]).append(ee.getSQLState()).toString());
            AppLog.logger.error(new StringBuilder(strings[6]).append(ee.getErrorCode()).toString());
            AppLog.logger.error(new StringBuilder(strings[28]).append(ee.getMessage()).toString());
            ee = ee.getNextException();
        }
    }

    /** Names the database (made when missing) and the connection properties the server's connection opens with. */
    public void setDatabase(String server, String name, Properties prop) {
        userNames.put(server, name);
        properties.put(server, prop);
    }

    public static void setMarks(OwnedObservable[] marks) {
        ConnectionManager.marks = marks;
    }

    public static OwnedObservable[] getMarks() {
        return marks;
    }
}
