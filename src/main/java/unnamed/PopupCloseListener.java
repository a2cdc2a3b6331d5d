package unnamed;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** When the popup of a value panel is cancelled (a click outside it), the panel closes as by setVisible(false). */
public class PopupCloseListener implements PopupMenuListener {
    private final ValuePopupPanel panel;

    public PopupCloseListener(ValuePopupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
        panel.setVisible(false);
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }
}
