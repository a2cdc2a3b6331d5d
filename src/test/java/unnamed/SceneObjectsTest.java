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


    @Test
    void circularFaceIsMadeFromThreePointsDraggedAndSavedAsTextAndBinary() throws Exception {
        AppContext context = new AppContext();
        Request request = lookFrom(context, new Vector32(0, 0, 3));
        Canvas2 canvas = ((CameraView3D) request.getView()).getCanvas();

        // three points on the circle of radius 0.5 around (0.2, 0.1, 0) in the world XY plane
        CircleShape circle = new CircleShape(context, null);
        circle.frame = new AxisFrame();
        circle.points = new java.util.ArrayList<>(List.of(new Bounds(0.7f, 0.1f, 0f), new Bounds(-0.3f, 0.1f, 0f),
                new Bounds(0.2f, 0.6f, 0f)));
        circle.usesPoints = true;
        circle.rebuild();
        assertEquals(0.5, circle.getEffectiveRadius(), 1e-6);
        assertNear(0.2, 0.1, 0, centre(circle));
        org.jogamp.java3d.BranchGroup drawn = new org.jogamp.java3d.BranchGroup();
        circle.render(drawn, request, null);
        assertEquals(CircleShape.SEGMENT_COUNT, drawn.numChildren());

        // dragged in the view from one pixel to another, the face moves in its plane by the mouse's step
        DoublePoint press = request.toScreen(new Vector32(0.2, 0.1, 0));
        java.awt.event.MouseEvent release = new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED,
                0, 0, (int) press.x + 40, (int) press.y - 30, 1, false);
        Ray ray = new Ray(request, new DoublePoint((int) press.x, (int) press.y),
                new DoublePoint(release.getX(), release.getY()), null);
        double dx = ray.releasePoint().x - ray.pressPoint().x;
        double dy = ray.releasePoint().y - ray.pressPoint().y;
        assertTrue(dx > 0.001 && dy > 0.001, dx + " " + dy);
        assertTrue(circle.handleMouseAction(false, request, new MouseState(release), (int) press.x, (int) press.y,
                null, false, false));
        Point3 moved = centre(circle);
        assertNear(0.2 + dx, 0.1 + dy, 0, moved);
        assertEquals(0.5, circle.getEffectiveRadius(), 1e-5);

        // text form and back
        CircleShape fromText = new CircleShape(context, null);
        fromText.parseLines(circle.getInfoLines(), null);
        assertNear(moved.x, moved.y, moved.z, centre(fromText));
        assertEquals(0.5, fromText.getEffectiveRadius(), 1e-5);

        // binary form and back
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        circle.writeTo(new ReportWriter().setOutput(new DataOutputStream(bytes)));
        CircleShape fromBinary = new CircleShape(context, null);
        assertTrue(fromBinary.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())),
                circle.getTypeName(), "1"));
        assertNear(moved.x, moved.y, moved.z, centre(fromBinary));
        assertEquals(0.5, fromBinary.getEffectiveRadius(), 1e-5);
    }

    /** Single-precision points: within 1e-5. */
    private static void assertNear(double x, double y, double z, Point3 p) {
        assertEquals(x, p.x, 1e-5);
        assertEquals(y, p.y, 1e-5);
        assertEquals(z, p.z, 1e-5);
    }

    /** The centre of a circular face: the origin of its fitted plane. */
    private static Point3 centre(CircleShape circle) {
        Bounds o = circle.getFittedFrame(1).origin();
        return new Point3(o.x, o.y, o.z);
    }

    @Test
    void fourCornerFaceIsDraggedInTheSceneAndSavedAsTextAndBinary() throws Exception {
        AppContext context = new AppContext();
        Request request = lookFrom(context, new Vector32(0, 0, 2));
        Canvas2 canvas = ((CameraView3D) request.getView()).getCanvas();

        // the face from its four corner points, in the plane z = 0 facing the eye
        QuadFace face = new QuadFace();
        face.init(context, null);
        face.baseFrame = new AxisFrame();
        face.vertices = new java.util.ArrayList<>(List.of(new Bounds(-0.4f, -0.2f, 0), new Bounds(0.4f, -0.2f, 0),
                new Bounds(0.4f, 0.2f, 0), new Bounds(-0.4f, 0.2f, 0)));
        face.updateGeometry();
        assertAt(0, 0, 0, new Point3(face.getFrame(1).getOrigin().x, face.getFrame(1).getOrigin().y,
                face.getFrame(1).getOrigin().z));

        // pressed on a corner and dragged to the right: the face moves along in its plane
        DoublePoint corner = request.toScreen(new Vector32(0.4, 0.2, 0));
        int px = (int) Math.round(corner.x), py = (int) Math.round(corner.y);
        face.startDrag(px, py, request, 8);
        assertEquals(2, face.getDragState().vertexIndex());
        java.awt.event.MouseEvent move = new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED,
                0, 0, px + 40, py, 0, false);
        assertTrue(face.handleMouseAction(false, request, new MouseState(move), px, py, null, true, false));
        double dx = face.vertexAt(0).x + 0.4;
        assertTrue(dx > 0.01, "moved by " + dx);
        for (int i = 0; i < 4; i++) {
            assertEquals(0, face.vertexAt(i).z, 1e-6);
        }
        assertEquals(0.8, face.vertexAt(1).x - face.vertexAt(0).x, 1e-5);

        // text form and back: corners, thickness and side
        List<String> lines = face.describeLines();
        lines.replaceAll(l -> l.startsWith("thickness=") ? "thickness=2" : l.startsWith("flipped=") ? "flipped=0" : l);
        QuadFace fromText = new QuadFace();
        fromText.parseLines(lines, null);
        List<String> textLines = fromText.describeLines();
        assertEquals(List.of("thickness=2", "flipped=0"), textLines.subList(textLines.size() - 2, textLines.size()));
        assertSameCorners(face, fromText);

        // binary form and back
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        fromText.writeTo(new ReportWriter().setOutput(new DataOutputStream(bytes)));
        QuadFace fromBinary = new QuadFace();
        assertTrue(fromBinary.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, "3"));
        List<String> binaryLines = fromBinary.describeLines();
        assertEquals(List.of("thickness=2", "flipped=0"), binaryLines.subList(binaryLines.size() - 2, binaryLines.size()));
        assertSameCorners(face, fromBinary);
    }

    /** The four corners read back where the dragged face has them. */
    private static void assertSameCorners(QuadFace face, QuadFace read) {
        assertEquals(4, read.vertices.size());
        for (int i = 0; i < 4; i++) {
            Bounds c = face.vertexAt(i);
            assertNear(c.x, c.y, c.z, new Point3(read.vertexAt(i).x, read.vertexAt(i).y, read.vertexAt(i).z));
        }
    }

    /** A 3D view shown in a window, its camera at the eye looking at the origin. */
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
