package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** A toggle of the browse window's toolbar ({@link BrowserFrame}): whether its 3D view shows its own scan (the selected document). */
public class ScanToggleAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private final BrowserFrame frame;

    public ScanToggleAction(BrowserFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setScanSelected(((AbstractButton) e.getSource()).isSelected());
        frame.refreshSelection(true);
    }
}
