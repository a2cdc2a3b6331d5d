package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the product key prompt by its window button cancels it, as Escape does: the key is left empty. */
public class WindowCloseAdapter extends WindowAdapter {
    private final PasswordDialog owner;

    public WindowCloseAdapter(PasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.passwordField.setText("");
        owner.close();
    }
}
