package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import geometry.Vector32;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The project's scan components, listed from Project > Scan components beside a 3D view. */
class ScanDialogTest {
    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    void selectedComponentIsZoomedToAndChecked(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        ColoredItem pump = new ColoredItem();
        pump.setName("Pump");
        ColoredItem valve = new ColoredItem() {
            @Override
            public Bounds getBounds() {
                Bounds box = new Bounds();
                box.include(2, 0, 0);
                box.include(4, 2, 2);
                return box;
            }
        };
        valve.setName("Valve");
        project.getDocument().getRoot().add(pump);
        project.getDocument().getRoot().add(valve);
        SwingUtilities.invokeAndWait(() -> {
            CommandFrame frame = context.getMainWindow().openMainWindow("MySurvey");
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = frame.getJMenuBar().getMenu(i);
                for (int k = 0; k < menu.getItemCount(); k++) {
                    JMenuItem item = menu.getItem(k);
                    if (item != null && item.getText().equals("Scan components")) {
                        SwingUtilities.invokeLater(item::doClick);
                    }
                }
            }
        });
        ScanDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof ScanDialog d && d.isShowing()) {
                    dialog = d;
                }
            }
        }
        assertNotNull(dialog);
        ScanDialog scan = dialog;
        SwingUtilities.invokeAndWait(() -> {
            ComponentTable table = find(scan, ComponentTable.class);
            assertEquals(2, table.getRowCount());
            table.setRowSelectionInterval(1, 1);
            assertSame(valve, scan.getModel().getColoredItem());
            find(find(scan, PanelUnitSelector.class), JCheckBox.class).doClick();
            assertTrue(scan.getModel().isChecked(), "the tick is applied to the selected component");
            CameraView3D view = find(scan, CameraView3D.class);
            assertEquals(0, view.getCanvas().getTarget(null).distance(new Vector32(3, 1, 1)), 1e-6,
                    "the view looks at the component's centre");
            assertTrue(context.getViews().contains(view));
            // the unit picked is the component's; the filter keeps the rows that match
            PanelUnitSelector units = find(scan, PanelUnitSelector.class);
            ((javax.swing.JComboBox<?>) Screens.all(units, javax.swing.JComboBox.class).get(1)).setSelectedItem(LengthUnit.INCH);
            assertEquals(LengthUnit.INCH, scan.getModel().getLengthUnit());
            find(find(scan, FilterPanel.class), javax.swing.JTextField.class).setText("Pump");
            assertEquals(1, table.getRowCount());
            scan.close();
            assertFalse(context.getViews().contains(view), "the closed dialog's view is no longer registered");
        });
    }

    private static <T> T find(Container in, Class<T> type) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container sub) {
                T found = find(sub, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
