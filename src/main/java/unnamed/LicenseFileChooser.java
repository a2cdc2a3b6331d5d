package unnamed;

import java.io.File;

import javax.swing.JFileChooser;

/** The file chooser of the licence import: it starts in the user's home folder and takes only existing files. */
public class LicenseFileChooser extends JFileChooser {
    private static final long serialVersionUID = 1L;

    public LicenseFileChooser() {
        super(System.getProperty("user.home"));
    }

    @Override
    public void approveSelection() {
        File file = getSelectedFile();
        if (file != null && file.isFile()) {
            super.approveSelection();
        }
    }
}
