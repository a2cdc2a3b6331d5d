package unnamed;

import java.util.DoubleSummaryStatistics;

/** Timings of the 3D scene's upkeep: milliseconds per tile that the scene views' walks take, and per triangle that tile building takes. */
public final class RenderStats {
    private static final DoubleSummaryStatistics TREE_MAINTENANCE = new DoubleSummaryStatistics();
    private static final DoubleSummaryStatistics TRIANGLES = new DoubleSummaryStatistics();

    private RenderStats() {
    }

    public static DoubleSummaryStatistics getTreeMaintenanceStats() {
        return TREE_MAINTENANCE;
    }

    public static DoubleSummaryStatistics getTriangleStats() {
        return TRIANGLES;
    }
}
