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

/** The records and labels tables in an embedded Derby database: made when missing, rows inserted once, updated, loaded, exported, cleared. */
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

    private static ConnectionManager open(Path db) {
        ConnectionManager cm = new ConnectionManager(null, "records", "records");
        cm.setDatabase("records", db.toString(), new Properties());
        assertNotNull(cm.openConnection("records", true));
        cm.addStatement("records", "statement");
        return cm;
    }

    private static List<String> names(List<ConfigMap> loaded) {
        return loaded.stream().map(m -> ((ColoredItem) m.get("label")).getName()).toList();
    }

    /**
     * Labels in a table made by an older version (five columns): the newer columns are added, labels saved from an
     * item and from a map, loaded under their parent, updated one by one and together, deleted, exported, cleared.
     */
    @Test
    void labelsAreKeptInDerbyAndExported() throws Exception {
        ConnectionManager cm = open(dir.resolve("db"));
        cm.getStatement("records", "statement").executeUpdate("CREATE TABLE LABELS (ID INT, IDFATHER INT, DEPTH INT, "
                + "NAME VARCHAR(255), COMMENTS VARCHAR(255), PRIMARY KEY (ID))");
        cm.getStatement("records", "statement").executeUpdate("INSERT INTO LABELS VALUES (1, 0, 0, 'Site', 'old row')");
        assertTrue(RecordQueries.removeAll(cm, "records"));
        assertTrue(cm.getColumnNames("LABELS").containsAll(List.of("VISIBLE", "LINETYPE", "DATEMODIFTS")));

        List<ConfigMap> top = RecordQueries.loadAll(cm, "records", 0);
        assertEquals(List.of("Site"), names(top));
        ColoredItem site = (ColoredItem) top.get(0).get("label");
        assertTrue(site.isVisible(), "a row without the newer columns is a visible label");
        ColoredItem pipe = new ColoredItem();
        pipe.setId(2, false);
        pipe.setName("Pipe", false);
        pipe.setLabel("DN100", false);
        pipe.setColor(new java.awt.Color(10, 20, 30));
        site.add(pipe);
        assertTrue(RecordQueries.save(cm, "records", pipe));
        ConfigMap valve = pipe.getProperties();
        valve.put("ID", 3);
        valve.put("NAME", "Valve");
        valve.put("LINETYPE", "dotted");
        assertTrue(RecordQueries.save(cm, "records", valve));
        assertFalse(RecordQueries.save(cm, "records", valve), "an id is saved once");

        List<ConfigMap> children = RecordQueries.loadAll(cm, "records", 1);
        assertEquals(List.of("Pipe", "Valve"), names(children));
        ColoredItem loaded = (ColoredItem) children.get(1).get("label");
        assertEquals(LineType.DOTTED, loaded.getLineType());
        assertEquals(new java.awt.Color(10, 20, 30), loaded.getColor());
        assertEquals("DN100", loaded.getLabel());
        assertEquals(1, children.get(1).get("visible"));

        pipe.setName("Main pipe", false);
        assertTrue(RecordQueries.update(cm, "records", pipe));
        ConfigMap hide = new ConfigMap();
        hide.put("VISIBLE", 0);
        assertTrue(RecordQueries.saveAll(cm, "records", List.of(pipe, loaded), hide));
        children = RecordQueries.loadAll(cm, "records", 1);
        assertEquals(List.of("Main pipe", "Valve"), names(children));
        assertFalse(((ColoredItem) children.get(0).get("label")).isVisible());

        XSSFWorkbook book = new XSSFWorkbook();
        assertTrue(RecordQueries.exportWorkbook(cm, "records", book));
        assertEquals("LINETYPE", book.getSheet("LABELS").getRow(0).getCell(10).getStringCellValue());
        assertEquals("Main pipe", book.getSheet("LABELS").getRow(2).getCell(3).getStringCellValue());

        Entity chief = new Entity(1, "Site", null, null);
        chief.setItem(loaded, false);
        assertEquals(2, RecordQueries.deleteIds(cm, "records", List.of(2, 3), chief));
        assertNull(chief.getItem(false), "the entity's label was deleted");
        assertEquals(List.of(), RecordQueries.loadAll(cm, "records", 1));
        RecordQueries.clear(cm, "records");
        assertTrue(cm.queryIsEmpty("records", "LABELS"));
        assertTrue(cm.closeConnection("records"));
    }

    /** Project > Export records: the program's records database made when missing, its two tables written as XLSX. */
    @Test
    void exportRecordsFromTheMainWindow() throws Exception {
        ConnectionManager cm = open(Settings.getInstance().getHomePath().resolve("records"));
        RecordQueries.removeAll(cm, "records");
        RecordQueries.clear(cm, "records");
        ColoredItem label = new ColoredItem();
        label.setId(7, false);
        label.setName("Tank", false);
        assertTrue(RecordQueries.save(cm, "records", label));
        cm.closeConnection("records");
        AppContext context = new AppContext();
        javax.swing.SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Project", "Export records");
        String message = Screens.message();
        Path file = Settings.getInstance().getHomePath().resolve("records.xlsx");
        assertTrue(message.endsWith("Records written to " + file), message);
        try (XSSFWorkbook book = new XSSFWorkbook(java.nio.file.Files.newInputStream(file))) {
            assertEquals("ID", book.getSheet("RECORDS").getRow(0).getCell(0).getStringCellValue());
            assertEquals("Tank", book.getSheet("LABELS").getRow(1).getCell(3).getStringCellValue());
        }
        Screens.disposeAll();
    }
}
