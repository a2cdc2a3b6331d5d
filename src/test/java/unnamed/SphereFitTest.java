package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import geom.Point3;
import geometry.Vector3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SphereFitTest {

    /** Samples of a sphere of radius r around (cx, cy, cz) with radial noise up to noise, on the cap z > zMin. */
    static List<Sample> sphere(double cx, double cy, double cz, double r, double noise, int n, double zMin) {
        Random rng = new Random(1);
        List<Sample> samples = new ArrayList<>();
        while (samples.size() < n) {
            double theta = (rng.nextDouble() - 0.5) * 2 * Math.PI;
            double z = rng.nextDouble() * 2 - 1;
            if (z < zMin) continue;
            double rr = r + noise * (rng.nextDouble() - 0.5) * 2, c = Math.sqrt(1 - z * z);
            samples.add(new PointSample(cx + rr * c * Math.cos(theta), cy + rr * c * Math.sin(theta), cz + rr * z));
        }
        return samples;
    }

    static double[] flat(List<Sample> samples) {
        double[] data = new double[3 * samples.size()];
        for (int i = 0; i < samples.size(); i++) {
            data[3 * i] = samples.get(i).getX();
            data[3 * i + 1] = samples.get(i).getY();
            data[3 * i + 2] = samples.get(i).getZ();
        }
        return data;
    }

    @Test
    void noisySphereIsFoundByEveryFit() {
        List<Sample> samples = sphere(100, 0, 0, 1, 0.001, 20000, -1);
        SphereFitter ls = new SphereFitter();
        assertTrue(ls.fitFromPoints(samples));
        assertEquals(100, ls.getParams()[0], 1e-3);
        assertEquals(1, ls.getParams()[3], 1e-3);
        assertTrue(ls.getError() < 1e-3);

        Model2 lm = SphereFitter.buildFromSeeds(new Point3(100.1, 0.1, 0), 0.8, samples, null);
        assertEquals(0, lm.getParams()[1], 1e-3);
        assertEquals(1, lm.getParams()[3], 1e-3);

        for (ConfigMap result : new ConfigMap[] {SphereFitter.fitSphereEigen(flat(samples), samples.size()),
                SphereFitter.fitQuadric(flat(samples), samples.size())}) {
            assertEquals(100, ((Point3) result.get("center")).x, 1e-3);
            assertEquals(1, result.getDouble("radius", 0), 1e-3);
            assertTrue(result.getDouble("error", 1) < 1e-3);
        }

        SphereFitter four = new SphereFitter();
        assertTrue(four.fitFromPoints(sphere(-500, 1000, 20, 20, 0, 4, -1)));
        assertEquals(20, four.getParams()[3], 1e-6);
        assertEquals(-500, four.getParams()[0], 1e-6);
        assertTrue(!new SphereFitter().fitFromPoints(samples.subList(0, 3)));
    }

    @Test
    void seededDetectionFitsTheSphereUnderTheSeed() {
        List<Sample> samples = sphere(100, 0, 0, 0.5, 0.0005, 30000, 0);
        FitParams input = new FitParams(true, 0.0, 2.0);
        input.setSpatialHash(new SpatialHash(100, 0.05, samples, null));
        input.seed = new Point3(100, 0, 0.5);
        Model2 fit = SphereFitter.fitCandidate(input, null, false, 0, null, 2f, SphereFitter.FLAG_2, null, 0);
        assertNotNull(fit);
        assertEquals(0.5, fit.getParams()[3], 5e-3);
        assertEquals(0, fit.getParams()[2], 5e-3);

        input.seed = new Point3(105, 0, 0);
        assertNull(SphereFitter.fitCandidate(input, null, false, 0, null, 2f, SphereFitter.FLAG_2, null, 0));
    }

    @Test
    void rayMeetsTheNearSideAndBoxTestUsesTheDistanceToTheBox() {
        assertEquals(4.0, SphereFitter.rayDistance(0, 0, -5, 0, 0, 1, 0, 0, 0, 1), 1e-12);
        assertEquals(1.0, SphereFitter.rayDistance(0, 0, 0, 0, 0, 1, 0, 0, 0, 1), 1e-12);
        assertEquals(Double.POSITIVE_INFINITY, SphereFitter.rayDistance(0, 0, 5, 0, 0, 1, 0, 0, 0, 1));
        assertNull(SphereFitter.intersectRay(new Point3(0, 2, -5), new Vector3(0, 0, 1), new Point3(), 1));
    }

    @Test
    void tuningValuesAreSavedAndLoadedBack(@TempDir Path home) throws Exception {
        System.setProperty("user.home", home.toString());
        FitSettings settings = new FitSettings(new AppContext());
        new Config2("Site", Files.createDirectories(home.resolve("project")), true);
        Files.createDirectories(AppConfig.get().getCacheDirectory());
        assertTrue(settings.setValue(SettingId.SPHERE_RADIUS_ALLOWED_MAX, 1.5, false));
        assertTrue(settings.setValue(SettingId.SPHERE_ENABLE_RADIUS_CONSTRAINT, Boolean.TRUE, false));
        settings.saveSettings(null);
        Path file = AppConfig.get().getCacheDirectory().resolve(ObjectPanelModel.settingsFileName);
        assertTrue(Files.readString(file).contains("sphereRadiusMax= 1.5"));

        ObjectPanelModel.sphereRadiusMax = 3;
        ObjectPanelModel.sphereEnableRadiusConstraint = false;
        settings.loadSettings(null);
        assertEquals(1.5, FitSettings.sphereRadiusMax, 1e-12);
        assertTrue(FitSettings.sphereEnableRadiusConstraint);
        assertEquals(30, Math.toDegrees(FitSettings.coneAngleRad), 1e-9);
    }
}
