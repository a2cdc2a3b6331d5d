package unnamed;

/** Attributes an item keeps about the document file it was loaded from. */
public enum ItemAttribute {
    MODIFIED_TIME("modifiedTime"),
    LAST_MODIFIED_TIME("lastModifiedTime"),
    ENTRY_INFO("entryInfo");

    private final String key;

    ItemAttribute(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
