package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Goes forward again to the view that undo left. */
public class RedoAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public RedoAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.controller.redo();
        toolBar.refresh();
    }
}
