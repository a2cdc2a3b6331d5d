package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;

/** The linked object of the 4D task window: the second field list shows the fields of its document. */
class ComboListener3 implements ActionListener {
    private final SettingsPanel owner;

    ComboListener3(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.fieldCombo2 == null) {
            return; // the field lists belong to the extended panel, which this build may not have
        }
        DefaultComboBoxModel<Object> fields = new DefaultComboBoxModel<>();
        owner.fieldsByName2.clear();
        Account linked = owner.entries.get((String) owner.nameCombo.getSelectedItem());
        Document3 doc = linked == null || linked.getCollection() == null ? null : AppUtil.toDocument(linked.getCollection());
        if (doc != null) {
            for (Object f : doc.getFields()) {
                fields.addElement(f instanceof Field2 field ? field.getName() : f);
                if (f instanceof Field2 field) {
                    owner.fieldsByName2.put(field.getName(), field);
                }
            }
        }
        owner.fieldCombo2.setModel(fields);
    }
}
