package unnamed;

import javax.swing.SwingWorker;

/** Gives the licence's activation back to the activation server, off the event thread. */
public class LicenseDeactivationTask extends SwingWorker<Boolean, Void> {
    private final LicenseDialog dialog;

    public LicenseDeactivationTask(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground() {
        return dialog.license.deactivate();
    }

    @Override
    protected void done() {
        boolean released = false;
        try {
            released = get();
        } catch (Exception e) {
            AppLog.logger.error(AppLog.format(e));
        }
        dialog.refresh();
        dialog.checkButton.setEnabled(true);
        dialog.messageLabel.setText(released ? Messages2.get("The licence is deactivated.")
                : Messages2.get("The activation server refused the deactivation."));
    }
}
