package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Locks the part view (no view change applies) or unlocks it. */
public class ToggleLockAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public ToggleLockAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.controller.setViewLocked(!toolBar.controller.isViewLocked());
    }
}
