package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** A path typed into the field of a path panel makes it a custom path and is checked at once. */
public class PathKeyListener extends KeyAdapter {
    private final ObfuscatedPathPanel panel;
    private final Runnable onChange;

    public PathKeyListener(ObfuscatedPathPanel panel) {
        this.panel = panel;
        this.onChange = null;
    }

    /** For a path field of another dialog: each typed key runs the dialog's check of the path. */
    public PathKeyListener(Runnable onChange) {
        this.panel = null;
        this.onChange = onChange;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (onChange != null) {
            onChange.run();
            return;
        }
        if (!panel.custonRB.isSelected()) {
            panel.custonRB.setSelected(true);
        }
        panel.refresh();
    }
}
