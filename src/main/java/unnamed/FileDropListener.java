package unnamed;

import java.io.File;

public interface FileDropListener {

    /**
     * Accept multiple files.
     *
     * @param file Array of dropped files.
     */
    void onFilesDropped(File[] file);

}
