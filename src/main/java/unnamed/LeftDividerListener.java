package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * The left button of the main view's divider ({@link ToolBarPanel#setupDividers}): once the divider has folded the
 * side away, the mode toggle shows it (as if it had been pressed); then the controller takes the command (the views
 * draw again).
 */
public class LeftDividerListener extends ActionButtonListener {
    private final ToolBarPanel toolBar;
    private final boolean folds;

    public LeftDividerListener(ToolBarPanel toolBar, ActionController controller, String command, JButton button) {
        this(toolBar, controller, command, button, true);
    }

    protected LeftDividerListener(ToolBarPanel toolBar, ActionController controller, String command, JButton button,
            boolean folds) {
        super(toolBar, controller, command, button);
        this.toolBar = toolBar;
        this.folds = folds;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // the divider moves in its own listener, which runs after this one
        SwingUtilities.invokeLater(() -> {
            if (toolBar.modeToggle != null && toolBar.modeToggle.isSelected() != folds) {
                toolBar.toggleMode();
            }
            super.actionPerformed(e);
        });
    }
}
