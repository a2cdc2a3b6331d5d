package unnamed;

import java.io.PrintWriter;

/** Writes the entries of a settings report as "key = value" lines. */
public class ReportSink {

    public void writeEntry(PrintWriter out, String key, String value) {
        out.println(key + " = " + value);
    }
}
