package oblevo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The benchmark's own main on PoCL's CPU device: the reduction's sums agree with the CPU's. */
class OpenClBenchmarkTest {

    @Test
    void reductionSumsAgreeWithCpu() {
        ClSession session = ClSession.create();
        int items = session.getGlobalSize(null, 2048);
        int groupSize = session.getMaxWorkGroupSize() / 4;
        session.shutdown();
        int cpuSum = items; // the fill kernel puts 1 in every item
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true));
        try {
            OpenClBenchmark.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = text.toString();
        assertTrue(printed.contains("Sum: " + cpuSum + "\n"), printed);
        assertTrue(printed.contains("block sum " + groupSize + "\n"), printed);
        assertTrue(printed.contains("Done."), printed);
    }
}
