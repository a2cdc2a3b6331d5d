package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The help button of the timetable: shows its help text. */
class FieldActionListener extends AbstractAction {
    private final ScheduleFrame2 owner;

    FieldActionListener(ScheduleFrame2 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(owner, owner.buildDescription(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
