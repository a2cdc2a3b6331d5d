/*
 * Declares a file filter that tests items, names or files, builds chooser extension filters and
 * reports whether it is enabled. acceptFile reduces to acceptName on the file's name, which wraps
 * that name in an ExtensionFormat for acceptItem.
 */
package unnamed;

import java.io.File;
import java.util.List;

import geometry.Matrix3;
import javafx.stage.FileChooser;

public interface FileMatcher {
   FileChooser.ExtensionFilter buildExtensionFilter(final List<FileChooser.ExtensionFilter> existing, final List<String> ids);
   boolean acceptItem(final FileFilter2 item);
   boolean acceptWithContext(final File file, final FileStats fileStats, final NoteStore noteStore, final Matrix3 state);
   boolean isEnabled();

   default boolean acceptsNode(final ExportTask task) { return false; }
   default boolean acceptName(final String name) { return acceptItem(new ExtensionFormat(name)); }
   default boolean acceptFile(final File file) { return acceptName(file.getName()); }

   ExtensionFilter filterItems(final List<ExtensionFilter> existing, final List<FileFilter2> patterns);
}
