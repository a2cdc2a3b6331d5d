package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/** Closing a {@link RadioChoiceDialog}'s window answers its option pane with CLOSED_OPTION (not confirmed). */
class WindowCloser extends WindowAdapter {
    final RadioChoiceDialog owner;

    WindowCloser(RadioChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.getOptionPane().setValue(JOptionPane.CLOSED_OPTION);
    }
}
