package unnamed;

import javax.swing.JButton;

/** The right button of the main view's divider ({@link ToolBarPanel#setupDividers}): brings the folded side back, as LeftDividerListener folds it. */
public class RightDividerListener extends LeftDividerListener {
    public RightDividerListener(ToolBarPanel toolBar, ActionController controller, String command, JButton button) {
        super(toolBar, controller, command, button, false);
    }
}
