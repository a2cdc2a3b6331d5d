package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The prediction options, asked from the main window's Tools > Prediction options item. */
class OptionsDialogTest {
    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static AbstractButton find(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton b && text.equals(b.getText())) {
                return b;
            }
            if (c instanceof Container k) {
                AbstractButton b = find(k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static OptionsDialog showing() {
        for (Window w : Window.getWindows()) {
            if (w instanceof OptionsDialog d && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    void answeredOptionsAreReadBack() throws Exception {
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> {
            CommandFrame frame = context.getMainWindow().openMainWindow("MySurvey");
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                if (frame.getJMenuBar().getMenu(i).getText().equals("Tools")) {
                    JMenuItem item = (JMenuItem) find(frame.getJMenuBar().getMenu(i).getPopupMenu(), "Prediction options");
                    SwingUtilities.invokeLater(item::doClick);
                }
            }
        });
        OptionsDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = showing();
        }
        assertNotNull(dialog);
        OptionsDialog d = dialog;
        SwingUtilities.invokeAndWait(() -> {
            find(d.getContentPane(), "Predict colours").doClick();
            find(d.getContentPane(), "Fill missing only").doClick();
            find(d.getContentPane(), "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(d.isShowing());
        assertTrue(d.isChecked("colours"));
        assertFalse(d.isChecked("normals"));
        assertFalse(d.isFirstRadioSelected());
    }
}
