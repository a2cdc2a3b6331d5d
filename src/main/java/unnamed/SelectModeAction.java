package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Shows the part whole (view mode 1) in the part view. */
public class SelectModeAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public SelectModeAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Controller c = toolBar.controller;
        c.applyView(c.getAlignment(), 1, c.getOrientation());
        toolBar.refresh();
    }
}
