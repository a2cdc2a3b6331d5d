package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Another tab of the preferences was chosen: the tab icons show which one. */
class TabChangeListener implements ChangeListener {
    private final SettingsDialog3 dialog;

    TabChangeListener(SettingsDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.refreshTabIcons();
    }
}
