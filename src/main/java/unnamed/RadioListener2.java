package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

/** The "chosen tasks" radio of the extended panel: enables the choice and its Check all button. */
class RadioListener2 implements ActionListener {
    private final SettingsPanel owner;

    RadioListener2(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean enabled = ((JRadioButton) e.getSource()).isSelected();
        owner.selectCombo.setEnabled(enabled);
        owner.checkAllButton.setEnabled(enabled);
    }
}
