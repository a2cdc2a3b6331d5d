package unnamed;

/** The keys of the 3D point view options (GraphOptionsPlugin). */
public enum GraphOption implements CheckStep {
    METHOD, WALK_METHOD, OLD_SORT, RANGE_START, RANGE_END, OVERLAP, INFLATE, GO_BEHIND, BY_TAN, MAX_POINTS,
    HISTO_POINTS, HISTO_SPIKES, HISTO, FREEZE_UPDATE, SHOW_FRUSTUM, SHOW_BB, COLORIZE_NODES, PERF;

    /** The key as an option key; null for a key of another kind. */
    public static GraphOption of(CheckStep key) {
        return key == null ? null : key.as(GraphOption.class);
    }
}
