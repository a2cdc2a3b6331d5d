package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the part view's toolbar ({@link PartViewToolBar}): Copies the part's name to the system clipboard. */
public class CopyAction extends AbstractAction {
    private final PartViewToolBar toolBar;

    public CopyAction(PartViewToolBar toolBar, String name) {
        super(name);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new java.awt.datatransfer.StringSelection(toolBar.controller.getDocument().getName()), null);
    }
}
