package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start's screens: the workspace dialog that chooses the project, and the splash while the main window opens. */
class WorkspaceTest {
    @TempDir
    static Path dir;
    static String language;

    @BeforeAll
    static void home() {
        System.setProperty("user.home", dir.resolve("home").toString());
        language = AppConfig.getSavedLanguage();
    }

    @AfterAll
    static void restore() throws Exception {
        AppConfig.setLanguage(language);
        Screens.disposeAll();
    }

    private static List<String> labels(java.awt.Container c) {
        return Screens.all(c, JLabel.class).stream().map(JLabel::getText).toList();
    }

    @Test
    void workspaceDialogOpensARecentProjectInANewFolderOfTheNameGiven() throws Exception {
        Path hall = Files.createDirectories(dir.resolve("sites/hall1"));
        ProfileStore profile = new ProfileStore("tester", dir.resolve("config").toString());
        Project saved = Project.of(hall, true);
        assertTrue(saved.saveDefault());
        profile.createItem("", saved);
        CompletableFuture<Config> chosen = CompletableFuture.supplyAsync(
                () -> new AppContext().resolveConfig(Map.of(), Settings.getInstance(), profile));
        WorkspaceDialog dialog = Screens.showing(WorkspaceDialog.class);

        // the recent project is ready, its details in the tooltip; the version and the licence tier are shown
        Screens.await(() -> Screens.all(dialog, JLabel.class).get(3).getToolTipText() != null);
        String tip = Screens.all(dialog, JLabel.class).get(3).getToolTipText();
        assertTrue(tip.startsWith("<html>") && tip.contains("<td><b>Description</b></td><td>hall1 "), tip);
        assertEquals(java.awt.Color.yellow, Screens.all(dialog, JLabel.class).get(3).createToolTip().getBackground());
        assertTrue(labels(dialog).contains("Licence: no licence "), labels(dialog).toString());
        assertTrue(labels(dialog).contains("Version " + AppInfo.getVersion() + " " + AppInfo.getBuild() + " "));
        assertEquals(hall.toString(), ((JComboBox<?>) Screens.all(dialog, JComboBox.class).get(0)).getEditor().getItem());

        // a name, another language and a folder of its own in the default location
        SwingUtilities.invokeAndWait(() -> {
            JTextField name = Screens.all(dialog, JTextField.class).stream()
                    .filter(f -> "The name of the project".equals(f.getToolTipText())).findFirst().orElseThrow();
            name.setText("Hall 2");
            name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_2, '2'));
            Screens.all(dialog, LanguageDialog.class).get(0).setSelectedLanguage("fr");
            Screens.button(dialog, "In another folder:").doClick();
        });
        // the location is chosen in the folder chooser
        Path location = Files.createDirectories(dir.resolve("work"));
        SwingUtilities.invokeLater(() -> Screens.all(dialog, javax.swing.JButton.class).stream()
                .filter(b -> "Choose the folder".equals(b.getToolTipText())).findFirst().orElseThrow().doClick());
        javax.swing.JDialog box = Screens.showing(javax.swing.JDialog.class, d -> !Screens.all(d, javax.swing.JFileChooser.class).isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JFileChooser chooser = Screens.all(box, javax.swing.JFileChooser.class).get(0);
            chooser.setSelectedFile(location.toFile());
            chooser.approveSelection();
        });
        Path target = location.resolve("Hall 2");
        Screens.await(() -> Screens.texts(dialog).contains(target.toString()));
        assertTrue(Screens.texts(dialog).contains(target.toString()), Screens.texts(dialog));
        SwingUtilities.invokeAndWait(() -> dialog.getRootPane().getDefaultButton().doClick());

        assertEquals(target, chosen.get(10, TimeUnit.SECONDS).getProjectPath());
        assertTrue(Files.isDirectory(target));
        assertEquals("fr", AppConfig.getSavedLanguage());
        assertEquals("Hall 2", profile.getCode());
    }

    @Test
    void splashShowsTheProjectWhileTheMainWindowOpens() throws Exception {
        Path project = Files.createDirectories(dir.resolve("survey"));
        Settings settings = Settings.getInstance();
        Config config = new Config(project);
        settings.setAttribute("validation.config", AppHolder.resolve(config, settings, new ProfileStore("tester", dir.toString())).getConfigEntry());
        assertEquals(ResultCode.SUCCESS, new AppContext().execute(settings, config, Map.of()));

        SplashFrame splash = (SplashFrame) java.util.Arrays.stream(java.awt.Window.getWindows())
                .filter(SplashFrame.class::isInstance).findFirst().orElseThrow();
        assertFalse(splash.isVisible());
        List<String> shown = labels(splash.getContentPane());
        assertTrue(shown.get(2).startsWith("Project id: "), shown.get(2));
        assertTrue(shown.containsAll(List.of("Server:", "localhost",
                "Local name:", "survey", "Work folder:", project.toString(), "Opening the main window ")), shown.toString());
        assertTrue(shown.contains("Version Undefined " + AppInfo.getVersion() + " " + AppInfo.getBuild()), shown.toString());
        JProgressBar bar = Screens.all(splash.getContentPane(), JProgressBar.class).get(0);
        assertEquals(bar.getMaximum(), bar.getValue());
    }
}
