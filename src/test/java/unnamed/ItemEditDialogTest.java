package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Named points of a body: added, edited, removed and accepted into the body. */
class ItemEditDialogTest {
    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || c instanceof AbstractButton b && text.equals(b.getText().trim()))) {
                return type.cast(c);
            }
            if (c instanceof Container k) {
                T t = find(k, type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    void pointsAddedEditedRemovedAndAccepted() throws Exception {
        ArchiveSource source = new ArchiveSource();
        source.addItem(new ItemEntry(1, "Origin", 0, 0, 0, ItemType.PREDEFINED, false));
        source.addItem(new ItemEntry(2, "Top", 0, 0, 100, ItemType.PREDEFINED, false));
        source.addItem(new ItemEntry(3, "Mark", 5, 5, 5, ItemType.USER_DEFINED, true));
        SwingUtilities.invokeAndWait(() -> {
            ItemEditDialog dialog = new ItemEditDialog(source, null);
            JTable table = find(dialog.getContentPane(), JTable.class, null);
            AbstractButton remove = find(dialog.getContentPane(), AbstractButton.class, "Remove");
            find(dialog.getContentPane(), AbstractButton.class, "Add point").doClick();
            assertEquals(4, table.getRowCount());
            table.getCellEditor().stopCellEditing();
            table.setValueAt(12.5, 3, table.convertColumnIndexToView(Columns.XColumn.index()));
            table.setRowSelectionInterval(0, 0);
            assertFalse(remove.isEnabled(), "a point of the body stays");
            table.setRowSelectionInterval(2, 2);
            assertTrue(remove.isEnabled());
            remove.doClick();
            find(dialog.getContentPane(), AbstractButton.class, "OK").doClick();
            assertTrue(dialog.isAccepted());
            dialog.dispose();
        });
        assertEquals(3, source.getItemCount());
        assertEquals("Top", source.getItem(1).getName());
        assertEquals("Point 4", source.getItem(2).getName());
        assertEquals(12.5, source.getItem(2).x);
        assertEquals(1, source.getUserDefinedCount());
    }

    @Test
    void aPointRemovedBeforeAFixedOneLeavesTheOthersInPlace() throws Exception {
        ArchiveSource source = new ArchiveSource();
        ItemEntry top = new ItemEntry(2, "Top", 0, 0, 100, ItemType.PREDEFINED, false);
        ItemEntry second = new ItemEntry(4, "Mark 2", 1, 1, 1, ItemType.USER_DEFINED, true);
        source.addItem(new ItemEntry(3, "Mark 1", 5, 5, 5, ItemType.USER_DEFINED, true));
        source.addItem(top);
        source.addItem(second);
        SwingUtilities.invokeAndWait(() -> {
            ItemEditDialog dialog = new ItemEditDialog(source, null);
            find(dialog.getContentPane(), JTable.class, null).setRowSelectionInterval(0, 0);
            find(dialog.getContentPane(), AbstractButton.class, "Remove").doClick();
            find(dialog.getContentPane(), AbstractButton.class, "OK").doClick();
            dialog.dispose();
        });
        assertEquals(java.util.List.of(top, second), source.getItems());
        assertEquals("Mark 2", second.getName());
    }
}
