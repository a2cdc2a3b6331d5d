package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import geometry.Matrix4;

/** Camera shots and the pose recorder, reached from the schedule window's tabs. */
class ShotsAndPosesTest {
    private ScheduleFrame schedule;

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

    private static <T extends Component> List<T> all(Container root, Class<T> type, List<T> out) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            } else if (c instanceof Container k) {
                all(k, type, out);
            }
        }
        return out;
    }

    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    private Component tab(String title) {
        AppContext context = new AppContext();
        context.getMainWindow().openMainWindow("MySurvey");
        context.getMainWindow().handleCommand("schedule");
        schedule = context.getMainWindow().openSchedule();
        JTabbedPane tabs = find(schedule.getContentPane(), JTabbedPane.class, null);
        return tabs.getComponentAt(tabs.indexOfTab(title));
    }

    /** A scene object of the schedule that the test moves by hand. */
    static class Crate implements Collection2 {
        final Matrix4 m = new Matrix4();

        Crate() {
            m.setIdentity();
        }

        public long getId() { return 1; }
        public String getName() { return "Crate"; }
        public String getTitle() { return "Crate"; }
        public String getDisplayName() { return "Crate"; }
        public ConfigMap getConfig() { return new ConfigMap(); }
        public ConfigMap getStorage() { return new ConfigMap(); }
        public Matrix4 getTransform() { return m; }
        public Matrix4 getMatrix() { return m; }
        public Matrix4 getCurrentMatrix() { return m; }
        public Matrix4 getWorldMatrix() { return m; }
        public void setPosition(Position2 p) { }
        public void setTranslation(Position2 t) { }
        public void applyTransform(Matrix2 t, ConfigMap b, boolean s, boolean w, boolean r, boolean c) { }
        public void setTransform(Matrix2 t, ConfigMap b, boolean s, boolean w, boolean r, boolean c) { }
        public void setOrientation(Matrix2 o, ConfigMap b, boolean s, boolean w, boolean r, boolean c) { }
    }

    @Test
    void posesAreRecordedIntoANewRecordingThatIsEditedAgain() throws Exception {
        Crate crate = new Crate();
        PosesPanel[] poses = new PosesPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            poses[0] = (PosesPanel) tab("Recordings");
            schedule.getPresenter().getObjects().add(crate);
            find(poses[0], JButton.class, "New recording").doClick();
            PoseEditorFrame rec = showing(PoseEditorFrame.class);
            List<JTextField> f = all(rec.getContentPane(), JTextField.class, new ArrayList<>());
            for (JComboBox<?> c : all(rec.getContentPane(), JComboBox.class, new ArrayList<>())) {
                if (c.getItemAt(0) instanceof DurationUnit) {
                    c.setSelectedItem(DurationUnit.SECONDS);
                }
            }
            f.get(2).setText("lift");
            crate.m.setTranslation(new org.jogamp.vecmath.Vector3f(1, 2, 3));
            find(rec.getContentPane(), JButton.class, "Capture").doClick(); // the duration still empty
            f.get(1).setText("2"); // duration
            crate.m.setTranslation(new org.jogamp.vecmath.Vector3f(1, 2, 5));
            find(rec.getContentPane(), JButton.class, "Capture").doClick();
            assertEquals(2, rec.table.getRowCount());
            find(rec.getContentPane(), JButton.class, "OK").doClick();
        });
        Project2 project = schedule.getPresenter();
        assertEquals(1, project.getDatasets().size()); // the new recording is added
        Dataset recording = project.getDatasets().get(0);
        assertEquals("Recording 1", recording.getName());
        assertEquals(0, recording.getItems().get(0).getDuration());
        Item second = recording.getItems().get(1);
        assertEquals(2, second.getPosition().z, 1e-6); // moved by 2 along z since the first pose
        assertEquals(2000, second.getDuration());
        assertEquals("lift", second.getComment());
        SwingUtilities.invokeAndWait(() -> {
            poses[0].reload();
            poses[0].list.setSelectedIndex(0);
            find(poses[0], JButton.class, "Edit...").doClick();
            PoseEditorFrame rec = showing(PoseEditorFrame.class);
            assertEquals(2, rec.table.getRowCount());
            find(rec.getContentPane(), JButton.class, "OK").doClick();
        });
        assertEquals(1, project.getDatasets().size()); // an edited recording is updated, not added again
    }

    @Test
    void contextMenuShowsItsEntriesAndRunsTheDefaultOne() throws Exception {
        int[] runs = new int[2];
        MenuItem track = new MenuItem("Track list", false, (Icon) null, () -> runs[0]++);
        MenuItem detach = new MenuItem("Detach", true, (Icon) null, () -> runs[1]++);
        SwingUtilities.invokeAndWait(() -> {
            JFrame f = new JFrame();
            f.setSize(200, 200);
            f.setVisible(true);
            JPopupMenu popup = new ContextMenu(track, ContextMenu.separator(), detach).show(f.getContentPane(), 10, 10);
            assertEquals(3, popup.getComponentCount());
            ((javax.swing.JMenuItem) popup.getComponent(0)).doClick();
        });
        assertEquals(1, runs[0]); // the clicked entry ran
        new ContextMenu(track, detach).activate();
        assertEquals(1, runs[1]); // without a pick the default (selected) entry runs
        detach.setEnabled(false);
        new ContextMenu(track, detach).activate();
        assertEquals(1, runs[1]); // a disabled default is not run, nor any other entry
        assertEquals(1, runs[0]);
    }

    /** Right-click on a cell of the table, with that cell selected. */
    private static void rightClick(javax.swing.JTable table, int row, int col) {
        table.changeSelection(row, col, false, false);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
    }

    @Test
    void cameraShotIsAddedWithALinkedObjectEditedAndItsRowsHaveMenus() throws Exception {
        ProjectRegistry.getInstance().register(Project.of(java.nio.file.Files.createTempDirectory("survey"), true));
        Crate crate = new Crate();
        CameraShotDialog[] d = new CameraShotDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            Component objects = tab("Objects");
            Project2 project = schedule.getPresenter();
            project.getObjects().add(crate);
            project.addDataset(new Dataset(project, 1, "Lift"));
            find((Container) objects, JButton.class, "Shot...").doClick();
            d[0] = showing(CameraShotDialog.class);
            all(d[0].getContentPane(), JTextField.class, new ArrayList<>()).get(0).setText("Gate");
            find(d[0].tablePanel, javax.swing.JCheckBox.class, "Details").doClick();
            List<JTextField> detail = all(d[0].tablePanel.detailPanel, JTextField.class, new ArrayList<>());
            detail.get(0).setText("5"); // duration
            String[] xyz = {"1", "2", "3"};
            for (int i = 0; i < 3; i++) {
                detail.get(i + 1).setText(xyz[i]);
            }
            find(d[0].getContentPane(), javax.swing.JCheckBox.class, "Position").doClick();
            all(d[0].getContentPane(), JTextField.class, new ArrayList<>()).get(3).setText("10"); // the shot's own z
        });
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> detail = all(d[0].tablePanel.detailPanel, JTextField.class, new ArrayList<>());
            assertEquals(AppUtil.format(13), detail.get(3).getText()); // shown from the shot's origin, kept on save
            find(d[0].getContentPane(), JButton.class, "Link").doClick();
            assertEquals("Crate", d[0].table.getValueAt(0, 2));
            assertEquals("Lift", d[0].table.getValueAt(0, 3));
            rightClick(d[0].table, 0, 3); // the data set's menu: its track list
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            JPopupMenu popup = (JPopupMenu) path[0];
            ((JMenuItem) popup.getComponent(0)).doClick();
            assertNotNull(showing(TrackListFrame.class));
            popup.setVisible(false);
            find(d[0].getContentPane(), JButton.class, "OK").doClick();
        });
        Project2 project = schedule.getPresenter();
        assertEquals(1, project.getShots().size());
        CameraShot shot = project.getShots().get(0);
        assertEquals("Gate", shot.getName());
        Account a = shot.getAccounts().get(0);
        assertSame(crate, a.getItem());
        assertEquals(3, a.getPositionMatrix().m23, 1e-6);
        SwingUtilities.invokeAndWait(() -> {
            schedule.refreshObjects();
            schedule.getObjectList().setSelectedIndex(0);
            d[0] = schedule.openShot(shot); // as the Shot... button does for the selected object
            assertEquals(1, d[0].table.getRowCount());
            all(d[0].getContentPane(), JTextField.class, new ArrayList<>()).get(0).setText("Main gate");
        });
        Thread yes = new Thread(() -> {
            for (int i = 0; i < 100 && showing(JDialog.class) == null; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
            SwingUtilities.invokeLater(() -> find(showing(JDialog.class).getRootPane(), JButton.class, "Yes").doClick());
        });
        yes.start();
        SwingUtilities.invokeAndWait(() -> rightClick(d[0].table, 0, 0)); // delete the link after confirmation
        yes.join();
        SwingUtilities.invokeAndWait(() -> find(d[0].getContentPane(), JButton.class, "OK").doClick());
        assertEquals(0, d[0].table.getRowCount());
        assertEquals(1, project.getShots().size()); // the edited shot stays
        assertEquals("Main gate", shot.getName());
        assertTrue(shot.getAccounts().isEmpty());
    }
}
