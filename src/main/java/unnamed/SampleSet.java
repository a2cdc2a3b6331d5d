package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The samples of a spatial hash in order of distance from a seed hit, handed out growing outward: a first batch,
 * then all within a budget, then further batches as the budget is advanced.
 */
public class SampleSet {

    private final List<Sample> ordered;
    private int cursor;
    private int budget;

    public SampleSet(SpatialHash hash, Hit seed) {
        double x = seed.getPosition().x, y = seed.getPosition().y, z = seed.getPosition().z;
        ordered = new ArrayList<>(hash.getSamples());
        ordered.sort(Comparator.comparingDouble(s -> (s.getX() - x) * (s.getX() - x)
                + (s.getY() - y) * (s.getY() - y) + (s.getZ() - z) * (s.getZ() - z)));
    }

    /** The count samples nearest to the seed, or null when there are fewer. */
    public List<Sample> collect(int count) {
        if (ordered.size() < count) {
            return null;
        }
        cursor = Math.max(cursor, count);
        return new ArrayList<>(ordered.subList(0, count));
    }

    /** Sets how many of the nearest samples are handed out. */
    public void setBudget(int budget) {
        this.budget = budget;
    }

    /** Widens the budget by count samples. */
    public void advance(int count) {
        budget += count;
    }

    /** All samples within the budget, or null when there are none. */
    public List<Sample> remaining() {
        int end = Math.min(budget, ordered.size());
        if (end == 0) {
            return null;
        }
        cursor = Math.max(cursor, end);
        return new ArrayList<>(ordered.subList(0, end));
    }

    /** The samples within the budget not yet handed out. */
    public List<Sample> nextBatch() {
        int end = Math.min(budget, ordered.size());
        List<Sample> batch = new ArrayList<>(ordered.subList(Math.min(cursor, end), end));
        cursor = Math.max(cursor, end);
        return batch;
    }

    /** Widens the budget by count samples and gives the new ones, each as the hit of its sample. */
    public List<Hit> nextBatch(int count) {
        advance(count);
        List<Hit> hits = new ArrayList<>();
        for (Sample s : nextBatch()) {
            hits.add(new SeedHit(s));
        }
        return hits;
    }

    /** True once every sample has been handed out. */
    public boolean isDone() {
        return isExhausted();
    }

    public boolean isExhausted() {
        return cursor >= ordered.size();
    }
}
