package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Turns snapping to points of the part view on or off. */
public class ToggleSnapAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public ToggleSnapAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.controller.toggle("snap");
    }
}
