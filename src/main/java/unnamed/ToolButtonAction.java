package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The pick button of a position editor: starts a pick, or cancels the one running (its value comes back). */
public class ToolButtonAction extends AbstractAction {
    private final PositionEditor editor;

    public ToolButtonAction(PositionEditor editor, String name) {
        super(name);
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (editor.hasInteraction()) {
            editor.stop(true);
        } else {
            editor.start();
        }
    }
}
