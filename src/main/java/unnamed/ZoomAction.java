package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Zooms the part view to the part, or back out. */
public class ZoomAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public ZoomAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.controller.toggle("zoom");
    }
}
