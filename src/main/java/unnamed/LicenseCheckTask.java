package unnamed;

import javax.swing.SwingWorker;

/** Activates the licence of the licence dialog with the activation server, off the event thread. */
public class LicenseCheckTask extends SwingWorker<Boolean, Void> {
    private final LicenseDialog dialog;

    public LicenseCheckTask(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground() {
        return dialog.license.activate();
    }

    @Override
    protected void done() {
        boolean activated = false;
        try {
            activated = get();
        } catch (Exception e) {
            AppLog.logger.error(AppLog.format(e));
        }
        dialog.refresh();
        dialog.checkButton.setEnabled(true);
        dialog.messageLabel.setText(activated ? Messages2.get("The licence is activated.")
                : Messages2.get("The activation server refused the activation."));
    }
}
