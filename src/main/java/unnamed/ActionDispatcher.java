package unnamed;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A panel of actions that may be repainted from any thread: the repaint is posted to the event thread. */
public class ActionDispatcher extends JPanel {

    /** A view's answer to a model event: it is drawn again on the event thread. */
    public static void dispatch(ChangeEvent2 event, java.awt.Component view, Object from, Object to) {
        SwingUtilities.invokeLater(view::repaint);
    }

    public void repaintLater() {
        SwingUtilities.invokeLater(new PanelRepainter(this));
    }
}
