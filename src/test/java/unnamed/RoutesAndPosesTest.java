package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Routes (route editor, track list, export, delete, durations) in the schedule window's Routes tab. */
class RoutesAndPosesTest {
    private ScheduleFrame schedule;
    private RoutesPanel routes;

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || c instanceof AbstractButton b && text.equals(b.getText()))) {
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

    private static void fields(Container root, List<JTextField> out) {
        for (Component c : root.getComponents()) {
            if (c instanceof JTextField f) {
                out.add(f);
            } else if (c instanceof Container k) {
                fields(k, out);
            }
        }
    }

    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /** Answers the next modal dialogs from another thread, one answer each: a button text, or a file to choose. */
    private static Thread answer(Object... answers) {
        Thread t = new Thread(() -> {
            JDialog last = null;
            for (Object a : answers) {
                for (int i = 0; i < 400; i++) {
                    JDialog d = showing(JDialog.class);
                    if (d != null && d != last) {
                        last = d;
                        JDialog dialog = d;
                        SwingUtilities.invokeLater(() -> {
                            if (a instanceof File f) {
                                JFileChooser fc = find(dialog.getContentPane(), JFileChooser.class, null);
                                fc.setSelectedFile(f);
                                fc.approveSelection();
                            } else {
                                find(dialog.getRootPane(), JButton.class, (String) a).doClick();
                            }
                        });
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        t.start();
        return t;
    }

    /** The schedule window from the main window's Project > Schedule item, and a route made in the route editor. */
    private Dataset openScheduleAndCreateRoute() throws Exception {
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("schedule");
            schedule = context.getMainWindow().openSchedule();
            JTabbedPane tabs = find(schedule.getContentPane(), JTabbedPane.class, null);
            routes = (RoutesPanel) tabs.getComponentAt(tabs.indexOfTab("Routes"));
            find(routes, JButton.class, "New route").doClick();
            RouteEditor editor = showing(RouteEditor.class);
            List<JTextField> f = new ArrayList<>();
            fields(editor.getContentPane(), f);
            f.get(0).setText("Hall tour");
            String[] values = {"1", "2", "3", "90", "5", "door"}; // x, y, z, heading, duration (s), note
            for (int i = 0; i < values.length; i++) {
                f.get(i + 1).setText(values[i]);
            }
            find(editor.getContentPane(), JButton.class, "Add waypoint").doClick();
            find(editor.getContentPane(), JButton.class, "Create").doClick();
        });
        assertEquals(1, schedule.getPresenter().getRoutes().size());
        return schedule.getPresenter().getRoutes().get(0);
    }

    @Test
    void routeWithWaypointsIsCreatedAndSaved() throws Exception {
        Dataset route = openScheduleAndCreateRoute();
        assertEquals("Hall tour", route.getName());
        Item waypoint = route.getItems().get(0);
        assertEquals(Math.PI / 2, waypoint.getHeading(), 1e-6);
        assertEquals(5000, waypoint.getDuration());
        assertEquals("door", waypoint.getNote());
        SwingUtilities.invokeAndWait(() -> routes.reload());
        assertEquals("Hall tour", routes.list.getModel().getElementAt(0));
    }

    @Test
    void routeIsViewedExportedDetachedAndDeletedAfterConfirmation() throws Exception {
        Dataset route = openScheduleAndCreateRoute();
        Project2 project = schedule.getPresenter();
        project.attach(new Area("Hall", route, true, false));
        File out = Files.createTempDirectory("routes").resolve("hall").toFile();
        SwingUtilities.invokeAndWait(() -> {
            routes.list.setSelectedIndex(0);
            find(routes, JButton.class, "Track list...").doClick();
            assertNotNull(showing(TrackListFrame.class));
        });
        Thread t = answer(out, "OK");
        SwingUtilities.invokeAndWait(() -> {
            find(routes, JButton.class, "Export...").doClick();
            find(routes, JButton.class, "Delete...").doClick(); // in use in an active area: only a message
        });
        t.join();
        try (DataInputStream in = new DataInputStream(new FileInputStream(out.getPath() + ".dat"))) {
            assertEquals("DSET", in.readUTF());
            in.readUTF();
            assertEquals("Hall tour", in.readUTF());
            assertEquals(1, in.readInt());
        }
        assertEquals(1, project.getRoutes().size());
        project.attach(new Area("Store", route, false, false));
        t = answer("Yes", "Yes"); // delete the route? attached elsewhere: delete anyway?
        SwingUtilities.invokeAndWait(() -> {
            find(routes, JButton.class, "Detach").doClick(); // the active area lets it go
            find(routes, JButton.class, "Delete...").doClick();
        });
        t.join();
        assertTrue(project.getRoutes().isEmpty());
        assertTrue(project.getAreas().isEmpty());
    }

    @Test
    void waypointDurationIsSetAddedAndSubtracted() throws Exception {
        Dataset route = openScheduleAndCreateRoute();
        Item waypoint = route.getItems().get(0);
        String[][] steps = {{"10", "Set (=)"}, {"2", "Add (+)"}, {"1", "Subtract (-)"}}; // minutes
        for (String[] step : steps) {
            SwingUtilities.invokeAndWait(() -> {
                routes.list.setSelectedIndex(0);
                find(routes, JButton.class, "Edit...").doClick();
                RouteEditor editor = showing(RouteEditor.class);
                int col = editor.columnIndices.get("Duration");
                // a right click on the row's duration, with no row selected
                java.awt.Rectangle cell = editor.table.getCellRect(0, col, false);
                editor.table.dispatchEvent(new MouseEvent(editor.table, MouseEvent.MOUSE_PRESSED,
                        System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
                JFrame dialog = null;
                for (Window w : Window.getWindows()) {
                    if (w instanceof JFrame f && w.isShowing() && "Waypoint duration".equals(f.getTitle())) {
                        dialog = f;
                    }
                }
                assertNotNull(dialog);
                find(dialog.getContentPane(), JTextField.class, null).setText(step[0]);
                Container fields = (Container) ((Container) dialog.getContentPane().getComponent(0)).getComponent(0);
                ((JComboBox<?>) fields.getComponent(2)).setSelectedItem(DurationUnit.MINUTES);
                ((JComboBox<?>) fields.getComponent(3)).setSelectedItem(step[1]);
                find(dialog.getContentPane(), JButton.class, "Apply").doClick();
                dialog.dispose();
                editor.dispose();
            });
        }
        assertEquals(660_000, waypoint.getDuration());
    }
}
