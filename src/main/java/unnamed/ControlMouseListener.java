package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

/** Shows a property editor's context menu on the popup trigger (right press or release, as the platform has it). */
class ControlMouseListener extends MouseAdapter {
    private final ValueControl owner;

    ControlMouseListener(ValueControl owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        popup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        popup(e);
    }

    private void popup(MouseEvent e) {
        if (e.isPopupTrigger() && owner.showContextMenu(new ControlMouseEvent(e, List.of(owner)))) {
            e.consume();
        }
    }
}
