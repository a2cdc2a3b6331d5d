package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Handles selection events from the profile combo box
 */
class ComboListener implements ActionListener {

    /** The owning panel */
    final KeyModifierPanel owner;

    /**
     * Constructor
     */
    ComboListener(KeyModifierPanel keyModifierPanel) {
        owner = keyModifierPanel;
    }

    /**
     * Passes the selected format on, if the event came from the profile combo box
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        final JComboBox comboBox = (JComboBox) event.getSource();
        if (comboBox != owner.profileCombo)
            return;

        final DataFormat profile = (DataFormat) owner.profileCombo.getSelectedItem();
        if (ProjectRegistry.getActive() == null) return;

        ProjectRegistry.getActive().applyFormat(profile);
    }
}
