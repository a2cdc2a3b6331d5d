package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The mouse on the fourth tool button of the component preview: a hand cursor over the view while it is on the button. */
public class FourthToolButtonMouseListener extends MouseAdapter {
    private final EditorPanel2 panel;

    public FourthToolButtonMouseListener(EditorPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        panel.setHandCursor();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        panel.resetTool();
    }
}
