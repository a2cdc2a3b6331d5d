package unnamed;

/** Which image of an element a source file gives. */
public enum SourceType {
    HD_SOURCE, UHD_SOURCE
}
