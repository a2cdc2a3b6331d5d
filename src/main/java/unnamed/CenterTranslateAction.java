package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The centre-translate button of an item's toolbar: once the item took the switch, the views draw again. */
public class CenterTranslateAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private final BaseToolbar toolbar;

    public CenterTranslateAction(BaseToolbar toolbar, String name) {
        super(name);
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Workspace.getInstance().requestRepaint();
    }
}
