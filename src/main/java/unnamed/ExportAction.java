package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Writes the part and its view into the view log. */
public class ExportAction extends AbstractAction {
    private final PartViewToolBar toolBar;
    private final ColoredItem item;

    public ExportAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
        this.item = null;
    }

    /** The export button of an item's toolbar: exports the item (ExportWorkflow) into the folder of the settings. */
    public ExportAction(BaseToolbar toolbar, String name, ColoredItem item) {
        super(name);
        this.toolBar = null;
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (item != null) {
            ExportWorkflow.exportFile(AppContext.current().getMainFrame(), item, Settings.getInstance(), AppContext.current());
            return;
        }
        Controller c = toolBar.controller;
        c.writer.println(c.getDocument().getSummary() + ": alignment " + c.getAlignment() + ", mode " + c.getMode()
                + ", orientation " + c.getOrientation());
        c.writer.flush();
    }
}
