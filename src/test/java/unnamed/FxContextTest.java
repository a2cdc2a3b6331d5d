package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The headless JavaFX context (FxApplication): it becomes the current context, starts the toolkit and opens files. */
class FxContextTest {

    @TempDir
    Path tmp;

    @Test
    void theFxContextStartsTheToolkitAndOpensTheProgramsFiles() throws Exception {
        FxApplication fx = new FxApplication();
        assertSame(fx, Context.getCurrent());
        assertSame(fx, FxApplication.getCurrentFx());

        assertTrue(fx.ensureToolkit());
        assertTrue(fx.isToolkitReady());
        CountDownLatch ran = new CountDownLatch(1);
        Platform.runLater(ran::countDown);
        assertTrue(ran.await(10, TimeUnit.SECONDS), "the JavaFX thread runs");

        // without a user the start's questions are answered yes and its messages shown nowhere
        assertTrue(fx.askConfirm(new Messages("Open?"), Messages.ERROR, MessageType.QUESTION));
        fx.showAlertMessage(new Messages("No licence"), Messages.ERROR, MessageType.ERROR, null);
        // nor does it choose a project for the start, even one the start values name: the start ends there
        assertNull(fx.resolveConfig(Map.of("project", tmp.toString()), null, null));

        // it opens the model files of the formats the program reads, with the desktop's application
        Path model = Files.writeString(tmp.resolve("cube.OBJ"), "v 0 0 0\n");
        assertTrue(fx.isSupported(model));
        assertFalse(fx.isSupported(Files.writeString(tmp.resolve("notes.txt"), "x")));
        assertFalse(fx.isSupported(tmp.resolve("missing.msz")));
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        AppLog.logger.setStream(new PrintStream(log, true));
        try {
            fx.openPath(model);
        } finally {
            AppLog.logger.setStream(System.err);
        }
        // under Xvfb the desktop has no application for the file and refuses
        assertTrue(log.toString().contains("Cannot open " + model), log.toString());
    }
}
