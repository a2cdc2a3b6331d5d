package unnamed;

/** The kind of data a scan holds: a scan, an ultra-high-density scan, both, points of interest, a virtual one, a panorama. */
public enum ScanType {
    SCAN, UHD, SCANUHD, POI, VIRTUAL, PANO
}
