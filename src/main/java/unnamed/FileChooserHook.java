package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import javafx.stage.FileChooser;

/** A file dialog of the platform (the JavaFX chooser) that opens files with extension filters. */
public interface FileChooserHook {

    /**
     * Lets the user pick files: in the folder of the initial file, with the filters given.
     *
     * @throws UnsupportedChooserException when this chooser cannot show such a dialog
     */
    FileResult openFile(FileSystemContext context, File initialFile, String allowedExtension,
            List<FileChooser.ExtensionFilter> filters, Messages messages);

    /** Sorts the filters by their descriptions, as a dialog lists them. */
    static void sortFilters(List<FileChooser.ExtensionFilter> filters) {
        if (filters != null) {
            filters.sort(Comparator.comparing(FileChooser.ExtensionFilter::getDescription, String.CASE_INSENSITIVE_ORDER));
        }
    }
}
