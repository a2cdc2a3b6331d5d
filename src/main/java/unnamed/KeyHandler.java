package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Checks a path field's value again after each key typed in it. */
public class KeyHandler extends KeyAdapter {
    private final PathChooserField field;

    public KeyHandler(PathChooserField field) {
        this.field = field;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        field.updateValue();
    }
}
