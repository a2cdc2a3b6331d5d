/*
 * When a radio button is clicked, disables the settings panel's combo box and check-all button if
 * that button is selected, and enables them otherwise.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioToggleListener implements ActionListener {
    final SettingsPanel owner;

    RadioToggleListener(SettingsPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final boolean disabled = ((JRadioButton)e.getSource()).isSelected();
        // Either control may be null, and a null one is skipped.
        if (owner.selectCombo != null) {
            owner.selectCombo.setEnabled(!disabled);
        }
        if (owner.checkAllButton != null) {
            owner.checkAllButton.setEnabled(!disabled);
        }
    }
}
