package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The headless progress sink of a task: progress printed, notes kept, the job timed; no summary while not verbose. */
class TimingLoggerTest {

    @Test
    void progressIsPrintedNotesKeptAndTheJobTimed() throws Exception {
        ProgressDialog2 sink = ProgressDialogFactory.create("Import points");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            sink.addValue("file", "scan.e57");
            sink.printProgress(42.5f);
            sink.printProgress(-1f);
            sink.printSummary();
        } finally {
            System.setOut(out);
        }
        assertEquals(String.format("Progress: %.1f%%%n", 42.5f).replace(System.lineSeparator(), "\n"), printed.toString());
        assertEquals("scan.e57", sink.getRecorder().getList("file").get(0));
        Thread.sleep(5);
        assertTrue(sink.getElapsed() >= 5);
    }
}
