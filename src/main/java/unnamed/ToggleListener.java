package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * The "selected" box of a timetable window: while it is ticked the start/end date buttons are shown under it in
 * the window's right panel, else they are taken away.
 */
class ToggleListener implements ActionListener {
    private final ScheduleFrame2 owner;
    private final JPanel panel;
    private final String constraint;

    ToggleListener(ScheduleFrame2 owner, JPanel panel) {
        this(owner, panel, new AtomicInteger(1));
    }

    /** The panel goes in the row after {@code row} (the row of the box). */
    ToggleListener(ScheduleFrame2 owner, JPanel panel, AtomicInteger row) {
        this.owner = owner;
        this.panel = panel;
        constraint = "cell 0 " + (row.get() + 1) + " 2 1,growx";
        show(owner.selectedCheck.isSelected());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        show(((AbstractButton) e.getSource()).isSelected());
    }

    private void show(boolean shown) {
        if (shown) {
            owner.rightPanel.add(panel, constraint);
        } else {
            owner.rightPanel.remove(panel);
        }
        owner.rightPanel.revalidate();
        owner.rightPanel.repaint();
    }
}
