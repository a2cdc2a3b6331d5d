package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/** When the main window gets the focus while a dialog of the program is open, brings that dialog in front of it. */
public class CommandFrameFocusListener extends WindowAdapter {
    private final CommandFrame frame;

    public CommandFrameFocusListener(CommandFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        JDialog dialog = frame.handler.getContext().getDialog();
        if (dialog != null) {
            dialog.toFront();
        }
    }
}
