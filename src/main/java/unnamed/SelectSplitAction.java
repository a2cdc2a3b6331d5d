package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Shows the part split (view mode 2) in the part view. */
public class SelectSplitAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public SelectSplitAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Controller c = toolBar.controller;
        c.applyView(c.getAlignment(), 2, c.getOrientation());
        toolBar.refresh();
    }
}
