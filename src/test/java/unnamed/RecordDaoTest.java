package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The records table in an embedded Derby database: made when missing, rows inserted once, updated, loaded, exported, cleared. */
class RecordDaoTest {

    @TempDir
    Path dir;

    @Test
    void recordsAreKeptInDerbyAndExported() throws Exception {
        ConnectionManager cm = new ConnectionManager(null, "records", "records");
        cm.setDatabase("records", dir.resolve("db").toString(), new Properties());
        assertNotNull(cm.openConnection("records", true));
        cm.addStatement("records", "statement");
        assertTrue(RecordDao.checkRecords(cm, "records"));
        cm.addPreparedStatement("records", "insert", "INSERT INTO RECORDS (ID, NAME, REF) SELECT ?, ?, ? "
                + "FROM SYSIBM.SYSDUMMY1 WHERE NOT EXISTS (SELECT 1 FROM RECORDS WHERE ID = ?)");
        assertTrue(cm.queryIsEmpty("records", "RECORDS"));

        assertTrue(RecordDao.insertRecord(cm, "records", new Entity(1, "Wall", null, null)));
        assertTrue(RecordDao.insertRecord(cm, "records", new Entity(2, "Door", null, null)));
        // the same id again is no second row
        assertTrue(RecordDao.insertRecord(cm, "records", new Entity(1, "Wall again", null, null)));
        assertEquals(2, RecordDao.loadRecords(cm, "records", false).size());

        ConfigMap door = RecordDao.loadRecord(cm, "records", 2);
        assertEquals("Door", door.get("NAME"));
        door.put("NAME", "Front door");
        door.put("REF", 1);
        assertTrue(RecordDao.updateRecord(cm, "records", door));
        List<ConfigMap> linked = RecordDao.loadRecords(cm, "records", true);
        assertEquals(1, linked.size());
        assertEquals("Front door", linked.get(0).get("NAME"));

        XSSFWorkbook book = new XSSFWorkbook();
        assertTrue(RecordDao.writeWorkbook(cm, "records", book));
        assertEquals("NAME", book.getSheet("RECORDS").getRow(0).getCell(1).getStringCellValue());
        assertEquals("Wall", book.getSheet("RECORDS").getRow(1).getCell(1).getStringCellValue());

        RecordDao.clearRecords(cm, "records");
        assertTrue(cm.queryIsEmpty("records", "RECORDS"));
        assertNull(RecordDao.loadRecord(cm, "records", 99).get("ID"));
        assertTrue(cm.closeConnection("records"));
    }

    /** Project > Export records: the program's records database made when missing and its table written as XLSX. */
    @Test
    void exportRecordsFromTheMainWindow() throws Exception {
        AppContext context = new AppContext();
        javax.swing.SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Project", "Export records");
        String message = Screens.message();
        Path file = Settings.getInstance().getHomePath().resolve("records.xlsx");
        assertTrue(message.endsWith("Records written to " + file), message);
        try (XSSFWorkbook book = new XSSFWorkbook(java.nio.file.Files.newInputStream(file))) {
            assertEquals("ID", book.getSheet("RECORDS").getRow(0).getCell(0).getStringCellValue());
        }
        Screens.disposeAll();
    }
}
