package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A connected group of samples in one slab: the indexes of its members and its largest distance from the axis. */
public class Cluster {

    public final List<Integer> members = new ArrayList<>();
    public double radius;
}
