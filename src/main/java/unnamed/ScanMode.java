package unnamed;

/** Which images a folder scan takes: all but UHD ones, only UHD ones, or both. */
public enum ScanMode {
    SCAN_ONLY,
    UHD_ONLY,
    BOTH
}
