package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The schedule window behind the main window: timetables of the objects of camera shots, links and stops. */
class ScheduleTest {
    private ScheduleFrame schedule;

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** The schedule window as the main window's Project > Schedule item opens it, with a shot and two objects. */
    private Account[] openScheduleWithObjects() throws Exception {
        AppContext context = new AppContext();
        Account[] objects = new Account[2];
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("schedule");
            schedule = context.getMainWindow().openSchedule();
            CameraShot shot = schedule.addShot();
            objects[0] = schedule.addObject(shot);
            objects[1] = schedule.addObject(shot);
        });
        assertTrue(schedule.isShowing());
        return objects;
    }

    /** Project > Schedule in a project opened as the start opens it, with the shed's faces imported: New object twice. */
    static ScheduleFrame twoNewObjects(java.nio.file.Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = Screens.start(context, java.nio.file.Files.createDirectories(dir.resolve("site")));
        CommandFrame frame = context.getMainWindow().getCommandFrame();
        ModelImportTest.importModel(frame, project, NodeMenuTest.shed(dir), false, false, null);
        Screens.clickMenu(frame, "Project", "Schedule");
        ScheduleFrame schedule = Screens.showing(ScheduleFrame.class);
        SwingUtilities.invokeAndWait(() -> {
            Screens.button(schedule.getContentPane(), "New object").doClick();
            Screens.button(schedule.getContentPane(), "New object").doClick();
        });
        return schedule;
    }

    /** New object in a project with imported faces stands for the first of them: its camera shot's table lists it. */
    @Test
    void newObjectsShowInTheirCameraShotWithTheirSceneObject(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir)
            throws Exception {
        schedule = twoNewObjects(dir);
        SwingUtilities.invokeAndWait(Screens.button(schedule.getContentPane(), "Shot...")::doClick);
        CameraShotDialog shot = Screens.showing(CameraShotDialog.class);
        assertEquals(2, shot.table.getRowCount());
        assertEquals("Front", shot.table.getValueAt(1, 2));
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

    @Test
    void timetableEntriesAreAddedIgnoredAndShownAgain() throws Exception {
        Account object = openScheduleWithObjects()[0];
        SwingUtilities.invokeAndWait(() -> {
            ScheduleFrame2 timetable = schedule.openTimetable(object);
            timetable.descriptionField.setText("Set up camera");
            find(timetable.getRootPane(), JButton.class, "Add").doClick();
            timetable.descriptionField.setText("Take shot");
            timetable.selectedCheck.doClick(); // not selected: the entry is ignored by the filters
            find(timetable.getRootPane(), JButton.class, "Add").doClick();
            timetable.setVisible(false);
        });
        assertEquals(2, object.getEntries().size());
        assertFalse(object.getEntries().get(1).isSelected());

        SwingUtilities.invokeAndWait(() -> {
            ScheduleFrame2 again = schedule.openTimetable(object);
            assertEquals(2, again.tableModel.getRowCount());
            assertEquals("Set up camera", again.tableModel.getValueAt(0, 1));
            schedule.getSelectedOnly().setSelected(true);
            schedule.showTimetable();
        });
        assertEquals(1, schedule.getTimetable().getRowCount());
        assertEquals("Set up camera", schedule.getTimetable().getValueAt(0, 1));
    }

    @Test
    void placedEntriesKeepTheirNameAndPosition() throws Exception {
        Account object = openScheduleWithObjects()[1];
        SwingUtilities.invokeAndWait(() -> {
            ScheduleEntryPanel panel = schedule.openPositions(object);
            List<JTextField> fields = new java.util.ArrayList<>();
            collect(panel.rightPanel, fields);
            fields.get(0).setText("Tripod");
            fields.get(1).setText("2.5");
            find(panel.getRootPane(), JButton.class, "Add").doClick();
            assertEquals(1, panel.tableModel.getRowCount());
        });
        ScheduleEntry entry = (ScheduleEntry) object.getEntries().get(0);
        assertEquals("Tripod", entry.getName());
        assertEquals(2.5, entry.getMatrix().x, 1e-9);
    }

    @Test
    void tasksAreAddedWithTheirLinkedObjectAndShownAgain() throws Exception {
        Account[] objects = openScheduleWithObjects();
        SwingUtilities.invokeAndWait(() -> {
            SettingsPanel tasks = schedule.openTasks(objects[0]);
            tasks.titleField2.setText("Lift beam");
            tasks.defaultBox.doClick();
            find(tasks.getRootPane(), JButton.class, "Add").doClick();
            find(tasks.getRootPane(), JButton.class, "OK").doClick();
            assertFalse(tasks.isVisible());
            assertEquals(1, schedule.openTasks(objects[0]).tableModel.getRowCount());
        });
        Record task = objects[0].getRecords().get(0);
        assertEquals("Lift beam", task.getTitle());
        assertSame(objects[1], task.getAccount());
        assertFalse(task.isChecked());
    }

    private static void collect(Container root, List<JTextField> fields) {
        for (Component c : root.getComponents()) {
            if (c instanceof JTextField f) {
                fields.add(f);
            } else if (c instanceof Container k) {
                collect(k, fields);
            }
        }
    }

    @Test
    void anObjectIsLinkedToAnotherOfItsShot() throws Exception {
        Account[] objects = openScheduleWithObjects();
        SwingUtilities.invokeAndWait(() -> {
            EntryDialog links = schedule.openLinks(objects[0]);
            assertEquals(objects[1].getName(), find(links.getRootPane(), JComboBox.class, null).getSelectedItem());
            find(links.getRootPane(), JButton.class, "Link").doClick();
            assertFalse(links.isVisible());
        });
        assertEquals(List.of(objects[1]), objects[0].getLinkedAccounts());
        assertEquals(List.of(objects[0]), objects[1].getLinkingAccounts());
    }

    @Test
    void theStopOfAShotGetsANamedWaypoint() throws Exception {
        Account object = openScheduleWithObjects()[0];
        CameraShot shot = object.getShot();
        SwingUtilities.invokeAndWait(() -> {
            EntryEditorFrame stop = schedule.openStop(shot);
            find(stop.getRootPane(), JTextField.class, null).setText("North gate");
            find(stop.getRootPane(), JButton.class, "OK").doClick();
        });
        assertEquals(CameraShot.WAYPOINT, shot.getTargetType());
        assertEquals("North gate", ((Waypoint) shot.getTarget()).getName());
    }

    @Test
    void entriesAreFilteredByDateRangeAndSelection() throws Exception {
        Account object = openScheduleWithObjects()[0];
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 2, 8, 0, 0);
        long t = day.getTimeInMillis();
        object.getEntries().add(new Entry("1", "Morning", t, true, t, t + 3_600_000L));
        object.getEntries().add(new Entry("2", "Evening", t, true, t + 36_000_000L, t + 39_600_000L));
        object.getEntries().add(new Entry("3", "Skipped", t, false, t + 7_200_000L, t + 10_800_000L));
        SwingUtilities.invokeAndWait(() -> {
            schedule.getFromField().setText("2026-03-02 07:00");
            schedule.getToField().setText("2026-03-02 12:00");
            schedule.getSelectedOnly().setSelected(true);
            schedule.showTimetable();
        });
        assertEquals(1, schedule.getTimetable().getRowCount());
        assertEquals("Morning", schedule.getTimetable().getValueAt(0, 1));
        assertSame(object.getEntries().get(0),
                schedule.getEntries(new DateRangeFilter(null, null, true, false)).get(0));
    }
}
