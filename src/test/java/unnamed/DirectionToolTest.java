package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.DoublePoint;
import geometry.Vector32;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Pick a direction: a direction from two points picked in the 3D view, reversed, and from a shape's face. */
class DirectionToolTest {

    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        SceneModel.getItems().clear();
        Screens.disposeAll();
    }

    @Test
    void directionFromTwoPickedPointsReversedAndFromAFace() throws Exception {
        AppContext context = new AppContext();
        CameraView3D[] view = {Screens.sphereView(context)};
        CommandFrame[] window = {context.getMainWindow().getCommandFrame()};
        Canvas2 canvas = view[0].getCanvas();
        Request request = new Request(view[0], canvas, null);
        Screens.clickMenu(window[0], "Tools", "Pick a direction");
        JDialog dialog = Screens.showing(JDialog.class, d -> "Direction".equals(d.getTitle()));
        // two points on the sphere: from (0, 0, 0.5) to (0.3, 0, 0.4), shown z up: (-x, z, y)
        press(dialog, "Pick two points for a direction");
        click(request, canvas, 0, 0, 0.5);
        click(request, canvas, 0.3, 0, 0.4);
        assertShown(dialog, -0.949, -0.316, 0);
        assertTrue(view[0].getLayers().stream().noneMatch(l -> l instanceof Interaction));
        press(dialog, "Reverse the direction");
        assertShown(dialog, 0.949, 0.316, 0);
        // the face of the (faceted) sphere under its top, towards the viewer: scene z, shown as y
        press(dialog, "Take the direction of a shape");
        click(request, canvas, 0, 0, 0.5);
        assertShown(dialog, 0, 1, 0);
        Screens.disposeAll();
    }

    /** In a scan of the program's project, the docked 3D view: the direction between two scan points picked. */
    @Test
    void directionBetweenTwoScanPoints(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        List<Sample> scan = List.of(new PointSample(0, 0, 0), new PointSample(0.3, 0.4, 0));
        CameraView3D view = Screens.scanView(context, dir, scan, new Vector32(0, 0, 3), new Vector32(0, 0, 0));
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Tools", "Pick a direction");
        JDialog dialog = Screens.showing(JDialog.class, d -> "Direction".equals(d.getTitle()));
        press(dialog, "Pick two points for a direction");
        // a pixel off each point: the scan's nearest point is taken; (0.6, 0.8, 0) is shown as (-x, z, y)
        Screens.click(view, 0.003, 0, 0);
        Screens.click(view, 0.3, 0.403, 0);
        assertShown(dialog, -0.6, 0, 0.8);
        // a scan point is no shape: the pick ends there, and the direction stays
        press(dialog, "Take the direction of a shape");
        Screens.click(view, 0.003, 0, 0);
        assertTrue(view.getLayers().stream().noneMatch(l -> l instanceof Interaction));
        assertShown(dialog, -0.6, 0, 0.8);
    }

    private static void assertShown(JDialog dialog, double... xyz) {
        String[] shown = Screens.texts(dialog).split("\n");
        for (int i = 0; i < 3; i++) {
            assertEquals(xyz[i], Double.parseDouble(shown[i]), 0.03);
        }
    }

    private static void press(JDialog dialog, String tip) throws Exception {
        AbstractButton button = Screens.all(dialog, AbstractButton.class).stream()
                .filter(b -> tip.equals(b.getToolTipText())).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static void click(Request request, Canvas2 canvas, double x, double y, double z) throws Exception {
        DoublePoint pixel = request.toScreen(new Vector32(x, y, z));
        SwingUtilities.invokeAndWait(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                MouseEvent e = new MouseEvent(canvas, id, 0L, 0, (int) Math.round(pixel.x), (int) Math.round(pixel.y), 1,
                        false, MouseEvent.BUTTON1);
                for (MouseListener l : canvas.getMouseListeners()) {
                    if (id == MouseEvent.MOUSE_PRESSED) {
                        l.mousePressed(e);
                    } else {
                        l.mouseReleased(e);
                    }
                }
            }
        });
    }
}
