package unnamed;

import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/** The kinds of layers the scene holds, each with the file formats that import as such a layer. */
public enum LayerType {
    /** Models (groups of parts): the model file formats. */
    GROUP(FileFormat.values()),
    /** Point clouds. */
    CLOUD();

    private final FileFormat[] formats;

    LayerType(FileFormat... formats) {
        this.formats = formats;
    }

    /**
     * The chooser filters: one for all formats of the kind, then one per format.
     *
     * @param nativeOnly only the program's own formats (not converted on import)
     * @param withAll    add a last filter for all files
     */
    public List<ExtensionFilter> getFilters(boolean nativeOnly, boolean withAll) {
        List<ExtensionFilter> filters = new ArrayList<>();
        List<String> all = new ArrayList<>();
        for (FileFormat f : formats) {
            if (!nativeOnly || !f.isConvertible()) {
                String pattern = "*" + f.getExtension();
                all.add(pattern);
                filters.add(new ExtensionFilter(f.name() + " (" + pattern + ")", pattern));
            }
        }
        if (all.size() > 1) {
            filters.add(0, new ExtensionFilter(name().charAt(0) + name().substring(1).toLowerCase() + " files", all));
        }
        if (withAll) {
            filters.add(new ExtensionFilter("All files", "*.*"));
        }
        return filters;
    }

    /** The format of this kind for files with the extension; {@link RenderLayer#UNSUPPORTED} when none. */
    public RenderLayer resolve(ExtensionFormat extension) {
        for (FileFormat f : formats) {
            if (f.getExtensionFormat().equals(extension)) {
                return f;
            }
        }
        return RenderLayer.UNSUPPORTED;
    }
}
