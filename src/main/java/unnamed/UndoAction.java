package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Goes back to the view shown before. */
public class UndoAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public UndoAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.controller.undo();
        toolBar.refresh();
    }
}
