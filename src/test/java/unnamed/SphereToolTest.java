package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.DoublePoint;
import geometry.Vector32;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 3D view tools: a sphere fitted to points picked in the scan. */
class SphereToolTest {

    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        Screens.disposeAll();
    }

    @Test
    void pickedPointsOfAScannedSphereFitItAndAddItToTheProject(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        // what the licence check sets for a Standard licence: the 3D view draws
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        // the scan: a sphere of radius 0.5 at the origin, indexed by Project > Build a point-cloud index
        StringBuilder pts = new StringBuilder("30000\n");
        for (Sample s : SphereFitTest.sphere(0, 0, 0, 0.5, 0.0005, 30000, 0)) {
            pts.append(String.format(Locale.ROOT, "%.5f %.5f %.5f 0 200 200 200%n", s.getX(), s.getY(), s.getZ()));
        }
        Files.writeString(Files.createDirectories(dir.resolve("ball")).resolve("ball.pts"), pts);
        CommandFrame[] window = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> window[0] = context.getMainWindow().openMainWindow("MySurvey"));
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().buildIndex(dir.resolve("ball")));
        assertTrue(Screens.message().startsWith("Point-cloud index: Index written to "));
        // it is the project's scan, shown in the 3D view (View > 3D view), whose camera looks at it from (0, 0, 3)
        assertEquals(30000, project.getModel().getCloud().size());
        Screens.clickMenu(window[0], "View", "3D view");
        View3DPanel[] opened = new View3DPanel[1];
        SwingUtilities.invokeAndWait(() -> opened[0] = context.getMainWindow().open3DView());
        View3DPanel panel = opened[0];
        Screens.await(() -> panel.getDockParent() != null && panel.getView().getCanvas().isShowing());
        CameraView3D[] view = {panel.getView()};
        assertTrue(panel.getTitleText().endsWith(", Site, ball"), panel.getTitleText());
        Canvas2 canvas = view[0].getCanvas();
        canvas.lookAt(new Vector32(0, 0, 3), null, new Vector32(0, 0, 0), null, true, true);
        Request request = new Request(view[0], canvas, null);
        Screens.await(() -> request.getEyePosition(null).distance(new Vector32(0, 0, 3)) < 1e-6);
        // Tools > Fit sphere to points makes the tool a layer of the active 3D view
        Screens.clickMenu(window[0], "Tools", "Fit sphere to points");
        Screens.await(() -> view[0].getLayers().stream().anyMatch(l -> l instanceof RouteSelector));
        RouteSelector tool = (RouteSelector) view[0].getLayers().stream().filter(l -> l instanceof RouteSelector)
                .findFirst().orElseThrow();
        double[][] picks = {{0, 0, 0.5}, {0.3, 0, 0.4}, {0, 0.3, 0.4}, {-0.2, -0.2, 0.412}, {0.3, 0, 0.4}};
        for (int p = 0; p < 4; p++) {
            // a click on the scan's point nearest to the place
            Vector32 place = new Vector32(picks[p][0], picks[p][1], picks[p][2]);
            DoublePoint pixel = request.toScreen(project.getModel().getCloud().stream()
                    .min(java.util.Comparator.comparingDouble(s -> s.getCenter().distance(place))).orElseThrow().getCenter());
            SwingUtilities.invokeAndWait(() -> click(canvas, (int) Math.round(pixel.x), (int) Math.round(pixel.y)));
            if (p == 1) {
                // the same pixel again is the same point: refused
                SwingUtilities.invokeAndWait(() -> click(canvas, (int) Math.round(pixel.x), (int) Math.round(pixel.y)));
                assertEquals(2, tool.getCount());
            }
        }
        // four points: the sphere is fitted, refitted on the scan's shell samples and filed in the project
        Sphere2 sphere = (Sphere2) tool.getLastResult();
        assertEquals(0.5, sphere.getRadius(false), 2e-3);
        assertEquals(0, sphere.getCenter().distance(new Vector32(0, 0, 0)), 2e-3);
        assertTrue(project.getGroup().getExportJob().getItem().children.contains(sphere));
        assertFalse(view[0].getLayers().contains(tool));
        // its row's node menu in Project > Browse modules adds it to the selection; View > Properties shows its sheet
        Screens.clickMenu(window[0], "Project", "Browse modules");
        NodeMenuTest.rightClickFirstRow(Screens.all(Screens.showing(BrowserFrame.class), TreeTableSuppressibleView.class).get(0),
                "Add to selection");
        Screens.clickMenu(window[0], "View", "Properties");
        assertTrue(Screens.texts(Screens.showing(javax.swing.JDialog.class, d -> "Properties".equals(d.getTitle()))).contains(" m\u00b3"));
    }

    @Test
    void sketchToolWalksTheClosedSketchAndSavesAnnotatedImagesOfTheScan(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        // the scan read from the project's model file: the ground y = 0, grey, every 5 cm
        java.util.List<Sample> ground = new java.util.ArrayList<>();
        for (int i = -20; i <= 100; i++) {
            for (int k = -20; k <= 100; k++) {
                ground.add(new Sample(0.05 * i, 0, 0.05 * k, 0x808080));
            }
        }
        ModelState state = new ModelState();
        state.setCloud(ground);
        project.setProjectFile(new FileModelLoader(project, state));
        // a 4 m square on the ground, and a square 1 m outside it, 0.5 m higher
        Sketch inner = sketch(project, 0, 0, 0, 4, 0, 0, 4, 0, 4, 0, 0, 4);
        Sketch outer = sketch(project, -1, 0.5, -1, 5, 0.5, -1, 5, 0.5, 5, -1, 0.5, 5);
        CameraView3D[] view = new CameraView3D[1];
        SwingUtilities.invokeAndWait(() -> {
            view[0] = new CameraView3D(context, null, true, "Site");
            context.setFlags(view[0]);
            context.getMainWindow().handleCommand("sketchImages");
        });
        RouteImageExporter tool = (RouteImageExporter) view[0].getLayers().stream()
                .filter(l -> l instanceof RouteImageExporter).findFirst().orElseThrow();
        // an open line is refused; then the two sketches, picked in the view
        Sketch open = sketch(project, 0, 0, 0, 1, 0, 0);
        assertFalse(tool.accepts(open));
        tool.pick(new Hit(new Vector32(2, 0, 0), inner, null));
        tool.pick(new Hit(new Vector32(2, 0.5, -1), outer, null));
        assertFalse(view[0].getLayers().contains(tool));
        // one image a metre along the 16 m loop, each with the scan's ground and the measured line drawn in green
        Path images = dir.resolve("images").resolve(inner.getId() + "_distances");
        java.awt.image.BufferedImage first = javax.imageio.ImageIO.read(images.resolve(inner.getId() + "_1.png").toFile());
        assertEquals(16, java.nio.file.Files.list(images).count());
        assertEquals(1000, first.getWidth());
        // the ground is 0.25 m below the middle of the measured line (row 416); the line rises from it to the outer square
        int grey = 0;
        for (int x = 0; x < first.getWidth(); x++) {
            grey += (first.getRGB(x, 416) & 0xffffff) == 0x808080 ? 1 : 0;
        }
        assertTrue(grey > 20, "ground pixels " + grey);
        boolean green = false;
        for (int y = 370; y < 380; y++) {
            green |= first.getRGB(416, y) == java.awt.Color.GREEN.getRGB();
        }
        assertTrue(green);
    }

    private static Sketch sketch(Config2 project, double... xyz) {
        Sketch sketch = new Sketch(null, project);
        java.util.List<Vector32> points = new java.util.ArrayList<>();
        for (int i = 0; i < xyz.length; i += 3) {
            points.add(new Vector32(xyz[i], xyz[i + 1], xyz[i + 2]));
        }
        sketch.setPoints(points);
        return sketch;
    }

    private static void click(Canvas2 canvas, int x, int y) {
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            MouseEvent e = new MouseEvent(canvas, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
            for (MouseListener l : canvas.getMouseListeners()) {
                if (id == MouseEvent.MOUSE_PRESSED) {
                    l.mousePressed(e);
                } else {
                    l.mouseReleased(e);
                }
            }
        }
    }
}
