package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

/** Shows the project details tooltip of the workspace dialog at once, and for as long as the mouse stays on it. */
public class MouseHandler extends MouseAdapter {
    private final WorkspaceDialog dialog;
    private int initialDelay;
    private int dismissDelay;

    public MouseHandler(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        ToolTipManager manager = ToolTipManager.sharedInstance();
        initialDelay = manager.getInitialDelay();
        dismissDelay = manager.getDismissDelay();
        manager.setInitialDelay(0);
        manager.setDismissDelay(Integer.MAX_VALUE);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        ToolTipManager manager = ToolTipManager.sharedInstance();
        manager.setInitialDelay(initialDelay);
        manager.setDismissDelay(dismissDelay);
    }
}
