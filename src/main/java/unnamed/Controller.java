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
    private boolean viewLocked;
    private final java.util.Set<String> options = new java.util.HashSet<>();
    private final java.util.Deque<int[]> back = new java.util.ArrayDeque<>();
    private final java.util.Deque<int[]> forward = new java.util.ArrayDeque<>();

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

    public boolean isViewLocked() {
        return viewLocked;
    }

    public void setViewLocked(boolean viewLocked) {
        this.viewLocked = viewLocked;
    }

    /** Turns a view option (grid, snap, zoom) on or off; true when it is on now. */
    public boolean toggle(String option) {
        if (!options.remove(option)) {
            options.add(option);
        }
        return isOn(option);
    }

    public boolean isOn(String option) {
        return options.contains(option);
    }

    /** Goes back to the view shown before the last one applied; false when there is none. */
    public boolean undo() {
        return step(back, forward);
    }

    /** Goes forward again to a view that {@link #undo()} left; false when there is none. */
    public boolean redo() {
        return step(forward, back);
    }

    private boolean step(java.util.Deque<int[]> from, java.util.Deque<int[]> to) {
        if (viewLocked || from.isEmpty()) {
            return false;
        }
        int[] view = from.pop();
        to.push(new int[] {alignment, mode, orientation});
        show(view[0], view[1], view[2]);
        return true;
    }

    /** Shows the document with the alignment, view mode and orientation given. */
    public void applyView(int alignment, int mode, int orientation) {
        if (viewLocked) {
            return;
        }
        back.push(new int[] {this.alignment, this.mode, this.orientation});
        forward.clear();
        show(alignment, mode, orientation);
    }

    private void show(int alignment, int mode, int orientation) {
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
