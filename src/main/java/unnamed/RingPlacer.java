package unnamed;

import geometry.Vector3;
import geometry.Vector32;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Follows a pipe run beyond its ends through the scan, adding an axis point for each cross-section found. */
public class RingPlacer {

    /** The most points added at one end. */
    private static final int MAX_STEPS = 1000;

    /**
     * Extends the run at its start ({@code atStart}) and its end ({@code atEnd}): one step (a diameter, at least
     * the cap depth) past the end, the circle fitted to the samples of that slice must have the run's radius within
     * the tolerance; its centre becomes the new end point. Returns the number of points added, -1 when the run has
     * no axis or the search was cancelled.
     */
    public static int place(CylinderRing ring, List<Zone> excluded, List<PointSource> sources, boolean subMillimetre,
            int minCount, String debugLabel, Limits limits, Map<SizedItem, SizedItem> cache, int maxPoints,
            boolean atStart, boolean atEnd, boolean sameAxis, ProgressPanel progress) {
        List<Vector32> points = ring.getRing();
        if (points.size() < 2) {
            return -1;
        }
        double radius = ring.getRadius();
        double step = Math.max(2.0 * radius, FitSettings.capMinDepth);
        int added = 0;
        for (int side = 0; side < 2; side++) {
            if (side == 0 ? !atStart : !atEnd) {
                continue;
            }
            for (int n = 0; n < MAX_STEPS; n++) {
                if (ProgressPanel.isCancelled(progress)) {
                    return -1;
                }
                Vector32 end = side == 0 ? points.get(0) : points.get(points.size() - 1);
                Vector32 before = side == 0 ? points.get(1) : points.get(points.size() - 2);
                Vector3 dir = VectorMath.direction(before, end);
                if (dir == null) {
                    break;
                }
                Vector32 next = VectorMath.offset(end, dir, step);
                CylinderFace slice = new CylinderFace(null, ring.getSession());
                slice.setGeometry(VectorMath.offset(end, dir, 0.5 * step), VectorMath.offset(end, dir, 1.5 * step),
                        (1.0 + FitSettings.ratioToleranceDeltaRadius) * radius);
                List<Sample> samples = SplitBuilder.build(Collections.singletonList(new ShapeZone(slice)), sources,
                        excluded, ring.getSession(), maxPoints, subMillimetre, minCount, null, 0, SampleRef::new, cache);
                AxisFrame frame = new AxisFrame();
                frame.setOrigin(next);
                frame.setAxis(dir, false);
                Candidate found = Fitter.fit(frame, 4.0 * radius * (1.0 + FitSettings.ratioToleranceDeltaRadius),
                        4.0 * radius * (1.0 + FitSettings.ratioToleranceDeltaRadius), null, ring.getSession(), samples,
                        limits, null, null, true, 0.5 * step, FitSettings.minInliers, FitSettings.cosMaxNormalAngle, 0.0,
                        Double.POSITIVE_INFINITY, FitSettings.maxIterations);
                if (found == null || !Fitter.accept(found.score, radius)) {
                    break;
                }
                Vector32 centre = new Vector32(found.x(), found.y(), found.z());
                if (sameAxis && side == 0) {
                    points.add(0, centre);
                } else if (sameAxis) {
                    points.add(centre);
                } else {
                    points.set(side == 0 ? 0 : points.size() - 1, centre);
                }
                added++;
            }
        }
        if (debugLabel != null) {
            Checks.note(debugLabel, "run points added: " + added, false);
        }
        return added;
    }
}
