package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A button of the browse window's toolbar ({@link BrowserFrame}): selects the selection's secondary document (its UHD scan). */
public class SecondaryToolAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private final BrowserFrame frame;

    public SecondaryToolAction(BrowserFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Document3 secondary = frame.getSecondarySelection();
        if (secondary != null && ProjectRegistry.current() != null) {
            ProjectRegistry.current().select(secondary);
        }
    }
}
