package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Close of the 4D task window: closes it and its detail window. */
class CloseListener implements ActionListener {
    private final SettingsPanel owner;

    CloseListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.detailDialog != null) {
            owner.detailDialog.dispose();
        }
        owner.dispose();
    }
}
