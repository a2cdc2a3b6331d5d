package unnamed;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A panel of actions that may be repainted from any thread: the repaint is posted to the event thread. */
public class ActionDispatcher extends JPanel {

    public void repaintLater() {
        SwingUtilities.invokeLater(new PanelRepainter(this));
    }
}
