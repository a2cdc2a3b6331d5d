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
        SwingUtilities.invokeLater(Screens.button(dialog, "Save...")::doClick);
        FileChooserDialog2 chooser = Screens.chooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(out.toFile());
            chooser.approveSelection();
        });
        Screens.await(() -> Files.exists(out));
        SwingUtilities.invokeAndWait(() -> { });
        BufferedImage saved = ImageIO.read(out.toFile());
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

    @Test
    void textIsTypedAndEscapeDropsTheUnfinishedShape() throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Tools", "Annotate a screenshot");
        ImageAnnotationDialog dialog = Screens.showing(ImageAnnotationDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            EditableCanvas canvas = (EditableCanvas) dialog.canvas;
            Screens.button(dialog, "Text").doClick();
            click(canvas, new Point2D.Double(20, 20));
            for (char c : "Hi".toCharArray()) {
                assertTrue(dialog.matches(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c)));
            }
            click(canvas, new Point2D.Double(20, 20));
            Screens.button(dialog, "Circle").doClick();
            assertEquals(Tool.CIRCLES, dialog.getTool());
            dialog.matches(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
            assertEquals(1, dialog.shapes.size());
            assertEquals("Hi", ((TextShape) dialog.shapes.peek()).getText());
            assertEquals(Tool.NOTHING, dialog.getTool());
        });
    }
}
