package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The timer window (Tools > Timer of the main window), schedule segments, and the task table's cells. */
class TimerAndSegmentsTest {

    private static <T> T find(Container c, Class<T> kind) {
        for (Component x : c.getComponents()) {
            if (kind.isInstance(x)) {
                return kind.cast(x);
            }
            if (x instanceof Container) {
                T t = find((Container) x, kind);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    void theTimerPlaysPausesResumesLoopsMutesAndStops() throws Exception {
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = context.getMainWindow().openMainWindow("MySurvey").getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                for (int j = 0; j < menu.getItemCount(); j++) {
                    JMenuItem item = menu.getItem(j);
                    if ("timer".equals(item.getActionCommand())) {
                        item.doClick();
                    }
                }
            }
            TimerWindow w = null;
            for (Frame f : Frame.getFrames()) {
                if (f instanceof TimerWindow && f.isShowing()) {
                    w = (TimerWindow) f;
                }
            }
            assertNotNull(w);
            JLabel status = null;
            for (Component x : w.getContentPane().getComponents()) {
                if (x instanceof JLabel) {
                    status = (JLabel) x;
                }
            }
            find(w.getContentPane(), JComboBox.class).setSelectedIndex(2); // minutes
            find(w.getContentPane(), JSlider.class).setValue(5);
            assertEquals(300000L, w.acListener.getDurationMillis());
            assertEquals("Duration set to 5.0 minutes per run", status.getText());

            JToolBar tools = find(w.getContentPane(), JToolBar.class);
            w.playButton.doClick();
            assertEquals(GroupModel.State.RUNNING, w.acListener.getState());
            assertEquals("Timer: 5.0 minutes per run - running", status.getText());
            w.pauseButton.doClick();
            assertEquals(GroupModel.State.PAUSED, w.acListener.getState());
            ((JButton) tools.getComponent(2)).doClick(); // resume
            assertEquals(GroupModel.State.RUNNING, w.acListener.getState());
            w.loopButton.doClick();
            assertFalse(w.acListener.isLoop());
            ((JButton) tools.getComponent(5)).doClick(); // mute
            assertTrue(w.acListener.isMuted());
            assertEquals("Timer: 5.0 minutes per run - running, muted", status.getText());
            w.stopButton.doClick();
            assertEquals(GroupModel.State.STOPPED, w.acListener.getState());
            assertEquals("Timer: 5.0 minutes per run - stopped", status.getText());
            w.dispose();
        });
    }

    @Test
    void segmentsGiveTheirDurationSummaryAndTaggedAccounts() {
        Project2 project = new Project2(null);
        CameraShot shot = new CameraShot(project, "Shot A", "", 0L, null);
        Account crane = new Account(shot, project);
        crane.setName("Crane");
        Account truck = new Account(shot, project);
        truck.setName("Truck");
        Segment lift = new Segment(project);
        lift.setTitle("Lift beams");
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.MARCH, 2, 8, 0, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 60);
        lift.setStart(start);
        lift.setEnd(end);
        lift.addTag(crane);
        lift.addTag(truck);
        Segment pour = new Segment(project);
        pour.setTitle("Pour slab");
        pour.setStart(end);
        pour.setEnd(end);
        pour.addTag(truck);

        assertEquals(2.5, lift.getDurationDays(), 1e-9);
        assertEquals("2d 12:00:00.000", lift.durationLabel());
        assertTrue(lift.describe().contains("Segment: Lift beams\nTags:\n  first: Crane\n  second: Truck\n"));
        assertTrue(lift.describe().contains("From 2026-03-02 08:00 to 2026-03-04 20:00\nDuration (days): 2.5\n"));

        SegmentGroup group = new SegmentGroup(null);
        group.setSegments(new ArrayList<>(List.of(lift, pour)));
        assertEquals(List.of(lift), group.segmentsWithTag(crane));
        assertEquals(List.of(lift, pour), group.segmentsWithTag(truck));
        group.buildExport();
        assertEquals("Lift beams", new NodeWrapper(group.getEntries().get(0)).getValue("title"));

        RenderContext2 rc = new RenderContext2();
        Calendar day = (Calendar) start.clone();
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(lift.draw(false, new geometry.Point2(20, 20), new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB)
                .createGraphics(), day, null, rc, 200));
        assertTrue(rc.segments.contains(lift));
    }

    @Test
    void taskCellsShowTheStateIconAndTheProgressOrStateText() {
        TaskRecord export = new TaskRecord("Export");
        export.setProgress(40);
        TaskRecord fit = new TaskRecord("Fit");
        fit.setState(TaskState.FAILED);
        RecordTableModel model = new RecordTableModel(null, new Object[][] {{export, "Export", null}, {fit, "Fit", null}},
                new Object[] {"State", "Task", "Progress"});
        JTable table = new JTable(model);
        table.getColumnModel().getColumn(0).setCellRenderer(new IconTooltipRenderer(model));
        table.getColumnModel().getColumn(2).setCellRenderer(new ProgressCellRenderer(model));

        JProgressBar bar = (JProgressBar) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
        assertEquals(40, bar.getValue());
        JLabel failed = (JLabel) table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2);
        assertEquals("Failed", failed.getText());
        assertEquals(java.awt.Color.RED, failed.getForeground());
        JLabel icon = (JLabel) table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0);
        assertNotNull(icon.getIcon());
        assertEquals("Fit: Failed", icon.getToolTipText());
    }

    @Test
    void theDetailPanelShowsTheSelectedObjectsRowsWithTheirChecks() throws Exception {
        new AppContext();
        class Sleeve extends Document2 {
            Sleeve() {
                setName("S-12");
                properties.put("reference", "R-12");
                properties.put("LENGTH_U", "2.50");
                properties.put("LENGTH_U@1,-1#q", "1");
                properties.put("D_N", "0.60");
                properties.put("D_N@1,-1#q", "0");
            }

            @Override
            public String getTypeName() {
                return "SLEEVE";
            }
        }
        Sleeve sleeve = new Sleeve();
        Controller controller = new Controller(sleeve, "FRONT", false, 0, 0, 0, new java.io.StringWriter());
        DetailPanel panel = new DetailPanel("", null, controller);
        panel.setSubject(sleeve);
        List<String> texts = new ArrayList<>();
        List<JLabel> labels = new ArrayList<>();
        collect(panel, labels);
        labels.forEach(l -> texts.add(l.getText().trim()));
        assertTrue(texts.containsAll(List.of("Name", "S-12", "Kind", "SLEEVE", "Reference", "R-12", "Length U", "D_N")));
        int ok = texts.indexOf("Length U"), error = texts.indexOf("D_N");
        assertNotNull(labels.get(ok + 4).getIcon());   // the check cell of the row: ok icon
        assertNotNull(labels.get(error + 4).getIcon()); // error icon
    }

    private static void collect(Container c, List<JLabel> out) {
        for (Component x : c.getComponents()) {
            if (x instanceof JLabel) {
                out.add((JLabel) x);
            } else if (x instanceof Container) {
                collect((Container) x, out);
            }
        }
    }
}
