package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The task choice of the extended panel: Check all works once a choice is made. */
class SelectListener implements ActionListener {
    private final SettingsPanel owner;

    SelectListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.checkAllButton.setEnabled(owner.selectCombo.isEnabled() && owner.selectCombo.getSelectedItem() != null);
    }
}
