package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the hand cursor over a flat button of the product key prompt. */
public class HoverMouseAdapter extends MouseAdapter {
    private final PasswordDialog owner;

    public HoverMouseAdapter(PasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        owner.setCursor(Cursor.getDefaultCursor());
    }
}
