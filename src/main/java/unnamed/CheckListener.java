package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** The "checked" box of the 4D task window: while it is ticked the start/end buttons are shown under it. */
class CheckListener implements ActionListener {
    private final SettingsPanel owner;
    private final JPanel panel;

    CheckListener(SettingsPanel owner, JPanel panel) {
        this.owner = owner;
        this.panel = panel;
        show(owner.defaultBox.isSelected());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        show(((AbstractButton) e.getSource()).isSelected());
    }

    private void show(boolean shown) {
        if (shown) {
            owner.optionsPanel.add(panel, "cell 0 3 2 1,growx");
        } else {
            owner.optionsPanel.remove(panel);
        }
        owner.optionsPanel.revalidate();
        owner.optionsPanel.repaint();
    }
}
