package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Annotate a screenshot: an arrow drawn with two clicks, the image saved; the export under a free numbered name. */
class AnnotationTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static void click(EditableCanvas canvas, Point2D imagePoint) {
        Point2D p = canvas.getTransform().transform(imagePoint, null);
        canvas.mouseClicked(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, (int) p.getX(), (int) p.getY(), 1, false));
    }

    @Test
    void arrowIsDrawnAndTheAnnotatedImageSavedAndExported() throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Tools", "Annotate a screenshot");
        ImageAnnotationDialog dialog = Screens.showing(ImageAnnotationDialog.class);
        Path out = dir.resolve("shot.png");
        int w = dialog.getImage().getWidth();
        int y = dialog.getImage().getHeight() - 20;
        SwingUtilities.invokeAndWait(() -> {
            Screens.button(dialog, "Circle").doClick(); // the circle not begun gives way to the arrow
            Screens.button(dialog, "Arrow").doClick();
            assertEquals(Tool.ARROWS, dialog.getTool());
            EditableCanvas canvas = (EditableCanvas) dialog.canvas;
            click(canvas, new Point2D.Double(w / 4.0, y));
            assertTrue(dialog.toolPending);
            // the mouse moves on: the arrow's end follows it
            ((PointDrawable) dialog.activeShape).setPoint(new Point2D.Double(w / 2.0, y));
            click(canvas, new Point2D.Double(w / 2.0, y));
            assertEquals(1, dialog.shapes.size());
            assertTrue(dialog.shapes.peek().isComplete());
            assertEquals(Tool.NOTHING, dialog.getTool());
        });
        // Save... asks where: the PNG is written there
        BufferedImage saved = save(dialog, out);
        assertEquals(Color.RED.getRGB(), saved.getRGB(3 * w / 8, y));

        Files.createFile(dir.resolve("annotation.jpg"));
        SwingUtilities.invokeAndWait(() -> {
            ImageExportDialog export = new ImageExportDialog(dialog, saved, context);
            Screens.all(export, ObfuscatedPathPanel.class).get(0).setSelectedPath(dir);
            Screens.button(export, "JPG").doClick();
            Screens.button(export, "OK").doClick();
            assertFalse(dialog.isVisible());
        });
        assertEquals(saved.getWidth(), ImageIO.read(dir.resolve("annotation1.jpg").toFile()).getWidth());
    }

    /** Keys typed as the keyboard sends them: pressed, typed and released, to the component with the focus. */
    private static void type(java.awt.Component focused, int code, char c) {
        focused.dispatchEvent(new KeyEvent(focused, KeyEvent.KEY_PRESSED, 0, 0, code, c));
        focused.dispatchEvent(new KeyEvent(focused, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        focused.dispatchEvent(new KeyEvent(focused, KeyEvent.KEY_RELEASED, 0, 0, code, c));
    }

    @Test
    void textIsTypedSavedAndEscapeDropsTheUnfinishedShape() throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Tools", "Annotate a screenshot");
        ImageAnnotationDialog dialog = Screens.showing(ImageAnnotationDialog.class);
        BufferedImage before = dialog.getImage();
        EditableCanvas canvas = (EditableCanvas) dialog.canvas;
        SwingUtilities.invokeAndWait(() -> {
            Screens.button(dialog, "Text").doClick();
            click(canvas, new Point2D.Double(20, 20));
        });
        // the keys reach the text, not the button with the focus (a space would press Save...)
        for (char c : "Hi there".toCharArray()) {
            SwingUtilities.invokeLater(() -> type(Screens.button(dialog, "Save..."), KeyEvent.getExtendedKeyCodeForChar(c), c));
        }
        SwingUtilities.invokeAndWait(() -> {
            click(canvas, new Point2D.Double(20, 20));
            Screens.button(dialog, "Circle").doClick();
            assertEquals(Tool.CIRCLES, dialog.getTool());
            type(Screens.button(dialog, "Save..."), KeyEvent.VK_ESCAPE, '\u001b');
            assertEquals(1, dialog.shapes.size());
            assertEquals("Hi there", ((TextShape) dialog.shapes.peek()).getText());
            assertEquals(Tool.NOTHING, dialog.getTool());
        });
        // saved: the text is drawn into the image written
        Path out = dir.resolve("text.png");
        BufferedImage saved = save(dialog, out);
        int changed = 0;
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 40; y++) {
                changed += saved.getRGB(x, y) != before.getRGB(x, y) ? 1 : 0;
            }
        }
        assertTrue(changed > 20, changed + " pixels of the text");
    }

    /** Save... of the dialog, the file chosen: the image written. */
    private static BufferedImage save(ImageAnnotationDialog dialog, Path out) throws Exception {
        SwingUtilities.invokeLater(Screens.button(dialog, "Save...")::doClick);
        FileChooserDialog2 chooser = Screens.chooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(out.toFile());
            chooser.approveSelection();
        });
        Screens.await(() -> Files.exists(out));
        SwingUtilities.invokeAndWait(() -> { });
        return ImageIO.read(out.toFile());
    }
}
