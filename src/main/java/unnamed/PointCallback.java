package unnamed;

import geometry.Vector32;

/** Follows a two-point pick of a direction tool: the first point, the pointer's moves, the end. */
public interface PointCallback {
    void attach(PointListener listener);

    void onPoint(Vector32 point);

    void onMove(Vector32 point);

    void onStop();
}
