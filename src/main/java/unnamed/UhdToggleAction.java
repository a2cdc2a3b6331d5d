package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** A toggle of the browse window's toolbar ({@link BrowserFrame}): whether its 3D view shows its UHD scan. */
public class UhdToggleAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private final BrowserFrame frame;

    public UhdToggleAction(BrowserFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setUhdSelected(((AbstractButton) e.getSource()).isSelected());
        frame.refreshSelection(true);
    }
}
