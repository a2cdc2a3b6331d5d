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
        job.origin = new Vector32(5, 0, 1);
        assertEquals("Cylinder not found", ShapeFitter.processRecord(job, 2, null, 0));
    }
}
