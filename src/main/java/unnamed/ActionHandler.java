package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The help button of an {@link OptionDialog}: shows the dialog's help text (the button's tooltip). */
class ActionHandler extends AbstractAction {
    final OptionDialog owner;

    ActionHandler(OptionDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(owner, owner.buildLabel(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
