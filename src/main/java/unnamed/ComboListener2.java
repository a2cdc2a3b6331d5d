package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Unlink of the extended panel: drops the link of the chosen field of the object's document. */
class ComboListener2 implements ActionListener {
    private final SettingsPanel owner;

    ComboListener2(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object field = owner.fieldCombo.getSelectedItem();
        if (field != null) {
            owner.timetable.setProperty("link." + field, null);
            owner.statusLabel.setText(field + " \u2192 -");
        }
    }
}
