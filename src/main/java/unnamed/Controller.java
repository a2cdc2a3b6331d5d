package unnamed;

import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.io.Writer;

import javax.swing.SwingUtilities;

/**
 * Controls the 2D view of a part (a document): the document shown, its alignment, view mode and orientation, the
 * alignment key (BACK, FRONT ...) and flip that orientation frames are built with, and the range of frames the view
 * steps through (start index, end index, step count). Each applied view is logged to its writer, which a FlushTask
 * flushes on the event thread.
 */
public class Controller {
    final PrintWriter writer;
    private final Document2 document;
    private final String key;
    private final boolean flipped;
    private final int startIndex;
    private final int endIndex;
    private final int stepCount;
    private int alignment;
    private int mode = 1;
    private int orientation;
    private final java.util.List<DetailPanel> panels = new java.util.ArrayList<>();

    public Controller(Document2 document, String key, boolean flipped, int startIndex, int endIndex, int stepCount,
            Writer log) {
        this.document = document;
        this.key = key;
        this.flipped = flipped;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.stepCount = stepCount;
        this.writer = new PrintWriter(new BufferedWriter(log));
    }

    public Document2 getDocument() {
        return document;
    }

    public String getKey() {
        return key;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getMode() {
        return mode;
    }

    public int getViewMode() {
        return getMode();
    }

    public int getOrientation() {
        return orientation;
    }

    /** Shows the document with the alignment, view mode and orientation given. */
    public void applyView(int alignment, int mode, int orientation) {
        this.alignment = alignment;
        this.mode = mode;
        this.orientation = orientation;
        writer.println(document.getName() + ": alignment " + alignment + ", mode " + mode + ", orientation " + orientation);
        SwingUtilities.invokeLater(new FlushTask(this));
        panels.forEach(DetailPanel::refresh);
    }

    /** A detail panel rebuilt whenever the view changes (its rows depend on the view mode). */
    public void attach(DetailPanel panel) {
        panels.add(panel);
    }
}
