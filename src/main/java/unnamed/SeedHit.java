package unnamed;

import geometry.Vector32;

import java.util.Collections;

/** The sample of a spatial hash nearest to a seed point: where a search grows from. */
public class SeedHit extends Hit {

    public final int index;

    public SeedHit(Sample sample, int index) {
        this.position = new Vector32(sample.getX(), sample.getY(), sample.getZ());
        this.points = Collections.singletonList(sample);
        this.index = index;
    }
}
