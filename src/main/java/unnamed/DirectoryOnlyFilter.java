package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** The file chooser's filter when it picks folders: only folders are shown. */
public class DirectoryOnlyFilter extends FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }

    @Override
    public String getDescription() {
        return Messages2.localize("Folders");
    }
}
