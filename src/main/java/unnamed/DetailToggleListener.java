package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** The Details box of a shot table panel: shows its detail rows below the top rows while ticked. */
class DetailToggleListener implements ActionListener {
    private final ShotTablePanel owner;

    DetailToggleListener(ShotTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (((JCheckBox) event.getSource()).isSelected()) {
            owner.add(owner.detailPanel, "cell 0 2,grow");
        } else {
            owner.remove(owner.detailPanel);
        }
        owner.revalidate();
        owner.repaint(50L);
    }
}
