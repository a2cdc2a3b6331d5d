package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The program's start (MainApplication): arguments, settings, lock file, hand-over, licence, version flag. */
class StartTest {

    /** The user's home; the preferences (the language chosen) stay there. */
    private static final String HOME = System.getProperty("user.home");

    static {
        AppConfig.getSavedLanguage();
    }

    @TempDir
    Path tmp;
    private Path project;

    @BeforeEach
    void setUp() throws Exception {
        // the settings, licence folder and lock files of the start go to a home of the test's own
        System.setProperty("user.home", tmp.resolve("home").toString());
        project = Files.createDirectories(tmp.resolve("survey"));
        // a first start asks for the language and saves it; the tests start as a user who has chosen one
        if (AppConfig.getSavedLanguage().isEmpty()) {
            AppConfig.setLanguage("en");
            AppConfig.PREFS.flush();
        }
    }

    @AfterEach
    void tearDown() {
        System.setProperty("user.home", HOME);
    }

    private ResultCode start(String... args) {
        return new MainApplication().run(new AppContext(), args);
    }

    @Test
    void theVersionFlagPrintsTitleAndVersion() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            assertEquals(ResultCode.SUCCESS, start("-version"));
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("Program: MySurvey, version 1.0-SNAPSHOT"), out.toString());
    }

    @Test
    void withoutALicenceTheStartEndsWithItsResultCode() throws Exception {
        // a program of its own, whose settings file names the language (so that it does not ask for one)
        Path settings = Files.createDirectories(tmp.resolve("home/.mysurvey")).resolve("settings.properties");
        Files.writeString(settings, "language=en\n");
        Path out = tmp.resolve("out.txt");
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + tmp.resolve("home"), "-Djava.util.prefs.userRoot=" + tmp.resolve("prefs"),
                "-cp", System.getProperty("java.class.path"), MainApplication.class.getName(),
                "-project", project.toString())
                .redirectErrorStream(true).redirectOutput(out.toFile()).start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(ResultCode.LICENCE_REJECTED.ordinal(), p.exitValue(), Files.readString(out));
        assertTrue(Files.readString(out).contains("the program is not licensed"), Files.readString(out));
    }

    @Test
    void argumentsAndSettingsReachTheStart() throws Exception {
        Path launcher = Files.createDirectories(tmp.resolve("bin")).resolve("mysurvey");
        try {
            assertEquals(ResultCode.LICENCE_REJECTED, start("-launcher", launcher.toString(), "-project", project.toString()));
            // the launcher flag without its path, last: the start goes on without it
            assertEquals(ResultCode.LICENCE_REJECTED, start("-project", project.toString(), "-launcher"));
            assertEquals(tmp.resolve("bin") + File.separator, Settings.getInstance().getAppDir());
            assertEquals(AppConfig.getSavedLanguage(), Locale.getDefault().getLanguage());
        } finally {
            Settings.getInstance().setStartDir(null);
            MainApplication.releaseLock();
        }
    }

    @Test
    void theLockFileIsWrittenAndAStaleOneCleared() throws Exception {
        Path logs = Files.createDirectories(Settings.getInstance().getLogPath());
        Path stale = Files.createFile(logs.resolve("999999.lock"));
        start("-project", project.toString());
        assertFalse(Files.exists(stale));
        File own = MainApplication.getLockFile(logs);
        assertEquals(ProcessHandle.current().pid() + ".lock", own.getName());
        assertTrue(own.exists());
        assertTrue(MainApplication.releaseLock());
        assertFalse(own.exists());
    }

    @Test
    void aSecondStartHandsItsRequestOverToTheRunningCopy() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("remote.port", String.valueOf(free.getLocalPort()));
        }
        AppContext running = new AppContext();
        Map<String, String> received = new HashMap<>();
        MainApplication.getClient().register(values -> {
            received.putAll(values);
            return running.getOptions().test(values);
        });
        try {
            assertEquals(ResultCode.SUCCESS, start("-remote"));
        } finally {
            MainApplication.shutdown();
        }
        assertTrue(received.isEmpty());
        assertFalse(MainApplication.getClient().isRunning());
    }

    @Test
    void behindTheLicenceTheContextLoadsTheProjectAndOpensTheMainWindow() throws Exception {
        // the project's item index, as an earlier run wrote it
        Files.writeString(project.resolve("items.idx"), "# run\n7\t" + project.resolve("hall3.vsz") + "\tserver\tv3\n");
        AppContext context = new AppContext();
        Settings settings = Settings.getInstance();
        Config config = new Config(project);
        Config2 opened = AppHolder.resolve(config, settings, new ProfileStore("tester", tmp.toString()));
        // what the start sets before it runs the context
        settings.setAttribute("validation.config", opened.getConfigEntry());
        assertEquals(ResultCode.SUCCESS, context.execute(settings, config, Map.of()));
        JFrame frame = context.getMainFrame();
        try {
            assertTrue(frame.isShowing());
            assertTrue(frame.getTitle().endsWith(" - survey"), frame.getTitle());
            assertTrue(context.isRunning());
            // the project is loaded: its item index read, its contents made, the project saved with the id it got
            ExportRecord indexed = ((Project) opened).items.get(0);
            assertEquals(List.of("7", "server", "v3"), List.of(indexed.name, indexed.getTarget(), indexed.getVersionInfo()));
            assertTrue(opened.getEntity() != null && opened.getGroup() != null);
            assertTrue(Files.readString(project.resolve("project.myp")).contains("projectId=" + opened.resolveProjectId(false)));
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void quittingTheMainWindowSavesTheProjectBack() throws Exception {
        Path out = tmp.resolve("out.txt");
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + tmp.resolve("home"), "-Djava.util.prefs.userRoot=" + tmp.resolve("prefs"),
                "-Duser.language=en", "-cp", System.getProperty("java.class.path"), QuitRun.class.getName(),
                project.toString()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), Files.readString(out));
        assertEquals(0, p.exitValue(), Files.readString(out));
        assertTrue(Files.readString(project.resolve("project.myp")).contains("code=C-18"), Files.readString(out));
    }

    /** A run behind the licence, as the start makes it, in a process of its own: the project changed, then Quit. */
    static final class QuitRun {
        public static void main(String[] args) throws Exception {
            Config config = new Config(Path.of(args[0]));
            Settings settings = Settings.getInstance();
            Config2 opened = AppHolder.resolve(config, settings, new ProfileStore("tester", args[0]));
            settings.setAttribute("validation.config", opened.getConfigEntry());
            AppContext context = new AppContext();
            context.execute(settings, config, Map.of());
            opened.setCode("C-18");
            JFrame frame = context.getMainFrame();
            SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
            JDialog question = Screens.showing(JDialog.class, d -> !Screens.all(d, JOptionPane.class).isEmpty());
            SwingUtilities.invokeLater(() -> Screens.button(question, "Yes").doClick());
        }
    }
}
