package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/** The layers an import can go to (its session's list), as the import dialog's combo box shows them: their folders. */
public class FileListModel extends DefaultComboBoxModel<Path> {
    private static final long serialVersionUID = 1L;

    public FileListModel(ImportDialog owner, List<PathResolver> layers) {
        for (PathResolver layer : layers) {
            addElement(layer.toTransform(false));
        }
        // no first selection: the dialog selects its initial layer itself
        setSelectedItem(null);
    }
}
