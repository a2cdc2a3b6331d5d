package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** A path typed into the field of a path panel makes it a custom path and is checked at once. */
public class PathKeyListener extends KeyAdapter {
    private final ObfuscatedPathPanel panel;

    public PathKeyListener(ObfuscatedPathPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (!panel.custonRB.isSelected()) {
            panel.custonRB.setSelected(true);
        }
        panel.refresh();
    }
}
