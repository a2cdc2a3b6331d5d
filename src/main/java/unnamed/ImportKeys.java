package unnamed;

/** Keys of a model import descriptor that the import reads itself (model, texture, scale, file name, author, dates). */
public final class ImportKeys {
    public static final String[] supported = {"modelReference", "texture", "scale", "fileName", "author",
            ExportDefaults.DATE_KEY, ExportDefaults.TIME_KEY, ExportDefaults.DEFAULT_KEY};

    private ImportKeys() {
    }
}
