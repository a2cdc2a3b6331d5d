package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A view recorded from Tools > Record a view into an animated GIF: record, finish, file written. */
class RecordDialogTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static <T extends Component> T find(Container root, Class<T> type, String tip) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (tip == null || tip.equals(((javax.swing.JComponent) c).getToolTipText()))) {
                return type.cast(c);
            }
            if (c instanceof Container k) {
                T t = find(k, type, tip);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    void viewRecordedIntoFile() throws Exception {
        AppContext context = new AppContext();
        ProjectRegistry.getInstance().register(new Config2("Site", dir, false));
        Path out = dir.resolve("take.gif");
        SwingUtilities.invokeAndWait(() -> {
            ProjectSource map = new ProjectSource(context, ViewMode.AUTOMATIC, "Map");
            map.setName("Map");
            map.setSize(120, 80);
            context.register(map);
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("record");
        });
        RecordDialog dialog = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof RecordDialog d && d.isShowing()) {
                dialog = d;
            }
        }
        assertNotNull(dialog);
        RecordDialog d = dialog;
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = find(d.getContentPane(), JTextField.class, null);
            field.setText(out.toString());
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_G, 'g'));
            find(d.getContentPane(), AbstractButton.class, "Start recording").doClick();
        });
        Thread.sleep(3 * Recorder.FRAME_MS);
        SwingUtilities.invokeAndWait(() -> find(d.getContentPane(), AbstractButton.class, "Finish the recording").doClick());
        for (int i = 0; i < 100 && !find(d.getContentPane(), AbstractButton.class, "Start recording").isEnabled(); i++) {
            Thread.sleep(50);
        }
        assertTrue(find(d.getContentPane(), AbstractButton.class, "Start recording").isEnabled(), "ready again");
        try (ImageInputStream in = ImageIO.createImageInputStream(out.toFile())) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertTrue(reader.getNumImages(true) >= 2);
            assertEquals(120, reader.read(0).getWidth());
        }
        assertTrue(Files.size(out) > 0);
    }
}
