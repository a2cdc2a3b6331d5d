package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Placement frames (start and end point, locks) and moving an object with sliders, from the schedule window. */
class PlacementFramesTest {
    @TempDir
    Path dir;
    private ScheduleFrame schedule;
    private Account object;
    /** The last transform applied to the scene object. */
    private final Matrix2[] applied = new Matrix2[1];

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** The schedule window from the main window with one object that stands for a scene object at (1, 2, 3). */
    private void openSchedule() throws Exception {
        AppContext context = new AppContext();
        new Config2("Site", dir, true);
        Collection2 crane = (Collection2) Proxy.newProxyInstance(Collection2.class.getClassLoader(),
                new Class<?>[] {Collection2.class}, (proxy, m, args) -> switch (m.getName()) {
                    case "getTransform" -> {
                        geometry.Matrix4 t = new geometry.Matrix4();
                        t.setIdentity();
                        t.m03 = 1;
                        t.m13 = 2;
                        t.m23 = 3;
                        yield t;
                    }
                    case "applyTransform" -> applied[0] = (Matrix2) args[0];
                    case "getBounds" -> new Bounds();
                    case "getName", "getTitle", "getDisplayName" -> "Crane";
                    case "hashCode" -> 7;
                    case "equals" -> proxy == args[0];
                    default -> null;
                });
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("schedule");
            schedule = context.getMainWindow().openSchedule();
            object = schedule.addObject(schedule.addShot());
            object.setCollection(crane);
        });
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

    private static AbstractButton button(Container root, String text) {
        return all(root, AbstractButton.class, new ArrayList<>()).stream().filter(b -> text.equals(b.getText()))
                .findFirst().orElseThrow();
    }

    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    @Test
    void frameKeepsStartEndOffsetAndLocks() throws Exception {
        openSchedule();
        SwingUtilities.invokeAndWait(() -> {
            button(schedule.getContentPane(), "Frame...").doClick();
            FrameEditPanel f = showing(FrameEditPanel.class);
            List<JTextField> fields = all(f.getContentPane(), JTextField.class, new ArrayList<>());
            assertEquals("", fields.get(0).getText()); // no start yet; the end is where the object stands
            assertEquals("1.0", fields.get(3).getText());
            fields.get(0).setText("5");
            fields.get(1).setText("2");
            fields.get(2).setText("3");
            assertEquals("5.0", fields.get(3).getText()); // the locked end follows the start
            fields.get(5).setText("4");
            button(f.getContentPane(), "Lock X").doClick();
            button(f.getContentPane(), "OK").doClick();
            assertFalse(f.isVisible());
        });
        assertEquals(5, object.getSourceTransform().m03);
        assertEquals(new Position2(0, 0, 1), object.getOffset());
        assertTrue(object.getLocks().lockA.enabled);
        assertFalse(object.getLocks().lockB.enabled);
        assertEquals(List.of(object), schedule.getPresenter().getFrames());
        SwingUtilities.invokeAndWait(() -> {
            button(schedule.getContentPane(), "Frame...").doClick();
            FrameEditPanel f = showing(FrameEditPanel.class);
            List<JTextField> fields = all(f.getContentPane(), JTextField.class, new ArrayList<>());
            assertEquals("5.0", fields.get(0).getText());
            assertEquals("4.0", fields.get(5).getText());
            assertTrue(all(f.getContentPane(), JLabel.class, new ArrayList<>()).stream()
                    .anyMatch(l -> l.getText().equals("Z +1.0")));
            assertTrue(button(f.getContentPane(), "Lock X").isSelected());
        });
    }

    @Test
    void slidersMoveAndTurnTheObjectAndTimeSliderSetsItsTime() throws Exception {
        openSchedule();
        long start = object.getCalendar().getTimeInMillis();
        object.getRecords().add(new Record("1", "Lift", object, start, start + 60_000));
        SwingUtilities.invokeAndWait(() -> {
            button(schedule.getContentPane(), "Move...").doClick();
            TransformDialog d = showing(TransformDialog.class);
            List<JSlider> s = all(d.getContentPane(), JSlider.class, new ArrayList<>()); // x y z pitch yaw roll time
            s.get(0).setValue(10);
            assertEquals(10, applied[0].m03, 1e-9);
            s.get(4).setValue(90); // yaw: a quarter turn about Y, the move kept
            assertEquals(1, applied[0].m02, 1e-9);
            assertEquals(10, applied[0].m03, 1e-9);
            button(d.getContentPane(), "Reset").doClick();
            assertEquals(0, applied[0].m03, 1e-9);
            assertEquals(1, applied[0].m00, 1e-9);
            s.get(6).setValue(30);
        });
        assertEquals(start + 30_000, object.getCalendar().getTimeInMillis());
    }

    @Test
    void documentOfTheProjectIsChosenForAShotAndMovedWithTheSliders() throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        Sphere2 ball = new Sphere2(null, project); // made and filed as the sphere fitter does
        ball.setCenter(new geom.Point3(1, 2, 3), project, false);
        ball.setRadius(0.5, false);
        ball.finish();
        ball.setName("Ball", false);
        project.getEntityCache().insert(ball, null, null, true, -1, null);
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("schedule");
            schedule = context.getMainWindow().openSchedule();
            schedule.getPresenter().addDataset(new Dataset(schedule.getPresenter(), 1, "Lift"));
            button(schedule.getContentPane(), "Shot...").doClick();
            CameraShotDialog d = showing(CameraShotDialog.class);
            assertTrue(all(d.tablePanel, JComboBox.class, new ArrayList<>()).stream()
                    .anyMatch(c -> "Ball".equals(c.getSelectedItem()))); // the object choice offers the document
            button(d.tablePanel, "Details").doClick();
            List<JTextField> detail = all(d.tablePanel.detailPanel, JTextField.class, new ArrayList<>());
            for (int i = 0; i < 4; i++) {
                detail.get(i).setText("1"); // duration, x, y, z of the shot's object
            }
            button(d.getContentPane(), "Link").doClick();
            button(d.getContentPane(), "OK").doClick();
            schedule.refreshObjects();
            schedule.getObjectList().setSelectedIndex(0);
            button(schedule.getContentPane(), "Move...").doClick();
            List<JSlider> s = all(showing(TransformDialog.class).getContentPane(), JSlider.class, new ArrayList<>());
            s.get(0).setValue(10);
            s.get(0).setValue(20);
        });
        assertEquals(ball, schedule.getObjectList().getModel().getElementAt(0).getObject());
        assertEquals(21, ball.getCenter().x, 1e-6); // moved by the slider's offset from where it stood
        assertEquals(3, ball.getCenter().z, 1e-6);
    }
}
