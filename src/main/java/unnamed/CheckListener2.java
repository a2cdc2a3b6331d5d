package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** The "link fields" box of the extended panel: shows the field link controls while it is ticked. */
class CheckListener2 implements ActionListener {
    private final SettingsPanel owner;

    CheckListener2(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean shown = ((AbstractButton) e.getSource()).isSelected();
        owner.statusLabel.setVisible(shown);
        owner.fieldCombo.setVisible(shown);
        owner.addButton.setVisible(shown);
        owner.infoLabel.setVisible(shown);
        owner.fieldCombo2.setVisible(shown);
        owner.removeButton.setVisible(shown);
        owner.extendedPanel.revalidate();
    }
}
