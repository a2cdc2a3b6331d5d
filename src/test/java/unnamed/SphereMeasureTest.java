package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.DoublePoint;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Sphere measurements: placed and resized in a 3D view, measured, drawn, saved and reported. */
class SphereMeasureTest {

    @Test
    void sphereIsPlacedInTheViewResizedMeasuredDrawnSavedAndReported() throws Exception {
        AppContext context = new AppContext();
        Vector32 eye = new Vector32(0, 0, 3);
        Request request = lookFrom(context, eye);

        // first click: the centre; second click: a point of the surface, seen from the eye
        Sphere2 sphere = new Sphere2(context, null);
        Vector32 centre = new Vector32(0.2, 0.1, 0);
        assertTrue(sphere.onClickCreate(null, request, press(request, centre), 0, 0, centre, false, null));
        assertEquals(1, sphere.getStage());
        assertFalse(sphere.isValid() && sphere.getRadius(false) > 0.1);
        Vector32 rim = new Vector32(0.7, 0.1, 0);
        assertTrue(sphere.onClickCreate(null, request, press(request, rim), 0, 0, rim, false, null));
        assertEquals(2, sphere.getStage());
        assertEquals(0.2, sphere.getCenter().x, 1e-9);
        assertEquals(0.1, sphere.getCenter().y, 1e-9);
        // the radius is the distance of the centre from the line of sight through the rim point's pixel
        DoublePoint pixel = request.toScreen(rim);
        Vector3 sight = request.getRayDirection((int) pixel.x, (int) pixel.y, null);
        double r = lineDistance(centre, eye, new Vector32(eye.x + sight.x, eye.y + sight.y, eye.z + sight.z));
        assertEquals(0.493, r, 0.01);
        assertEquals(r, sphere.getRadius(false), 1e-3);
        assertEquals(4 * Math.PI * r * r, sphere.getArea(false), 1e-2);
        assertEquals(4 * Math.PI * r * r * r / 3, sphere.getVolume(false), 1e-2);

        // resized through its volume: a sphere of one cubic metre has a radius of 0.6204 m
        assertTrue(sphere.setPropertyValue(SphereProperty.VOLUME, new ScaledValue<>(VolumeUnit.METRE3, 1.0), false));
        assertEquals(0.6204, sphere.getRadius(false), 1e-4);
        assertEquals(1.0, ((ScaledValue<?>) sphere.getPropertyValue(SphereProperty.VOLUME)).doubleValue(), 1e-4);
        assertEquals(ComponentState.READ_ONLY, sphere.getPropertyAccess(SphereProperty.AREA, null));

        // shown in the view: the pixel of its centre differs from the background beside it
        Canvas2 canvas = ((CameraView3D) request.getView()).getCanvas();
        canvas.addNode(sphere.createNode(request, null).group);
        DoublePoint mid = request.toScreen(centre);
        java.awt.Point on = canvas.getLocationOnScreen();
        java.awt.Robot robot = new java.awt.Robot();
        java.awt.Color background = robot.getPixelColor(on.x + 5, on.y + 5);
        java.awt.Color shown = background;
        for (int i = 0; i < 50 && shown.equals(background); i++) {
            Thread.sleep(100);
            shown = robot.getPixelColor(on.x + (int) mid.x, on.y + (int) mid.y);
        }
        assertTrue(!shown.equals(background), shown + " on " + background);

        // hit tests: a ray from the eye through the centre meets the near surface
        Vector3 toCentre = new Vector3(0.2, 0.1, -3);
        toCentre.normalize();
        assertNotNull(sphere.intersect(eye, toCentre));
        assertNull(sphere.intersect(eye, new Vector3(0, 1, 0)));
        assertTrue(sphere.containsPoint(0.2, 0.1, 0.6));
        assertFalse(sphere.containsPoint(0.2, 0.1, 0.63));
        assertEquals(0.1 - 0.6204, sphere.distanceTo(0.3, 0.1, 0), 1e-4);

        // the overlay marks the centre on the view
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        sphere.paintOverlay(request, g);
        DoublePoint at = request.toScreen(centre);
        assertTrue(image.getRGB((int) Math.round(at.x), (int) Math.round(at.y) - 1) != 0xff000000);
        assertEquals(0xff000000, image.getRGB((int) Math.round(at.x) + 20, (int) Math.round(at.y) + 20));

        // text form and back
        List<String> lines = sphere.writeLines();
        Sphere2 loaded = new Sphere2(context, null);
        loaded.parseLines(lines, new Catalog());
        assertEquals(0.2, loaded.getCenter().x, 1e-3);
        assertEquals(0.6204, loaded.getRadius(false), 1e-4);

        // report: centre, diameter and radius in millimetres
        List<String> report = sphere.describeLines(null, false, null, null);
        assertTrue(report.contains("Diameter: 1240.7 mm"), report.toString());
        assertTrue(report.contains("Radius: 620.4 mm"), report.toString());
    }

    @Test
    void radiusStaysPositiveAndAboveTheSmallestDistance() {
        Sphere2 sphere = new Sphere2(null, null);
        sphere.setRadius(-0.5, false);
        assertEquals(0.5, sphere.getRadius(false), 1e-6);
        sphere.setRadius(0, false);
        assertEquals(FitSettings.MIN_DISTANCE_M / 2, sphere.getRadius(false), 1e-6);
        // an unplaced sphere measures nothing
        assertEquals(0.0, new Sphere2().getArea(false));
        assertNull(new Sphere2().intersect(new Vector32(0, 0, 3), new Vector3(0, 0, -1)));
    }

    @Test
    void olderSavedFormTurnsItsAxesAndRejectsUnknownKeys() {
        Sphere2 sphere = new Sphere2(null, null);
        // x points the other way and y and z change places
        assertTrue(sphere.loadProperties("position=1 2 3;radius=0.5"));
        assertEquals(-1, sphere.getCenter().x, 1e-6);
        assertEquals(3, sphere.getCenter().y, 1e-6);
        assertEquals(2, sphere.getCenter().z, 1e-6);
        assertEquals(0.5, sphere.getRadius(false), 1e-6);
        assertFalse(sphere.loadProperties("colour=red"));
        assertTrue(sphere.loadProperties(""));
    }

    private static Event press(Request request, Vector32 world) {
        DoublePoint p = request.toScreen(world);
        return new Event(EventType.EVT_TYPE_MOUSE_PRESSED, (int) p.x, (int) p.y, (int) p.x, (int) p.y);
    }

    private static double lineDistance(Vector32 p, Vector32 a, Vector32 b) {
        Vector3 d = new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
        Vector3 ap = new Vector3(p.x - a.x, p.y - a.y, p.z - a.z);
        Vector3 c = new Vector3();
        c.cross(ap, d);
        return c.length() / d.length();
    }

    private static Request lookFrom(AppContext context, Vector32 eye) throws Exception {
        CameraView3D[] made = new CameraView3D[1];
        SwingUtilities.invokeAndWait(() -> {
            made[0] = new CameraView3D(context, null, true, "Site");
            JFrame frame = new JFrame();
            frame.add(made[0]);
            frame.setBounds(0, 0, 400, 300);
            frame.setVisible(true);
        });
        Canvas2 canvas = made[0].getCanvas();
        canvas.lookAt(eye, null, new Vector32(0, 0, 0), null, true, true);
        Request request = new Request(made[0], canvas, null);
        for (int i = 0; i < 50 && request.getEyePosition(null).distance(eye) > 1e-6; i++) {
            Thread.sleep(100);
        }
        return request;
    }
}
