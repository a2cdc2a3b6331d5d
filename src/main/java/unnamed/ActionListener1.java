package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Check all of the extended panel: checks every task of the object and shows the table again. */
class ActionListener1 implements ActionListener {
    private final SettingsPanel owner;

    ActionListener1(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (Record r : owner.timetable.getRecords()) {
            r.setChecked(true);
        }
        owner.tableModel.setRowCount(0);
        owner.loadRows();
    }
}
