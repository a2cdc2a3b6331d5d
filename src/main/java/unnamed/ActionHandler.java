package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * The help button of an {@link OptionDialog}: shows the dialog's help text (the button's tooltip); or the export
 * button of an item's property sheet: puts the sheet's description of the item on the clipboard.
 */
class ActionHandler extends AbstractAction {
    final OptionDialog owner;
    private final Renderer section;
    private final Handle handle;

    ActionHandler(OptionDialog owner, String name) {
        super(name);
        this.owner = owner;
        this.section = null;
        this.handle = null;
    }

    ActionHandler(Renderer section, String name, Handle handle) {
        super(name);
        this.owner = null;
        this.section = section;
        this.handle = handle;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (section != null) {
            StringSelection text = new StringSelection(section.describe(handle));
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
            return;
        }
        JOptionPane.showMessageDialog(owner, owner.buildLabel(), owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
