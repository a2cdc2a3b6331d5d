package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Writes the part and its view into the view log. */
public class ExportAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public ExportAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Controller c = toolBar.controller;
        c.writer.println(c.getDocument().getSummary() + ": alignment " + c.getAlignment() + ", mode " + c.getMode()
                + ", orientation " + c.getOrientation());
        c.writer.flush();
    }
}
