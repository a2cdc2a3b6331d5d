package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** OK of the 4D task window: the tasks stay with the object; the window is hidden. */
class OkListener implements ActionListener {
    private final SettingsPanel owner;

    OkListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
    }
}
