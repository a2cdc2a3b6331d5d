package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** ResultTablePanel's own main: a batch of grouped tasks in a table, each row's progress running to 100 %. */
class BatchTableTest {

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void batchRunsInItsTable() throws Exception {
        ResultTablePanel.main(new String[0]);
        JFrame frame = Screens.showing(JFrame.class, f -> "Batch tasks".equals(f.getTitle()));
        TableModel model = Screens.all(frame, ResultTable.class).get(0).getModel();
        assertEquals("Progress", model.getColumnName(4));
        assertTrue(model.getRowCount() > 0);
        assertTrue(model.getValueAt(0, 1).toString().startsWith("Task 1 of group Group "), model.getValueAt(0, 1) + "");
        for (int i = 0; i < 400 && !allDone(model); i++) {
            Thread.sleep(50);
        }
        assertTrue(allDone(model));
    }

    private static boolean allDone(TableModel model) {
        for (int row = 0; row < model.getRowCount(); row++) {
            if (!Integer.valueOf(100).equals(model.getValueAt(row, 4))) {
                return false;
            }
        }
        return true;
    }
}
