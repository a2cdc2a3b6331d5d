package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The localize button of a property sheet. Its row has handed the choice to the item's model; the handler then
 * shows the sheet's rows again, as the item may have moved.
 */
class LocalizeHandler extends AbstractAction {
    final AbstractSettingsSection section;

    LocalizeHandler(AbstractSettingsSection section, String name) {
        super(name);
        this.section = section;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof java.awt.Component c && c.getParent() != null) {
            c.getParent().repaint();
        }
    }
}
