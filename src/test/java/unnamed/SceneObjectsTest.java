package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geom.Point3;
import geometry.DoublePoint;
import geometry.Vector32;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Objects of the 3D scene: point markers placed, dragged, saved as text and binary and read back. */
class SceneObjectsTest {

    private static void assertAt(double x, double y, double z, Point3 p) {
        assertEquals(x, p.x, 1e-9);
        assertEquals(y, p.y, 1e-9);
        assertEquals(z, p.z, 1e-9);
    }

    @Test
    void markerIsShownInTheSceneDraggedAndSavedAsTextAndBinary() throws Exception {
        AppContext context = new AppContext();
        CameraView3D[] made = new CameraView3D[1];
        SwingUtilities.invokeAndWait(() -> {
            made[0] = new CameraView3D(context, null, true, "Site");
            JFrame frame = new JFrame();
            frame.add(made[0]);
            frame.setBounds(0, 0, 400, 300);
            frame.setVisible(true);
        });
        CameraView3D view = made[0];
        // the billboard stands upright in the frame of the view's station
        Element2 station = Element2.create("station");
        station.load(null, null, Map.of("normal", "0 1 0"));
        view.setStations(List.of(station));
        view.nextStation();
        Canvas2 canvas = view.getCanvas();
        Vector32 eye = new Vector32(0, 0.2, 2);
        canvas.lookAt(eye, null, new Vector32(0, 0, 0), null, true, true);
        Request request = new Request(view, canvas, null);
        for (int i = 0; i < 50 && request.getEyePosition(null).distance(eye) > 1e-6; i++) {
            Thread.sleep(100);
        }

        BillboardMarker marker = new BillboardMarker();
        marker.init(context, null);
        marker.setPosition(new Vector32(0.3, 0.1, 0), false);
        canvas.addNode(marker.createNode(request, null).group);
        DoublePoint onScreen = request.toScreen(new Vector32(0.3, 0.1, 0));
        Point at = canvas.getLocationOnScreen();
        Robot robot = new Robot();
        Color shown = Color.BLACK;
        for (int i = 0; i < 50 && shown.getRed() < 200; i++) {
            Thread.sleep(100);
            shown = robot.getPixelColor(at.x + (int) onScreen.x, at.y + (int) onScreen.y);
        }
        assertTrue(shown.getRed() > 200, shown.toString());

        // dragged in the view, the marker follows the point under the mouse
        assertTrue(marker.handleMouseAction(false, request, null, 0, 0, new Vector32(-0.4, 0.2, 0.1), true, false));
        assertAt(-0.4, 0.2, 0.1, marker.getCenter());

        // text form and back
        BillboardMarker fromText = new BillboardMarker();
        fromText.parseLines(marker.getInfoLines(), null);
        assertAt(-0.4, 0.2, 0.1, fromText.getCenter());

        // binary form and back
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        marker.writeTo(new ReportWriter().setOutput(new DataOutputStream(bytes)));
        BillboardMarker fromBinary = new BillboardMarker();
        assertTrue(fromBinary.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())),
                marker.getTypeName(), "3"));
        assertAt(-0.4, 0.2, 0.1, fromBinary.getCenter());
    }
}
