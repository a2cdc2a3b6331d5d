package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Switches the part view between its two alignments. */
public class ToggleViewAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public ToggleViewAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Controller c = toolBar.controller;
        c.applyView(c.getAlignment() == 1 ? 2 : 1, c.getMode(), c.getOrientation());
        toolBar.refresh();
    }
}
