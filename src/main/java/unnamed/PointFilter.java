package unnamed;

import geometry.Vector32;

/** Chooses world points (a selection box, a region): which objects a filter keeps. */
@FunctionalInterface
public interface PointFilter {

    boolean accepts(Vector32 worldPoint);
}
