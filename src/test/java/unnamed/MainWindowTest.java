package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window behind the licence (CommandFrame and its menu), the file chooser and the look and feel. */
class MainWindowTest {

    @TempDir
    Path tmp;

    @Test
    void theMenuOfTheMainWindowSendsItsCommandsToTheController() throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        assertTrue(frame[0].isShowing());
        assertSame(frame[0], context.getMainFrame());
        JMenuBar bar = frame[0].getJMenuBar();
        assertEquals("View", bar.getMenu(0).getText());
        assertEquals("componentPreview", bar.getMenu(0).getItem(0).getActionCommand());

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        AppLog.logger.setStream(new PrintStream(log, true));
        try {
            SwingUtilities.invokeAndWait(bar.getMenu(0).getItem(0)::doClick);
        } finally {
            AppLog.logger.setStream(System.err);
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
        assertTrue(log.toString().contains("The component preview needs an open project and an active view"));
    }

    @Test
    void theFileChooserAddsTheExtensionOfItsFilterAndPicksFolders() throws Exception {
        Files.createDirectories(tmp.resolve("scans"));
        CompletableFuture<Path> saved = CompletableFuture.supplyAsync(() -> FileChooserDialog2.chooseFileWithFilters(
                "Save", tmp, "report", null, JFileChooser.FILES_ONLY,
                List.of(new ExtensionFilter("CSV files", "*.csv")), true));
        FileChooserDialog2 chooser = Screens.chooser();
        assertEquals("CSV files", chooser.getFileFilter().getDescription());
        assertEquals("report.csv", chooser.getSelectedFile().getName());
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(tmp.resolve("summary").toFile());
            chooser.approveSelection();
        });
        assertEquals(tmp.resolve("summary.csv"), saved.get());

        CompletableFuture<Path> folder = CompletableFuture.supplyAsync(() -> FileChooserDialog2.chooseFile("Open", tmp, null));
        FileChooserDialog2 folderChooser = Screens.chooser();
        assertTrue(folderChooser.getFileFilter() instanceof DirectoryOnlyFilter);
        SwingUtilities.invokeAndWait(() -> {
            folderChooser.setSelectedFile(tmp.resolve("scans").toFile());
            folderChooser.approveSelection();
        });
        assertEquals(tmp.resolve("scans"), folder.get());
    }

    @Test
    void aThemeChosenByNameIsAppliedAndSaved() throws Exception {
        LookAndFeel previous = UIManager.getLookAndFeel();
        String savedBefore = AppConfig.PREFS.get("theme", null);
        try {
            SwingUtilities.invokeAndWait(() -> LookAndFeelSetup.logThemeName("Nimbus"));
            assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
            assertEquals("Nimbus", LookAndFeelSetup.getThemeName());
            assertEquals("Nimbus", AppConfig.PREFS.get("theme", null));
        } finally {
            UIManager.setLookAndFeel(previous);
            if (savedBefore == null) {
                AppConfig.PREFS.remove("theme");
            } else {
                AppConfig.PREFS.put("theme", savedBefore);
            }
        }
    }
}
