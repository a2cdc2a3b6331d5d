package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The pointer over a button of the main view's divider: the main toolbar's mode toggle, which does the same, lights up. */
public class LeftDividerMouseListener extends MouseAdapter {
    private final ToolBarPanel toolBar;

    public LeftDividerMouseListener(ToolBarPanel toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        setRollover(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        setRollover(false);
    }

    private void setRollover(boolean rollover) {
        if (toolBar.modeToggle != null) {
            toolBar.modeToggle.getModel().setRollover(rollover);
        }
    }
}
