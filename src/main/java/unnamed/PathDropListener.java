/*
 * Turns a file drop into a single path: only the first dropped file counts, and only if it exists
 * on disk.
 */
package unnamed;

import java.io.File;

public interface PathDropListener extends FileDropListener {

    @Override
    default void onFilesDropped(File[] files) {
        // An empty drop, or a first file that does not exist, returns without calling
        // onPathDropped.
        if (files.length == 0) {
            return;
        }
        File inputFile = files[0];
        if (!inputFile.exists()) {
            return;
        }
        onPathDropped(inputFile.getAbsolutePath());
    }

    void onPathDropped(String dropPath);
}
