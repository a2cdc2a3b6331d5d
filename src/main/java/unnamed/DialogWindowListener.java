package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Runs a dialog's own close handling (confirm, cancel) when the user closes its window. */
public class DialogWindowListener extends WindowAdapter {
    private final Runnable onClose;

    private DialogWindowListener(Runnable onClose) {
        this.onClose = onClose;
    }

    public DialogWindowListener(LicenseDialog dialog) {
        this(dialog::closeDialog);
    }

    /** The scan dialog closes as its own close does (asks when changed). */
    public DialogWindowListener(ScanDialog dialog) {
        this(dialog::close);
    }

    /** The edition choice is cancelled (the edition it was given stays). */
    public DialogWindowListener(ReportDialog2 dialog, EdfMode mode) {
        this(dialog::cancel);
    }

    /** The map picker is cancelled. */
    public DialogWindowListener(SelectionDialog dialog) {
        this(dialog::cancel);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        onClose.run();
    }
}
