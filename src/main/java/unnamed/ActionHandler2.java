package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The route editor's help button: shows the editor's help text. */
class ActionHandler2 extends AbstractAction {
    final RouteEditor owner;

    ActionHandler2(RouteEditor owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(owner, owner.buildInfoText(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
