package content;

/** Where a content is kept: in memory, in a file, or in the program's own package. */
public enum StorageType {
    RAM,
    FILE,
    RESOURCE
}
