package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Vector32;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The docked 3D view recorded from Tools > Record a view into an animated GIF: record, finish, file written. */
class RecordDialogTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        SceneModel.getItems().clear();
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
    void theDockedThreeDViewIsRecordedIntoTheFileNamed() throws Exception {
        AppContext context = new AppContext();
        // the scan: a square of points around (0.5, 0.3, 0), up and right of the middle of the 3D view
        List<Sample> scan = new ArrayList<>();
        for (int i = -40; i <= 40; i++) {
            for (int k = -40; k <= 40; k++) {
                scan.add(new PointSample(0.5 + 0.005 * i, 0.3 + 0.005 * k, 0));
            }
        }
        CameraView3D view = Screens.scanView(context, dir, scan, new Vector32(0, 0, 3), new Vector32(0, 0, 0));
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Tools", "Record a view");
        RecordDialog d = Screens.showing(RecordDialog.class);
        Path out = dir.resolve("take.gif");
        SwingUtilities.invokeAndWait(() -> {
            // the 3D view is the source, listed by its name; the dialog is moved off it
            assertEquals("3D view", find(d.getContentPane(), JComboBox.class, null).getSelectedItem());
            d.setLocation(0, view.getLocationOnScreen().y + view.getHeight());
            JTextField field = find(d.getContentPane(), JTextField.class, null);
            field.setText(out.toString());
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_G, 'g'));
            find(d.getContentPane(), AbstractButton.class, "Start recording").doClick();
        });
        Thread.sleep(3 * Recorder.FRAME_MS);
        SwingUtilities.invokeAndWait(() -> find(d.getContentPane(), AbstractButton.class, "Finish the recording").doClick());
        Screens.await(() -> find(d.getContentPane(), AbstractButton.class, "Start recording").isEnabled());
        assertTrue(find(d.getContentPane(), AbstractButton.class, "Start recording").isEnabled(), "ready again");
        try (ImageInputStream in = ImageIO.createImageInputStream(out.toFile())) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertTrue(reader.getNumImages(true) >= 2);
            BufferedImage frame = reader.read(1);
            assertEquals(view.getWidth(), frame.getWidth());
            // what the view's canvas draws: the scan's points on its black
            Canvas2 canvas = view.getCanvas();
            geometry.DoublePoint at = new Request(view, canvas, null).toScreen(new Vector32(0.5, 0.3, 0));
            int x = canvas.getX() + (int) at.x, y = canvas.getY() + (int) at.y;
            int lit = 0;
            for (int dx = -1; dx <= 1; dx++) {
                lit += (frame.getRGB(x + dx, y) & 0xff) > 100 || (frame.getRGB(x, y + dx) & 0xff) > 100 ? 1 : 0;
            }
            assertTrue(lit > 0, "no scan points shown");
            assertEquals(0, frame.getRGB(x, y + 60) & 0xffffff);
        }
    }
}
