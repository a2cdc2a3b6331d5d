package unnamed;

/** Whether the samples in a region are the only ones taken (isolated) or are left out of a fit. */
public enum IsolateLevel {
    ISOLATE,
    EXCLUDE
}
