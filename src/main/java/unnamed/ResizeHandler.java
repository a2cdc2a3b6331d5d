package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** When a {@link RadioChoiceDialog} is shown, its option pane's initial button (OK) takes the focus. */
class ResizeHandler extends ComponentAdapter {
    final RadioChoiceDialog owner;

    ResizeHandler(RadioChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        owner.getOptionPane().selectInitialValue();
    }
}
