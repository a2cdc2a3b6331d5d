package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Link of the extended panel: links the chosen field of the object's document to the chosen field of the linked
 * object's document (kept as a property of the object, "link.FIELD" = "OBJECT.FIELD").
 */
class ButtonListener implements ActionListener {
    private final SettingsPanel owner;

    ButtonListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object field = owner.fieldCombo.getSelectedItem();
        Object other = owner.fieldCombo2.getSelectedItem();
        if (field == null || other == null) {
            return;
        }
        String target = owner.nameCombo.getSelectedItem() + "." + other;
        owner.timetable.setProperty("link." + field, target);
        owner.statusLabel.setText(field + " \u2192 " + target);
    }
}
