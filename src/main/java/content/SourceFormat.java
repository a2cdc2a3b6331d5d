package content;

/** The format a page's tiles were cut from, as a tile set descriptor records it (UNDEFINED: not told). */
public enum SourceFormat {
    UNDEFINED, JPG, PNG, TIFF
}
