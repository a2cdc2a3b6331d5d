package unnamed;

import java.util.Observable;
import java.util.Observer;

/** A value of the registry (ValueRegistry) changed while the preferences show: they have something to save. */
class SettingsObserver implements Observer {
    private final SettingsDialog3 dialog;

    SettingsObserver(SettingsDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void update(Observable o, Object arg) {
        dialog.markDirty();
    }
}
