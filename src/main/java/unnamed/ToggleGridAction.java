package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Shows or hides the grid of the part view. */
public class ToggleGridAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public ToggleGridAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.controller.toggle("grid");
    }
}
