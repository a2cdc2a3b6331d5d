package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Start button of the 4D task window: picks the start date and time. */
class ResetListener implements ActionListener {
    private final SettingsPanel owner;

    ResetListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.startPicker.setVisible(true);
    }
}
