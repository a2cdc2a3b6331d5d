package unnamed;

import java.awt.Window;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.stage.FileChooser;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The program's file dialogs over the project's file chooser. */
public final class FileDialogs {
    private FileDialogs() {
    }

    /** A file (or project folder) picked by the user, starting in the folder; null when cancelled. */
    public static File pickFile(FileSystemContext mode, File startDir, Messages title) {
        return pickFileWithFilters(mode, startDir, "", List.of(), null, title).getFile();
    }

    /**
     * A file or folder picked by the user, starting in the folder with the name given; the filters (as the JavaFX
     * chooser takes them, "*.ext" patterns) limit the files shown.
     */
    public static ChooserResult pickFileWithFilters(FileSystemContext mode, File startDir, String initialName,
            List<FileChooser.ExtensionFilter> filters, Window owner, Messages title) {
        FileChooserDialog2 chooser = new FileChooserDialog2(startDir);
        chooser.setDialogTitle(title.toString());
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setMultiSelectionEnabled(mode == FileSystemContext.OPEN_MULTIPLE);
        for (FileChooser.ExtensionFilter filter : filters) {
            String[] extensions = filter.getExtensions().stream().map(e -> e.replace("*.", "")).toArray(String[]::new);
            chooser.addChoosableFileFilter(new FileNameExtensionFilter(filter.getDescription(), extensions));
        }
        if (!Checks.isBlank(initialName)) {
            chooser.setSelectedFile(new File(startDir, initialName));
        }
        if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
            return new ChooserResult(null);
        }
        return new ChooserResult(chooser.getSelectedFile());
    }

    /** Files picked by the user with the filters offered, starting in the folder (the last one when null). */
    public static FileResult open(FileSystemContext mode, File start, List<FileChooser.ExtensionFilter> filters) {
        return show(mode, start, "", filters, null, null);
    }

    /**
     * Files picked by the user (several with OPEN_MULTIPLE), starting at the file or folder given, with the filters
     * offered and the selected one preset; the answer says the filter the files were chosen with.
     */
    public static FileResult show(FileSystemContext mode, File start, String initialName,
            List<FileChooser.ExtensionFilter> filters, FileChooser.ExtensionFilter selected, Messages title) {
        FileChooserDialog2 chooser = new FileChooserDialog2(start != null && start.isFile() ? start.getParentFile() : start);
        if (title != null) {
            chooser.setDialogTitle(title.toString());
        }
        chooser.setMultiSelectionEnabled(mode == FileSystemContext.OPEN_MULTIPLE);
        Map<javax.swing.filechooser.FileFilter, FileChooser.ExtensionFilter> byFilter = new HashMap<>();
        for (FileChooser.ExtensionFilter filter : filters == null ? List.<FileChooser.ExtensionFilter>of() : filters) {
            String[] extensions = filter.getExtensions().stream().map(e -> e.replace("*.", "")).toArray(String[]::new);
            FileNameExtensionFilter swing = new FileNameExtensionFilter(filter.getDescription(), extensions);
            byFilter.put(swing, filter);
            chooser.addChoosableFileFilter(swing);
            if (filter == selected) {
                chooser.setFileFilter(swing);
            }
        }
        if (start != null && start.isFile()) {
            chooser.setSelectedFile(start);
        } else if (!Checks.isBlank(initialName)) {
            chooser.setSelectedFile(new File(start, initialName));
        }
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return new FileResult(false, List.of(), null);
        }
        List<File> files = chooser.isMultiSelectionEnabled() ? List.of(chooser.getSelectedFiles()) : List.of(chooser.getSelectedFile());
        return new FileResult(true, files, byFilter.get(chooser.getFileFilter()));
    }
}
