package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** A button of the main toolbar ({@link ToolBarPanel}) that hands its command to the action controller. */
public class ActionButtonListener implements ActionListener {
    private final ActionController controller;
    private final String command;
    private final JButton button;

    public ActionButtonListener(ToolBarPanel toolBar, ActionController controller, String command, JButton button) {
        this.controller = controller;
        this.command = command;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        controller.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, command));
    }
}
