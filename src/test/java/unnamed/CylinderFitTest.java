package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import geometry.Vector32;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CylinderFitTest {

    /** The scan a test's index put in the 3D scene is not that of the next test. */
    @AfterEach
    void clearScene() {
        SceneModel.getItems().clear();
    }

    /** Noisy samples of the side of the cylinder with the axis (x, y, 0)-(x, y, length) and radius r. */
    static List<Sample> cylinder(double x, double y, double length, double r, int n, long seed) {
        Random rng = new Random(seed);
        List<Sample> samples = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            double a = rng.nextDouble() * 2 * Math.PI, rr = r + (rng.nextDouble() - 0.5) * 0.001;
            samples.add(new PointSample(x + rr * Math.cos(a), y + rr * Math.sin(a), rng.nextDouble() * length));
        }
        return samples;
    }

    @Test
    void seedOnAPipeGivesItsAxisAndRadius() {
        List<Sample> samples = cylinder(0, 0, 2, 0.1, 40000, 1);
        FitSettings info = new FitSettings(true, 0.02, 0.5);
        info.startPoint = new Vector32(0.1, 0, 1);
        info.setShapes(List.of(new SpatialHash(100, 0.05, samples, null)));
        FitResult fit = ShapeFitter.locateCylinder(info, null, false, 0, null, FitSettings.ratioToleranceAxis,
                FitSettings.minPointSpacing, FitSettings.minInliers, FitSettings.axisTolerance, null, 0);
        assertNotNull(fit);
        CylinderFace face = fit.cylinder;
        assertEquals(0.1, face.radius(false) / 2, 2e-3);
        assertEquals(1.0, Math.abs(face.normal(false).z), 1e-3);
        assertEquals(0, face.pointAt(0, false).x, 2e-3);
    }

    /** The seed tool the main window's Tools menu item makes a layer of the active 3D view. */
    static SeedTool tool(AppContext context, CameraView3D view, String label) throws Exception {
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Tools", label);
        Screens.await(() -> view.getLayers().stream().anyMatch(l -> l instanceof SeedTool));
        return (SeedTool) view.getLayers().stream().filter(l -> l instanceof SeedTool).findFirst().orElseThrow();
    }

    static void pick(SeedTool tool, double x, double y, double z) throws Exception {
        SwingUtilities.invokeAndWait(() -> tool.pick(new Hit(new Vector32(x, y, z), null, null)));
    }

    @Test
    void toolsFitACylinderAtAPointFilesThePipeWithItsDiameterAndCapsItsEnds(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        // the scan in the 3D scene: an upright pipe of radius 0.1 at the origin
        SceneModel.add(new SpatialHash(100, 0.05, cylinder(0, 0, 2, 0.1, 40000, 2), project));
        try {
            CameraView3D view = Screens.sphereView(context);
            SeedTool tool = tool(context, view, "Fit a cylinder at a point");
            pick(tool, 0.1, 0, 1);
            assertEquals("Cylinder found", tool.getLastResult());
            assertFalse(view.getLayers().contains(tool));
            CylinderFace found = (CylinderFace) project.getGroup().getExportJob().getItem().children.get(0);
            assertEquals("Cylinder 7.9 in", found.getText());
            assertEquals(2.0, Math.abs(found.pointAt(1, false).z - found.pointAt(0, false).z), 0.05);
        } finally {
            Screens.disposeAll();
        }
    }

    @Test
    void betweenTwoPointsTheCylinderIsCappedAtThemAndAPipeRunIsARingAndASeedAwayFindsNone(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        SceneModel.add(new SpatialHash(100, 0.05, cylinder(0, 0, 2, 0.1, 40000, 2), project));
        try {
            CameraView3D view = Screens.sphereView(context);
            SeedTool tool = tool(context, view, "Fit a cylinder between two points");
            pick(tool, 0.1, 0, 0.5);
            pick(tool, 0, 0.1, 1.5);
            assertEquals("Cylinder found", tool.getLastResult());
            CylinderFace between = (CylinderFace) project.getGroup().getExportJob().getItem().children.get(0);
            assertEquals(0.1, between.radius(false) / 2, 2e-3);
            assertEquals(1.0, Math.abs(between.pointAt(1, false).z - between.pointAt(0, false).z), 0.02);
            tool = tool(context, view, "Fit a pipe run at a point");
            pick(tool, 0.1, 0, 1);
            assertEquals("Cylinder found", tool.getLastResult());
            CylinderRing run = (CylinderRing) project.getGroup().getExportJob().getItem().children.stream()
                    .filter(CylinderRing.class::isInstance).findFirst().orElseThrow();
            assertEquals(2.0, run.getHeight(), 0.05);
            tool = tool(context, view, "Fit a cylinder at a point");
            pick(tool, 5, 0, 1);
            assertEquals("Cylinder not found", tool.getLastResult());
        } finally {
            Screens.disposeAll();
        }
    }

    /**
     * A project opened as the start opens it (named by its folder), whose scan, a PTS file indexed by Project > Build a
     * point-cloud index, holds two upright pipes, at x 0 (r 0.1) and x 1 (r 0.05).
     */
    static Config2 twoPipes(AppContext context, Path dir) throws Exception {
        List<Sample> cloud = new ArrayList<>(cylinder(0, 0, 2, 0.1, 40000, 3));
        cloud.addAll(cylinder(1, 0, 2, 0.05, 30000, 4));
        StringBuilder pts = new StringBuilder(cloud.size() + "\n");
        for (Sample s : cloud) {
            pts.append(String.format(java.util.Locale.ROOT, "%.5f %.5f %.5f 0 200 200 200%n", s.getX(), s.getY(), s.getZ()));
        }
        java.nio.file.Files.writeString(java.nio.file.Files.createDirectories(dir.resolve("pipes")).resolve("pipes.pts"), pts);
        Config2 project = Screens.start(context, dir);
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().buildIndex(dir.resolve("pipes")));
        assertTrue(Screens.message().startsWith("Point-cloud index: Index written to "));
        return project;
    }

    static List<ColoredItem> filed(Config2 project) {
        List<ColoredItem> items = new ArrayList<>();
        for (ColoredItem job : project.getGroup().getExportJob().getItem().children) {
            items.addAll(job.children);
        }
        return items;
    }

    /** Picks the seeds with the menu's tool in the main window's 3D view, presses Fit and waits for the run. */
    static ProgressWorker batch(AppContext context, String label, double[][] seeds) throws Exception {
        SeedTool tool = tool(context, Screens.sphereView(context), label);
        JDialog window = Screens.showing(JDialog.class, d -> label.equals(d.getTitle()));
        for (double[] seed : seeds) {
            pick(tool, seed[0], seed[1], seed[2]);
        }
        SwingUtilities.invokeAndWait(() -> Screens.button(window, "Fit").doClick());
        tool.task.get(2, TimeUnit.MINUTES);
        assertFalse(window.isShowing());
        return tool.task;
    }

    @Test
    void batchFitsEachPipeOnceAndSkipsSeedsInsideAFittedOne(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = twoPipes(context, dir);
        try {
            BatchCopyTask task = (BatchCopyTask) batch(context, "Fit cylinders at seed points",
                    new double[][] {{0.1, 0, 1}, {0.09, 0, 1.5}, {1.05, 0, 1}});
            List<ColoredItem> fitted = filed(project);
            assertEquals(2, fitted.size());
            assertEquals(0.1, ((CylinderFace) fitted.get(0)).radius(false) / 2, 2e-3);
            assertEquals(0.05, ((CylinderFace) fitted.get(1)).radius(false) / 2, 2e-3);
            assertEquals(2, task.getExclusions().size());
        } finally {
            Screens.disposeAll();
        }
    }

    @Test
    void batchRebuildMakesOneSweptRunPerPipeFromSeedsAndDirections(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = twoPipes(context, dir);
        try {
            // each seed and a point further up its pipe
            batch(context, "Rebuild pipe runs at seed points",
                    new double[][] {{0.1, 0, 1}, {0.1, 0, 1.5}, {1.05, 0, 1}, {1.05, 0, 1.4}});
            List<ColoredItem> runs = filed(project);
            assertEquals(2, runs.size());
            SweepShape first = (SweepShape) runs.get(0);
            assertEquals("Pipe #1", first.getName());
            assertTrue(first.getFlag());
            assertEquals(0.1, first.getRadius(), 2e-3);
            assertEquals(2.0, first.getHeight(), 0.05);
            assertEquals(0.05, ((SweepShape) runs.get(1)).getRadius(), 2e-3);
        } finally {
            Screens.disposeAll();
        }
    }
}
