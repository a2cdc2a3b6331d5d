package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** A toggle of the browse window's toolbar ({@link BrowserFrame}): whether its 3D view shows the scan's UHD part (the selection's secondary document). */
public class ScanUhdToggleAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private final BrowserFrame frame;

    public ScanUhdToggleAction(BrowserFrame frame, String name) {
        super(name);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        frame.setScanUhdSelected(((AbstractButton) e.getSource()).isSelected());
        frame.refreshSelection(true);
    }
}
