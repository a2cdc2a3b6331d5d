package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geom.Point3;
import geometry.DoublePoint;
import geometry.Vector32;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Box;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Objects of the 3D scene made in an item creation mode from points picked in the 3D view (View > Item creation
 * modes): point markers, four-corner faces, circular faces; dragged there, saved with the project's export (text) and
 * its native conversion (binary) and read back.
 */
class SceneObjectsTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        SceneModel.getItems().clear();
        Screens.disposeAll();
    }

    @Test
    void objectsMadeFromPickedPointsAreDraggedAndReadBackFromTheExportAndItsNativeFile() throws Exception {
        Config2 project = new Config2("Site", Files.createDirectories(tmp.resolve("site")), false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        ColoredItem site = project.getWorkspace().getCurrentView();
        site.setName("Site");
        project.select(new Sphere2(null, project)); // the selected document, on which the modes are set
        AppContext context = new AppContext();
        Settings.getInstance().setBasePath(tmp);
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "3D view");
        View3DPanel[] dock = new View3DPanel[1];
        SwingUtilities.invokeAndWait(() -> dock[0] = context.getMainWindow().open3DView());
        Screens.await(() -> dock[0].getDockParent() != null && dock[0].isReady());
        CameraView3D view = dock[0].getView();
        Canvas2 canvas = view.getCanvas();
        // the scan: a floor at y = 0, and the station it was taken from (a marker stands upright in its frame)
        Transform3D down = new Transform3D();
        down.setTranslation(new Vector3d(0, -0.001, 0));
        TransformGroup floor = new TransformGroup(down);
        floor.addChild(new Box(3f, 0.001f, 3f, Box.GENERATE_NORMALS, null));
        canvas.addNode(floor);
        Element2 station = Element2.create("station");
        station.load(null, null, Map.of("normal", "0 1 0"));
        view.setStations(List.of(station));
        view.nextStation();
        Vector32 eye = new Vector32(0, 2, 3);
        canvas.lookAt(eye, null, new Vector32(0, 0, 0), null, true, true);
        Request request = new Request(view, canvas, null);
        Screens.await(() -> request.getEyePosition(null).distance(eye) < 1e-6);

        Screens.clickMenu(frame[0], "View", "Item creation modes");
        JDialog modes = Screens.showing(JDialog.class, d -> "Item creation modes".equals(d.getTitle()));

        // a point marker at the point picked, dragged by its billboard to another point of the floor
        mode(modes, "marker");
        click(canvas, at(request, 0.3, 0, 0.2));
        BillboardMarker marker = only(site, BillboardMarker.class);
        assertNear(0.3, 0, 0.2, marker.getCenter(), 0.01);
        drag(canvas, at(request, 0.3, 0.03, 0.2), at(request, -0.4, 0, 0.5));
        assertNear(-0.4, 0, 0.5, marker.getCenter(), 0.01);

        // a sphere from its centre and a point of its outline
        mode(modes, "none");
        mode(modes, "sphere");
        click(canvas, at(request, 0.8, 0, 0.8));
        click(canvas, at(request, 1.1, 0, 0.8));
        Sphere2 ball = only(site, Sphere2.class);
        assertNear(0.8, 0, 0.8, ball.getCenter(), 0.01);
        // its outline passes where the ray through the second pixel comes nearest to the centre (0.281 from it)
        assertEquals(0.281, ball.getRadius(false), 0.01);
        // pressed on it and released further out, it is resized: its outline passes where the ray through the pixel
        // released on, from the eye (0, 2, 3) to (1.3, 0, 0.8), comes nearest to its centre, 0.458 from it
        drag(canvas, at(request, 1.0, 0, 0.8), at(request, 1.3, 0, 0.8));
        assertEquals(0.458, ball.getRadius(false), 0.01);
        assertNear(0.8, 0, 0.8, ball.getCenter(), 0.01);

        // a four-corner face from its corners; pressed on a corner and dragged to the right, it moves in its plane
        mode(modes, "none"); // a mode is left before another is chosen
        mode(modes, "face");
        for (double[] c : new double[][] {{-0.9, -0.2}, {-0.1, -0.2}, {-0.1, -0.6}, {-0.9, -0.6}}) {
            click(canvas, at(request, c[0], 0, c[1]));
        }
        QuadFace face = only(site, QuadFace.class);
        assertEquals("Item 3", face.getName()); // named as a report names an unnamed document
        assertNear(-0.1, 0, -0.6, point(face.vertexAt(2)), 0.01);
        Point corner = at(request, -0.1, 0, -0.6);
        drag(canvas, corner, new Point(corner.x + 40, corner.y));
        // about as far as the pointer went there (the drag is measured at the depth of the view's target)
        double pointer = 40 / request.getPixelScale(new Vector32(-0.1, 0, -0.6), null);
        assertEquals(pointer, face.vertexAt(0).x + 0.9, pointer / 4);
        assertEquals(0.8, face.vertexAt(1).x - face.vertexAt(0).x, 0.02);
        for (int i = 0; i < 4; i++) {
            assertEquals(0, face.vertexAt(i).y, 1e-5);
        }

        // a circular face through three points of the circle of radius 0.3 around (0.6, 0, -0.4): its centre and
        // radius; dragged from a point of it, it moves in its plane and keeps its radius
        mode(modes, "none");
        mode(modes, "circle");
        for (double[] p : new double[][] {{0.9, -0.4}, {0.3, -0.4}, {0.6, -0.1}}) {
            click(canvas, at(request, p[0], 0, p[1]));
        }
        CircleShape circle = only(site, CircleShape.class);
        assertNear(0.6, 0, -0.4, centre(circle), 0.01);
        assertEquals(0.3, circle.getEffectiveRadius(), 0.01);
        double radius = circle.getEffectiveRadius();
        Point onIt = at(request, 0.9, 0, -0.4);
        drag(canvas, onIt, new Point(onIt.x + 40, onIt.y));
        assertTrue(centre(circle).x > 0.61, "moved to " + centre(circle).x);
        assertEquals(0, centre(circle).y, 1e-5);
        assertEquals(radius, circle.getEffectiveRadius(), 1e-5);
        mode(modes, "none");

        // saved as text by the project's export (Project > Project toolbar, Export: its items, each object with its
        // type and text form) and read back by Project > Import models
        site.setProperty(ExportDefaults.PATH_KEY, tmp.resolve("site.msz").toString(), false);
        Screens.clickMenu(frame[0], "Project", "Project toolbar");
        JDialog toolbar = Screens.showing(JDialog.class, d -> "Project".equals(d.getTitle()));
        SwingUtilities.invokeLater(() -> Screens.button(toolbar.getContentPane(), "Export").doClick());
        Screens.await(() -> Files.exists(tmp.resolve("site.vsz")));
        // saved as binary pages by the native export (ExportRunner.export: no command of the program writes the
        // project's own group so) and read back by Project > Import models
        ExportRunner.export(site, true, false, "", tmp, "site", ReportExporter2.NAT_EXTENSION, "", "", context, true,
                null, false, false, false);
        List<ColoredItem> original = List.of(marker, face, circle);
        assertSameObjects(original, objects(ModelImportTest.importModel(project, tmp.resolve("site.vsz"), true, false)));
        assertSameObjects(original, objects(ModelImportTest.importModel(project, tmp.resolve("site.msz"), true, false)));
    }

    /**
     * In a scan of the program's project: a cylinder fitted (Tools > Fit a cylinder at a point), selected in Project >
     * Browse modules for the creation modes, three points on one line refused for a circle, a face and a circle made:
     * all of them seen in the docked 3D view.
     */
    @Test
    void shapesMadeAndFittedInTheScanAreSeenAndCirclePointsOnALineAreRefused() throws Exception {
        // the scan: the points to pick on the floor y = 0, and a pipe of radius 0.1 standing at (-1, 1)
        List<Sample> scan = new ArrayList<>();
        double[][] floor = {{-0.9, -0.2}, {-0.1, -0.2}, {-0.1, -0.6}, {-0.9, -0.6}, {0.9, -0.4}, {0.3, -0.4}, {0.6, -0.1},
            {-0.6, 0.6}, {0, 0.6}, {0.6, 0.6}};
        for (double[] p : floor) {
            scan.add(new PointSample(p[0], 0, p[1]));
        }
        for (Sample s : CylinderFitTest.cylinder(0, 0, 1, 0.1, 3000, 5)) {
            scan.add(new PointSample(s.getX() - 1, s.getZ(), s.getY() + 1));
        }
        AppContext context = new AppContext();
        CameraView3D view = Screens.scanView(context, tmp, scan, new Vector32(0, 2, 3), new Vector32(0, 0, 0));
        CommandFrame frame = context.getMainWindow().getCommandFrame();
        Config2 project = ProjectRegistry.current();
        CylinderFitTest.tool(context, view, "Fit a cylinder at a point");
        Screens.click(view, -0.9, 0.5, 1);
        CylinderFace pipe = (CylinderFace) project.getGroup().getExportJob().getItem().children.get(0);
        Screens.clickMenu(frame, "Project", "Browse modules");
        BrowserFrame browser = Screens.showing(BrowserFrame.class);
        Screens.await(() -> Screens.all(browser, BaseTreeTable.class).get(0).getRowCount() > 0);
        SwingUtilities.invokeAndWait(() -> {
            BaseTreeTable rows = Screens.all(browser, BaseTreeTable.class).get(0);
            rows.changeSelection(0, 0, false, false);
            browser.dispose();
        });
        assertEquals(pipe, project.getSelected());

        Screens.clickMenu(frame, "View", "Item creation modes");
        JDialog modes = Screens.showing(JDialog.class, d -> "Item creation modes".equals(d.getTitle()));
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        AppLog.logger.setStream(new java.io.PrintStream(log, true));
        try {
            mode(modes, "circle");
            for (int i = 7; i < 10; i++) {
                Screens.click(view, floor[i][0], 0, floor[i][1]);
            }
        } finally {
            AppLog.logger.setStream(System.err);
        }
        assertTrue(log.toString().contains("A circle needs three points that are not on one line"), log.toString());
        for (int i = 4; i < 7; i++) {
            Screens.click(view, floor[i][0], 0, floor[i][1]);
        }
        mode(modes, "none");
        mode(modes, "face");
        for (int i = 0; i < 4; i++) {
            Screens.click(view, floor[i][0], 0, floor[i][1]);
        }
        mode(modes, "none");
        assertEquals(3, project.getGroup().getExportJob().getItem().children.size());
        // seen: the middle of the face's first edge, a point of the circle's outline, the fitted cylinder's axis
        Thread.sleep(500);
        Canvas2 canvas = view.getCanvas();
        java.awt.image.BufferedImage shown = new java.awt.Robot().createScreenCapture(
                new java.awt.Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
        Request request = new Request(view, canvas, null);
        for (double[] p : new double[][] {{-0.5, 0, -0.2}, {0.6, 0, -0.7}, {-1, 0.5, 1}}) {
            Point at = at(request, p[0], p[1], p[2]);
            int lit = 0;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    lit += (shown.getRGB(at.x + dx, at.y + dy) & 0xffffff) != 0 ? 1 : 0;
                }
            }
            assertTrue(lit >= 3, "nothing drawn at " + java.util.Arrays.toString(p));
        }
    }

    /** The text form of a face keeps its thickness and side, each from its own line; the binary form too. */
    @Test
    void faceTextAndBinaryFormsKeepThicknessAndSide() throws Exception {
        QuadFace face = new QuadFace();
        face.parseLines(List.of("base=0 0 0 1 0 0 0 1 0", "vertex=0 0 0", "vertex=1 0 0", "vertex=1 1 0", "vertex=0 1 0", "thickness=2",
                "flipped=0"), null);
        List<String> lines = face.describeLines();
        assertEquals(List.of("thickness=2", "flipped=0"), lines.subList(lines.size() - 2, lines.size()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        face.writeTo(new ReportWriter().setOutput(new DataOutputStream(bytes)));
        QuadFace read = new QuadFace();
        assertTrue(read.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, "3"));
        List<String> readLines = read.describeLines();
        assertEquals(List.of("thickness=2", "flipped=0"), readLines.subList(readLines.size() - 2, readLines.size()));
        // its first three vertices on a line: the face takes its base frame's side
        QuadFace inLine = new QuadFace();
        inLine.parseLines(List.of("base=0 0 0 1 0 0 0 1 0", "vertex=0 0 0", "vertex=1 0 0", "vertex=2 0 0", "vertex=2 1 0"), null);
        assertEquals(1, inLine.vertexAt(3).y, 1e-6);
    }

    /** The circle through three points of a tilted plane: its centre and radius, exact. */
    @Test
    void circleThroughThreePointsOfATiltedPlane() {
        CircleShape circle = new CircleShape();
        circle.frame = new AxisFrame();
        // the circle of radius 1 around (1, 2, 3) in the plane x = z (normal (1, 0, -1) / sqrt 2)
        double s = Math.sqrt(0.5);
        circle.points = new ArrayList<>(List.of(new Bounds(1 + (float) s, 2, 3 + (float) s),
                new Bounds(1, 3, 3), new Bounds(1 - (float) s, 2, 3 - (float) s)));
        circle.usesPoints = true;
        circle.rebuild();
        assertNear(1, 2, 3, centre(circle), 1e-5);
        assertEquals(1, circle.getEffectiveRadius(), 1e-5);
    }

    private static void mode(JDialog modes, String name) throws Exception {
        JRadioButton radio = Screens.all(modes, JRadioButton.class).stream()
                .filter(r -> name.equals(r.getActionCommand())).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(radio::doClick);
    }

    /** The pixel of the canvas that shows the world point. */
    private static Point at(Request request, double x, double y, double z) {
        DoublePoint p = request.toScreen(new Vector32(x, y, z));
        return new Point((int) Math.round(p.x), (int) Math.round(p.y));
    }

    private static void click(Canvas2 canvas, Point p) throws Exception {
        drag(canvas, p, p);
    }

    /** The left button pressed at one pixel of the canvas and released at another. */
    private static void drag(Canvas2 canvas, Point from, Point to) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    from.x, from.y, 1, false, MouseEvent.BUTTON1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, to.x, to.y, 1, false,
                    MouseEvent.BUTTON1));
        });
    }

    private static <T> T only(ColoredItem group, Class<T> type) {
        List<T> found = new ArrayList<>();
        group.forEachChild(c -> {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
        });
        assertEquals(1, found.size(), type.getSimpleName());
        return found.get(0);
    }

    /** The objects of the 3D scene in the item tree. */
    private static List<ColoredItem> objects(ColoredItem item) {
        List<ColoredItem> found = new ArrayList<>();
        item.forEachChild(c -> {
            if (c instanceof Document3 d && TileFactory.isPage(d)) {
                found.add(c);
            }
            found.addAll(objects(c));
        });
        return found;
    }

    /** The objects read back stand where the first ones do: the marker, the corners, the circle's centre and radius. */
    private static void assertSameObjects(List<ColoredItem> expected, List<ColoredItem> read) {
        assertEquals(expected.size(), read.size(), read.toString());
        BillboardMarker marker = (BillboardMarker) read.get(0);
        Point3 at = ((BillboardMarker) expected.get(0)).getCenter();
        assertNear(at.x, at.y, at.z, marker.getCenter(), 1e-5);
        QuadFace face = (QuadFace) read.get(1);
        for (int i = 0; i < 4; i++) {
            Bounds c = ((QuadFace) expected.get(1)).vertexAt(i);
            assertNear(c.x, c.y, c.z, point(face.vertexAt(i)), 1e-5);
        }
        CircleShape circle = (CircleShape) read.get(2);
        Point3 centre = centre((CircleShape) expected.get(2));
        assertNear(centre.x, centre.y, centre.z, centre(circle), 1e-5);
        assertEquals(((CircleShape) expected.get(2)).getEffectiveRadius(), circle.getEffectiveRadius(), 1e-5);
    }

    private static void assertNear(double x, double y, double z, Point3 p, double within) {
        assertEquals(x, p.x, within, "x of " + p);
        assertEquals(y, p.y, within, "y of " + p);
        assertEquals(z, p.z, within, "z of " + p);
    }

    private static Point3 point(Bounds b) {
        return new Point3(b.x, b.y, b.z);
    }

    /** The centre of a circular face: the origin of its fitted plane. */
    private static Point3 centre(CircleShape circle) {
        return point(circle.getFittedFrame(1).origin());
    }
}
