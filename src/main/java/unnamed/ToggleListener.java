package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/**
 * The "selected" box of a timetable window: while it is ticked the start/end date buttons are shown under it in
 * the window's right panel, else they are taken away. In the 3D view dock (View3DPanel) the render toggle: while it is
 * ticked the view's drawing is paused.
 */
class ToggleListener implements ActionListener, SelectableDockActionListener {
    private final ScheduleFrame2 owner;
    private final JPanel panel;
    private final String constraint;
    private final View3DPanel view;

    ToggleListener(View3DPanel view) {
        this.view = view;
        owner = null;
        panel = null;
        constraint = null;
    }

    ToggleListener(ScheduleFrame2 owner, JPanel panel) {
        this(owner, panel, new AtomicInteger(1));
    }

    /** The panel goes in the row after {@code row} (the row of the box). */
    ToggleListener(ScheduleFrame2 owner, JPanel panel, AtomicInteger row) {
        this.owner = owner;
        this.panel = panel;
        constraint = "cell 0 " + (row.get() + 1) + " 2 1,growx";
        view = null;
        show(owner.selectedCheck.isSelected());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        show(((AbstractButton) e.getSource()).isSelected());
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        view.getView().setRenderingEnabled(!view.toggleAction.isSelected());
        view.updateToggleText();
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
