package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The help button of the stop window: shows its help text. */
class ClickHandler extends AbstractAction {
    private final EntryEditorFrame owner;

    ClickHandler(EntryEditorFrame owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(owner, owner.describe(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
