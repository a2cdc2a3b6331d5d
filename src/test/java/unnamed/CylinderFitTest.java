package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import geometry.Vector32;
import javafx.util.Pair;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CylinderFitTest {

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

    @Test
    void detectionFilesThePipeWithItsDiameterAndCapsItsEnds(@TempDir Path dir) {
        new AppContext().register(new ProgressPanel());
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        FitJob job = new FitJob();
        job.shapes = List.of(new SpatialHash(100, 0.05, cylinder(0, 0, 2, 0.1, 40000, 2), project));
        job.origin = new Vector32(0.1, 0, 1);
        job.project = project;
        job.document = project.getGroup().getExportJob();
        job.title = "Pipe {0} in";
        job.source = "ends; summary";
        assertEquals("Cylinder found", ShapeFitter.processRecord(job, 1, null, 0));
        CylinderFace found = (CylinderFace) project.getGroup().getExportJob().getItem().children.get(0);
        assertEquals("Pipe 7.9 in", found.getText());
        double z0 = found.pointAt(0, false).z, z1 = found.pointAt(1, false).z;
        assertEquals(2.0, Math.abs(z1 - z0), 0.05);
        job.source = "run; summary";
        assertEquals("Cylinder found", ShapeFitter.processRecord(job, 3, null, 0));
        CylinderRing run = null;
        for (ColoredItem item : project.getGroup().getExportJob().getItem().children) {
            run = item instanceof CylinderRing ? (CylinderRing) item : run;
        }
        assertEquals(2.0, run.getHeight(), 0.05);
        job.origin = new Vector32(5, 0, 1);
        assertEquals("Cylinder not found", ShapeFitter.processRecord(job, 2, null, 0));
    }

    /** A project whose scan cloud holds two upright pipes, at x 0 (r 0.1) and x 1 (r 0.05). */
    static Config2 twoPipes(Path dir) {
        new AppContext().register(PanelFactory.getInstance());
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        List<Sample> cloud = new ArrayList<>(cylinder(0, 0, 2, 0.1, 40000, 3));
        cloud.addAll(cylinder(1, 0, 2, 0.05, 30000, 4));
        project.getDocument().setItem(new CylinderFace(null, project), true);
        project.model = new Model();
        project.getModel().setCloud(cloud);
        return project;
    }

    /** Runs the task as its launcher does, with one progress stage. */
    static void run(ProgressWorker task) {
        ConfigMap weights = new ConfigMap();
        weights.put("fit", 1f);
        task.setWeights(weights);
        task.setKey("fit");
        task.doInBackground();
    }

    static List<ColoredItem> filed(Config2 project) {
        List<ColoredItem> items = new ArrayList<>();
        for (ColoredItem job : project.getGroup().getExportJob().getItem().children) {
            items.addAll(job.children);
        }
        return items;
    }

    @Test
    void batchFitsEachPipeOnceAndSkipsSeedsInsideAFittedOne(@TempDir Path dir) {
        Config2 project = twoPipes(dir);
        List<Pair<Geometry2.Position2, Config2>> seeds = List.of(
                new Pair<>(new Geometry2.Position2(0.1, 0, 1), project),
                new Pair<>(new Geometry2.Position2(0.09, 0, 1.5), project),
                new Pair<>(new Geometry2.Position2(1.05, 0, 1), project));
        BatchCopyTask task = new BatchCopyTask(project, seeds, new ArrayList<>(), false, 0, true, false, false, false,
                false, false, 0.05, 0.8, null);
        run(task);
        List<ColoredItem> fitted = filed(project);
        assertEquals(2, fitted.size());
        assertEquals(0.1, ((CylinderFace) fitted.get(0)).radius(false) / 2, 2e-3);
        assertEquals(0.05, ((CylinderFace) fitted.get(1)).radius(false) / 2, 2e-3);
        assertEquals(2, task.getExclusions().size());
    }

    @Test
    void batchRebuildMakesOneSweptRunPerPipeFromSeedsAndDirections(@TempDir Path dir) {
        Config2 project = twoPipes(dir);
        Geometry2.Vector3 up = new Geometry2.Vector3(0, 0, 1);
        List<Triple<Geometry2.Position2, Geometry2.Vector3, Config2>> seeds = List.of(
                new Triple<>(new Geometry2.Position2(0.1, 0, 1), up, project),
                new Triple<>(new Geometry2.Position2(1.05, 0, 1), up, project));
        run(new BatchRebuildTask(project, seeds, new ArrayList<>(), false, 0, false, false, false, false, true, false,
                null));
        List<ColoredItem> runs = filed(project);
        assertEquals(2, runs.size());
        SweepShape first = (SweepShape) runs.get(0);
        assertEquals("Pipe #1", first.getName());
        assertTrue(first.getFlag());
        assertEquals(0.1, first.getRadius(), 2e-3);
        assertEquals(2.0, first.getHeight(), 0.05);
        assertEquals(0.05, ((SweepShape) runs.get(1)).getRadius(), 2e-3);
    }
}
