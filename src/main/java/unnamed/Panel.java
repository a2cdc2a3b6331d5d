package unnamed;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A view panel that may be repainted from any thread: the repaint is posted to the event thread. */
public class Panel extends JPanel {

    public void repaintLater() {
        SwingUtilities.invokeLater(new RepaintTask(this));
    }
}
