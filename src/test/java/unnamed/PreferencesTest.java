package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The preferences (SettingsDialog3) from Tools > Preferences: log folder, data folder, language, look and feel and theme changed and saved. */
class PreferencesTest {
    @TempDir
    static Path dir;

    @AfterAll
    static void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void logFolderLanguageAndThemeAreSaved() throws Exception {
        System.setProperty("user.home", dir.resolve("home").toString());
        Settings settings = Settings.getInstance();
        // as the start leaves them: the project's validation setting, the project open
        settings.setAttribute("validation.config", ConfigEntry.parse("DEFAULT", null));
        ProjectRegistry.getInstance().register(new Config2("Site", Files.createDirectories(dir.resolve("site")), false));
        AppContext context = new AppContext();
        AtomicReference<CommandFrame> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> frame.set(context.getMainWindow().openMainWindow("MySurvey")));
        Screens.clickMenu(frame.get(), "Tools", "Preferences");
        SettingsDialog3 dialog = Screens.showing(SettingsDialog3.class);
        Path logs = Files.createDirectories(dir.resolve("logs2"));

        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tabs = Screens.all(dialog.getContentPane(), JTabbedPane.class).get(0);
            assertEquals(5, tabs.getTabCount());
            JTextField log = Screens.all(dialog.getContentPane(), JTextField.class).stream()
                    .filter(f -> f.getText().equals(settings.getLogPath().toString())).findFirst().orElseThrow();
            log.setText(logs.toString());
            log.dispatchEvent(new KeyEvent(log, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_2, '2'));
            Screens.button(dialog.getContentPane(), "Dark").doClick();
            // the data folder typed in, and a look and feel picked from the list
            JTextField data = Screens.all(dialog.getContentPane(), JTextField.class).stream()
                    .filter(f -> f.getKeyListeners().length > 0 && f.getKeyListeners()[0] instanceof DataDirKeyListener).findFirst().orElseThrow();
            data.setText(dir.resolve("data2").toString());
            data.dispatchEvent(new KeyEvent(data, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_2, '2'));
            Screens.all(dialog.getContentPane(), javax.swing.JList.class).stream()
                    .filter(l -> l.getModel().getSize() == LookAndFeelSetup.lookAndFeelClassNames.length).findFirst().orElseThrow()
                    .setSelectedIndex(8);
        });
        // a new language is told to show fully after a restart
        SwingUtilities.invokeLater(() -> Screens.all(dialog.getContentPane(), LanguageDialog.class).get(0).setSelectedLanguage("de"));
        assertTrue(Screens.message().startsWith("Language: The new language"));
        SwingUtilities.invokeAndWait(() -> Screens.button(dialog.getContentPane(), "OK").doClick());

        assertFalse(dialog.isShowing());
        assertEquals(logs, settings.getLogPath());
        assertTrue(Files.readString(dir.resolve("home/.mysurvey/settings.properties")).contains("log.path="));
        assertEquals("de", AppConfig.getSavedLanguage());
        assertEquals(32, AppConfig.PREFS.getInt("layout.mode", 0));
        assertEquals(dir.resolve("data2"), settings.getDataDir());
        assertEquals(LookAndFeelSetup.lookAndFeelClassNames[8], javax.swing.UIManager.getLookAndFeel().getClass().getName());
        assertEquals(LookAndFeelSetup.lookAndFeelNames[8], settings.getThemeName());
    }
}
