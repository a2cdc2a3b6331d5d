package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Add button of the 4D task window: a new task of the object with the title, the linked object, the start and
 * end picked and the checked box; the table shows it with the others.
 */
class AddListener implements ActionListener {
    private final SettingsPanel owner;

    AddListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Record task = new Record(String.valueOf(owner.timetable.getRecords().size() + 1), owner.titleField2.getText(),
                owner.entries.get((String) owner.nameCombo.getSelectedItem()),
                owner.startPicker.getSelectedDate().getTime(), owner.endPicker.getSelectedDate().getTime());
        task.setChecked(owner.defaultBox.isSelected());
        owner.timetable.getRecords().add(task);
        owner.tableModel.setRowCount(0);
        owner.loadRows();
    }
}
