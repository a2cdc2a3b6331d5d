package unnamed;

/** The options of a model import: the document it imports, read-only or editable, cached, and the settings it works with. */
public class ImportOptions {
    private final Document4 document;
    private final boolean readOnly;
    private final boolean cacheable;
    private final ConfigMap defaults = new ConfigMap();

    public ImportOptions(Document4 document, boolean readOnly, boolean cacheable) {
        this.document = document;
        this.readOnly = readOnly;
        this.cacheable = cacheable;
    }

    public Document4 getDocument() {
        return document;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public Settings getSettings() {
        return Settings.getInstance();
    }

    /** The values new items of the import start with. */
    public ConfigMap getDefaults() {
        return defaults;
    }
}
