package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Vector32;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A panorama shown as a tiled sphere in the 3D view (View > Panorama in the 3D view). */
class PanoramaSphereTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        Screens.disposeAll();
    }

    @Test
    void panoramaIsShownAsATiledSphereAroundTheCamera() throws Exception {
        BufferedImage image = new BufferedImage(512, 256, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 512; x++) {
                image.setRGB(x, y, y < 128 ? 0xff0000 : 0x0000ff);
            }
        }
        Path file = tmp.resolve("pano.png");
        ImageIO.write(image, "png", file.toFile());
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "Panorama in the 3D view");
        FileChooserDialog2 chooser = Screens.all(Screens.showing(JDialog.class,
                d -> !Screens.all(d, FileChooserDialog2.class).isEmpty()), FileChooserDialog2.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file.toFile());
            chooser.approveSelection();
        });
        CameraView3D[] shown = new CameraView3D[1];
        SwingUtilities.invokeAndWait(() -> shown[0] = context.getMainWindow().open3DView().getView());
        CameraView3D view = shown[0];
        Screens.await(() -> view.getCanvas().getController().getView() instanceof SphereView s && drawn(s) > 0);
        SphereView sphere = (SphereView) view.getCanvas().getController().getView();
        Set<Integer> cells = new HashSet<>();
        for (Tile t : sphere.getTiles()) {
            if (t.isDrawn()) {
                assertTrue(cells.add(t.cell), "one tile a place");
                assertEquals(TileMode.FULL, t.mode);
            }
        }
        assertTrue(cells.size() > 0 && cells.size() < 16, cells.toString());

        assertEquals(Color.RED, colourLookingAt(view, 0, 1, -0.3, Color.RED));
        assertEquals(Color.BLUE, colourLookingAt(view, 0, -1, -0.3, Color.BLUE));
    }

    @Test
    void aFileThatIsNoImageIsReportedAndShowsNoTiles() throws Exception {
        Path file = java.nio.file.Files.writeString(tmp.resolve("notes.jpg"), "no image");
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        AppContext context = new AppContext();
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        AppLog.logger.setStream(new java.io.PrintStream(log, true));
        try {
            SphereView[] shown = new SphereView[1];
            SwingUtilities.invokeAndWait(() -> {
                context.getMainWindow().openMainWindow("MySurvey");
                shown[0] = context.getMainWindow().showPanorama(file);
            });
            Screens.await(() -> log.toString().contains("Panorama " + file + " failed"));
            assertTrue(log.toString().contains("Panorama " + file + " failed"), log.toString());
            assertTrue(shown[0].getTiles().isEmpty());
        } finally {
            AppLog.logger.setStream(System.err);
        }
    }

    private static int drawn(SphereView s) {
        return (int) s.getTiles().stream().filter(Tile::isDrawn).count();
    }

    /** The colour at a third of the canvas's width and height once the camera at the centre looks along the direction, waited for up to 10 s to be the one expected. */
    private static Color colourLookingAt(CameraView3D view, double x, double y, double z, Color expected) throws Exception {
        SwingUtilities.invokeAndWait(() -> view.getCanvas().lookAt(new Vector32(0, 0, 0), null, new Vector32(x, y, z), null, true, true));
        Robot robot = new Robot();
        Point at = view.getCanvas().getLocationOnScreen();
        Color c = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            c = robot.getPixelColor(at.x + view.getCanvas().getWidth() / 3, at.y + view.getCanvas().getHeight() / 3);
            if (c.equals(expected)) {
                break;
            }
        }
        return c;
    }
}
