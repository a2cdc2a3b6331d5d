package content;

/** How an image buffer keeps its pixels. */
public enum BufferKind {
    DEFAULT
}
