package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Schedule files: the schedule window's Schedule menu saves its shots as a list or as tables and loads them back. */
class ScheduleFileTest {
    @TempDir
    Path dir;
    private ScheduleFrame schedule;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    /** Project > Schedule with two shots: objects with a plain and a placed entry, and an object without entries. */
    private void openSchedule() throws Exception {
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("schedule");
            schedule = context.getMainWindow().openSchedule();
            CameraShot first = schedule.addShot();
            first.setName("Hall");
            first.getTransform().setElement(0, 3, 2.5f);
            Account a = schedule.addObject(first);
            a.getEntries().add(new Entry("1", "Set up", 10L, true, 1_000L, 61_000L));
            a.getEntries().add(new ScheduleEntry("2", "Tripod", new Geometry.Transform(1, 2, 3, 90), 11L, false,
                    70_000L, 90_000L));
            CameraShot second = schedule.addShot();
            second.setMode(ShotMode.Sequenceur_Camera);
            schedule.addObject(second).setName("Crane");
            schedule.addObject(second);
        });
    }

    /** Clicks the item of the Schedule menu and answers its file dialog with the file and filter. */
    private void choose(String item, File file, FileFilter filter) throws Exception {
        SwingUtilities.invokeLater(() -> {
            for (Component c : schedule.getJMenuBar().getMenu(0).getMenuComponents()) {
                if (c instanceof JMenuItem m && m.getText().equals(item)) {
                    m.doClick();
                }
            }
        });
        JDialog dialog = Screens.showing(JDialog.class, d -> !Screens.all(d, JFileChooser.class).isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = Screens.all(dialog, JFileChooser.class).get(0);
            chooser.setFileFilter(filter);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        Screens.await(() -> !dialog.isShowing());
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** What the window shows: its objects, then every timetable row, then each shot's mode and transform. */
    private List<String> shown() throws Exception {
        List<String> lines = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            schedule.refreshObjects();
            schedule.getFromField().setText("");
            schedule.getToField().setText("");
            schedule.showTimetable();
            for (int i = 0; i < schedule.getObjectList().getModel().getSize(); i++) {
                lines.add(schedule.getObjectList().getModel().getElementAt(i).getName());
            }
            for (int r = 0; r < schedule.getTimetable().getRowCount(); r++) {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < schedule.getTimetable().getColumnCount(); c++) {
                    row.append(schedule.getTimetable().getValueAt(r, c)).append('|');
                }
                lines.add(row.toString());
            }
            for (CameraShot shot : schedule.getPresenter().getShots()) {
                lines.add(shot.getName() + " " + shot.getMode() + " " + shot.getTransform() + " "
                        + shot.getAccounts().size());
                for (Account a : shot.getAccounts()) {
                    for (Entry e : a.getEntries()) {
                        lines.add(e.getId() + " " + e.isSelected() + " " + e.getCreated()
                                + (e instanceof ScheduleEntry s ? " " + s.getMatrix() : ""));
                    }
                }
            }
        });
        return lines;
    }

    @Test
    void aScheduleSavedAsListOrTablesLoadsBackUnchanged() throws Exception {
        openSchedule();
        List<String> before = shown();
        choose("Save as list...", dir.resolve("plan").toFile(), ScheduleFrame.fifthFileFilter);
        choose("Save as tables...", dir.resolve("tables").toFile(), ScheduleFrame.sixthFileFilter);
        assertTrue(Files.isRegularFile(dir.resolve("plan.sc")));
        assertTrue(Files.isRegularFile(dir.resolve("tables.sct")));

        for (String name : new String[] {"plan.sc", "tables.sct"}) {
            SwingUtilities.invokeAndWait(() -> {
                schedule.getPresenter().getShots().clear();
                schedule.addObject(schedule.addShot());
            });
            choose("Load...", dir.resolve(name).toFile(), ScheduleFrame.thirdFileFilter);
            assertTrue(schedule.ready, name);
            assertEquals(0, schedule.getObjectList().getSelectedIndex());
            assertEquals(before, shown(), name);
        }
        assertEquals("Hall", schedule.getPresenter().getShots().get(0).getName());
        assertEquals(2.5f, schedule.getPresenter().getShots().get(0).getTransform().getElement(0, 3));
    }

    /** Objects made in a project with imported faces stand for the first face again once their file is loaded. */
    @Test
    void loadedObjectsStandForTheirSceneObjectAgain() throws Exception {
        schedule = ScheduleTest.twoNewObjects(dir);
        choose("Save as list...", dir.resolve("plan").toFile(), ScheduleFrame.fifthFileFilter);
        choose("Save as tables...", dir.resolve("tables").toFile(), ScheduleFrame.sixthFileFilter);
        for (String name : new String[] {"plan.sc", "tables.sct"}) {
            choose("Load...", dir.resolve(name).toFile(), ScheduleFrame.thirdFileFilter);
            SwingUtilities.invokeAndWait(Screens.button(schedule.getContentPane(), "Shot...")::doClick);
            CameraShotDialog shot = Screens.showing(CameraShotDialog.class);
            assertEquals(2, shot.table.getRowCount(), name);
            assertEquals("Front", shot.table.getValueAt(1, 2), name);
            SwingUtilities.invokeAndWait(Screens.button(shot, "OK")::doClick);
            assertEquals(2, schedule.getPresenter().getShots().get(0).getAccounts().size(), name);
        }
    }

    @Test
    void aFileThatIsNoScheduleLeavesTheShots() throws Exception {
        openSchedule();
        List<String> before = shown();
        Files.writeString(dir.resolve("notes.sc"), "not a schedule");
        choose("Load...", dir.resolve("notes.sc").toFile(), ScheduleFrame.thirdFileFilter);
        assertFalse(schedule.ready);
        assertEquals(before, shown());
    }
}
