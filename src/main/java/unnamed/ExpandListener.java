package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** The "extended" box of the 4D task window: shows or hides the extended panel under the options. */
class ExpandListener implements ActionListener {
    private final SettingsPanel owner;

    ExpandListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (((AbstractButton) e.getSource()).isSelected()) {
            owner.rightPanel.add(owner.extendedPanel, "cell 0 3 2 1,growx");
        } else {
            owner.rightPanel.remove(owner.extendedPanel);
        }
        owner.rightPanel.revalidate();
        owner.rightPanel.repaint();
    }
}
