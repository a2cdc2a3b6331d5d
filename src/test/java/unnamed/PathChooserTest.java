package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The folder chooser and the file path field: typed or chosen paths checked for existing and writable. */
class PathChooserTest {
    @TempDir
    Path dir;

    @Test
    void folderPanelResolvesProjectAndCustomFolders() throws Exception {
        Files.createDirectories(dir.resolve("project/out"));
        SwingUtilities.invokeAndWait(() -> {
            ObfuscatedPathPanel panel = new ObfuscatedPathPanel(null, dir.resolve("app").toString(),
                    dir.resolve("project").toString(), "Output", File.separator + "out", "", true, true, true);
            assertFalse(panel.isResolved(), "no custom folder typed yet");
            panel.setMode(PathMode.PROJECT);
            panel.setSelectedPath(dir);
            assertEquals(PathMode.PROJECT, panel.getMode());
            assertTrue(panel.isResolved());
            assertEquals(dir.resolve("project/out"), panel.getSelectedPath());
            assertTrue(panel.isEmptyDirectory());
            panel.setMode(PathMode.CUSTOM);
            panel.setSelectedPath(dir.resolve("missing"));
            assertFalse(panel.isResolved(), "a required folder that does not exist");
            assertEquals(FileUtil.NO_PATH, panel.getSelectedPath());
        });
    }

    @Test
    void filePathValidity() throws Exception {
        Path file = Files.createFile(dir.resolve("a.txt"));
        JTextField field = new JTextField();
        JLabel label = new JLabel();
        field.setText(file.toString());
        assertTrue(PathChooserField.validatePath(field, label, dir.toString(), "", false));
        assertEquals("The file exists", label.getToolTipText());
        field.setText(dir.resolve("b.txt").toString());
        assertTrue(PathChooserField.validatePath(field, label, dir.toString(), "", false));
        assertEquals("The file will be created", label.getToolTipText());
        assertFalse(PathChooserField.validatePath(field, label, dir.toString(), "", true));
        assertEquals("The file does not exist", label.getToolTipText());
    }
}
