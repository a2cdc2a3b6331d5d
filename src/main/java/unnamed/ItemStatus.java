package unnamed;

/** Where an image item's file stands: from incomplete (no file yet) to published. */
public enum ItemStatus {
    UNKNOWN, INCOMPLETE, EXTERNAL, RAW, DE, PATCH, PUBLISHED
}
