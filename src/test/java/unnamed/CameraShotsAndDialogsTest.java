package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Option dialogs (radio choice, date and time, option window) and the report at the end of a run. */
class CameraShotsAndDialogsTest {

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton b && text.equals(b.getText())) {
                return b;
            }
            if (c instanceof Container k) {
                AbstractButton b = button(k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void spinners(Container root, List<JSpinner> out) {
        for (Component c : root.getComponents()) {
            if (c instanceof JSpinner s) {
                out.add(s);
            } else if (c instanceof Container k) {
                spinners(k, out);
            }
        }
    }

    @Test
    void radioChoiceReturnsThePickedIndex() throws Exception {
        RadioChoiceDialog[] dialog = new RadioChoiceDialog[1];
        SwingUtilities.invokeLater(() -> {
            dialog[0] = new RadioChoiceDialog(null, null, "Export", "Format", new String[] {"STEP", "IGES", "OBJ"}, 0);
            dialog[0].setVisible(true);
        });
        RadioChoiceDialog shown = showing(RadioChoiceDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            button(shown, "OBJ").setSelected(true);
            button(shown, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(dialog[0].isConfirmed());
        assertEquals(2, dialog[0].getSelectedIndex());
        assertFalse(shown.isShowing());
    }

    @Test
    void dateTimeDialogReturnsThePickedDateAndTime() throws Exception {
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.MARCH, 14, 9, 30, 0);
        DateTimeDialog[] dialog = new DateTimeDialog[1];
        SwingUtilities.invokeLater(() -> dialog[0] = new DateTimeDialog(DateTimeDialog.DATE_AND_TIME, start.getTime()));
        DateTimeDialog shown = showing(DateTimeDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            List<JSpinner> s = new ArrayList<>();
            spinners(shown, s);
            s.get(0).setValue(17);
            s.get(1).setValue(s.get(1).getModel().getPreviousValue());
            s.get(2).setValue(s.get(2).getModel().getPreviousValue());
            // a date field left empty keeps the dialog's date
            Screens.all(shown, org.jdesktop.swingx.JXDatePicker.class).get(0).setDate(null);
            button(shown, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        Calendar picked = Calendar.getInstance();
        picked.setTime(dialog[0].getSelectedDate());
        assertTrue(dialog[0].isConfirmed());
        assertEquals(14, picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(17, picked.get(Calendar.HOUR_OF_DAY));
        assertEquals(29, picked.get(Calendar.MINUTE));
        assertEquals(59, picked.get(Calendar.SECOND));
    }

    @Test
    void reportAtTheEndOfARunIsShownAndSaved() throws Exception {
        Path logs = AppConfig.getInstance().getLogFile().getParent();
        Files.createDirectories(logs);
        boolean[] finished = new boolean[1];
        Host2 host = new Host2("Import", new AppContext(), () -> finished[0] = true, null);
        host.start();
        host.setProgress(40);
        host.log("Step 1", "3 files read");
        host.finish();
        DetailsDialog report = showing(DetailsDialog.class);
        SwingUtilities.invokeAndWait(() -> button(report, "Details >>").doClick());
        assertTrue(button(report, "<< Details") != null);
        SwingUtilities.invokeAndWait(() -> button(report, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(finished[0]);
        assertFalse(host.window.isVisible());
        try (Stream<Path> files = Files.list(logs)) {
            Path saved = files.filter(p -> p.getFileName().toString().matches("run_report_\\d{8}_\\d{6}\\.log"))
                    .findFirst().orElseThrow();
            String text = Files.readString(saved);
            assertTrue(text.contains("Step 1: 3 files read"));
            assertTrue(text.contains("Status: All steps of the run have ended"));
        }
    }

    @Test
    void optionWindowOfTheScheduleTakesStatusEventsWhileFocusedAndHidesOnOk() throws Exception {
        AppContext context = new AppContext();
        OptionDialog[] dialog = new OptionDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("schedule");
            dialog[0] = new OptionDialog("Options", context.getMainWindow().openSchedule(), (byte) 7);
            dialog[0].build();
            dialog[0].setVisible(true);
        });
        OptionDialog shown = dialog[0];
        // the window joins its profile's parts when its focus event has been handled on the event thread
        for (int i = 0; i < 50 && !shown.getProfile().partsSnapshot().contains(shown); i++) {
            Thread.sleep(100);
        }
        assertTrue(shown.getProfile().partsSnapshot().contains(shown));
        SwingUtilities.invokeAndWait(() -> button(shown, "OK").doClick());
        assertFalse(shown.isVisible());
    }
}
