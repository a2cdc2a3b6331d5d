package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Gathers the samples of the searched items that lie in the given regions and outside the excluded zones. */
public class SplitBuilder {

    /**
     * The samples of the items (data indexes, or spatial hashes of prepared samples) inside one of the regions and
     * inside none of the excluded zones, each made by the factory; at most maxPoints (all when not positive).
     */
    public static List<Sample> build(List<? extends Zone> regions, List<?> items, List<? extends Zone> excluded,
            Config2 project, int maxPoints, boolean subMillimetre, int minCount, List<IndexRecord> sessions,
            int maxLevel, Function<? super Sample, Sample> factory, Map<?, ?> mapping) {
        List<Sample> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (Object item : items) {
            List<Sample> found = new ArrayList<>();
            if (item instanceof SpatialHash) {
                found.addAll(((SpatialHash) item).getSamples());
            } else if (item instanceof DataIndex) {
                ((DataIndex) item).layout(sessions, null, found, subMillimetre, maxLevel, factory, minCount);
            }
            for (Sample s : found) {
                if (maxPoints > 0 && result.size() >= maxPoints) {
                    return result;
                }
                if (inside(regions, s) && (excluded == null || !inside(excluded, s))) {
                    result.add(item instanceof SpatialHash ? factory.apply(s) : s);
                }
            }
        }
        return result;
    }

    private static boolean inside(List<? extends Zone> zones, Sample s) {
        for (Zone zone : zones) {
            if (zone.contains(s.getX(), s.getY(), s.getZ())) {
                return true;
            }
        }
        return false;
    }
}
