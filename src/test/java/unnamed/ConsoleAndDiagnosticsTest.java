package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Console mode (chosen by its flag): yes/no prompts, the recent project list, the typed commands info, session,
 * help and exit; and the diagnostic log a start writes into the project folder.
 */
class ConsoleAndDiagnosticsTest {
    private static final InputStream STDIN = System.in;
    private static final PrintStream STDOUT = System.out;

    @TempDir
    Path dir;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @AfterEach
    void restore() {
        System.setIn(STDIN);
        System.setOut(STDOUT);
    }

    /** The console host the start makes for its flag, reading the keys given and writing into {@link #out}. */
    private ConsoleLauncher console(InputStream keys) {
        System.setIn(keys);
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        return ConsoleLauncher.forArgs(new String[] {"-console"}).get();
    }

    private static InputStream typed(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A profile whose recent projects are hall2 (opened last) and hall1. */
    private ProfileStore profile() throws Exception {
        ProfileStore profile = new ProfileStore("tester", dir.resolve("config").toString());
        for (String name : new String[] {"hall1", "hall2"}) {
            profile.createItem("", Project.of(Files.createDirectories(dir.resolve(name)), true));
        }
        profile.exportTo(Project.of(dir.resolve("hall2"), true), false, dir.toString(), dir.resolve("logs"));
        ProfileStore read = new ProfileStore("tester", dir.resolve("config").toString());
        read.initialize(Settings.getInstance());
        return read;
    }

    @Test
    void consoleFlagAndYesNoPrompts() {
        assertNull(ConsoleLauncher.forArgs(new String[] {"project"}));
        ConsoleLauncher console = console(typed("y\noui\nno\n"));
        assertFalse(console.allowsGui());
        assertTrue(console.confirmAnswer(new Messages("Open {0}?", "hall1"), new Messages("Question"), MessageType2.QUESTION));
        assertTrue(console.confirmAnswer(new Messages("Save?"), null, MessageType2.QUESTION));
        assertFalse(console.confirmAnswer(new Messages("Delete?"), null, MessageType2.QUESTION));
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Question" + System.lineSeparator() + "Open hall1? (yes/no)"));
    }

    @Test
    void recentProjectListPicksTheProjectByNumber() throws Exception {
        ProfileStore profile = profile();
        ConsoleLauncher console = console(typed("\n2\n"));
        Config config = console.resolveConfig(Map.of(), Settings.getInstance(), profile);
        assertEquals(dir.resolve("hall1").toAbsolutePath(), config.getProjectPath());
        String shown = out.toString(StandardCharsets.UTF_8);
        assertTrue(shown.contains("1) " + dir.resolve("hall2")), shown);
        assertTrue(shown.contains("2) " + dir.resolve("hall1")), shown);
    }

    @Test
    void typedCommandsAnswerOnTheConsole() throws Exception {
        PipedOutputStream keys = new PipedOutputStream();
        ConsoleLauncher console = console(new PipedInputStream(keys));
        Config config = new Config(Files.createDirectories(dir.resolve("hall3")));
        AppHolder.resolve(config, Settings.getInstance(), profile());
        AppInfo.load(props("app.title", "MySurvey", "app.version", "7.2"));
        assertEquals(ResultCode.SUCCESS, console.execute(Settings.getInstance(), config, Map.of()));
        keys.write("info\nsession\nhelp\nfoo\n".getBytes(StandardCharsets.UTF_8));
        keys.flush();
        waitFor("Unrecognised input: foo");
        console.setBusy(true);
        keys.write("exit\n".getBytes(StandardCharsets.UTF_8));
        keys.flush();
        waitFor("A task is still running");
        console.stopWorkers();
        String shown = out.toString(StandardCharsets.UTF_8);
        assertTrue(shown.contains("Ready. Commands are: info, session, exit, help."));
        assertTrue(shown.contains("Program: MySurvey 7.2"), shown);
        assertTrue(shown.contains("Session: hall3"), shown);
        assertTrue(shown.contains("Commands: info (program version)"), shown);
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process run = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + dir, "-cp", classPath, ConsoleRun.class.getName(), dir.toString()).start();
        try (OutputStream keys = run.getOutputStream()) {
            keys.write("exit\n".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(run.waitFor(60, TimeUnit.SECONDS));
        assertEquals(1, run.exitValue());
        assertTrue(new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                .contains("The program ends at the exit command."));
    }

    @Test
    void diagnosticLogInTheProjectFolder() throws Exception {
        ProfileStore profile = profile();
        Project project = Project.of(dir.resolve("hall2"), true);
        AppInfo.load(props("app.title", "MySurvey", "app.version", "7.2", "git.build.time", "2026-05-01"));
        Path log = DiagnosticReport.writeDiagnostics(profile, Settings.getInstance(), project, Level.INFO);
        assertEquals(dir.resolve("hall2").resolve("mysurvey.log").toAbsolutePath(), log);
        String text = Files.readString(log);
        for (String line : new String[] {"Application: MySurvey version 7.2", "Build date: 2026-05-01",
                "Memory in MB: free ", "Java version: " + System.getProperty("java.version"),
                "OS: " + System.getProperty("os.name"), "Profile:  - tester", "Valid: ", "End of the diagnostic report"}) {
            assertTrue(text.contains(line), line);
        }
    }

    private static Properties props(String... keyValues) {
        Properties p = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            p.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return p;
    }

    private void waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !out.toString(StandardCharsets.UTF_8).contains(text); i++) {
            Thread.sleep(50);
        }
        assertTrue(out.toString(StandardCharsets.UTF_8).contains(text), text);
    }

    /** The console host of a start in its own process, ready for typed commands. */
    static final class ConsoleRun {
        public static void main(String[] args) throws Exception {
            ConsoleLauncher console = ConsoleLauncher.forArgs(new String[] {"--console"}).get();
            console.execute(Settings.getInstance(), new Config(Paths.get(args[0])), Map.of());
            Thread.sleep(60000);
        }
    }
}
