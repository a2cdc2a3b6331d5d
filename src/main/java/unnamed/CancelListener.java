package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The End button of the 4D task window: picks the end date and time. */
class CancelListener implements ActionListener {
    private final SettingsPanel owner;

    CancelListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.endPicker.setVisible(true);
    }
}
