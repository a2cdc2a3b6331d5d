package unnamed;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Keeps the size the user gave a file chooser, and opens the next chooser at that size. */
public class ComponentMoveListener extends ComponentAdapter {
    private static Dimension lastSize;

    private final FileChooserDialog2 chooser;

    public ComponentMoveListener(FileChooserDialog2 chooser) {
        this.chooser = chooser;
        if (lastSize != null) {
            chooser.setPreferredSize(lastSize);
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (chooser.isShowing()) {
            lastSize = chooser.getSize();
        }
    }
}
