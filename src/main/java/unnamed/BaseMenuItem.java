package unnamed;

import javax.swing.Icon;
import javax.swing.JComponent;

/** A menu entry that brings its own Swing component; label, icon and action are those of the component. */
abstract class BaseMenuItem extends MenuItem {

    BaseMenuItem() {
        super((Messages) null, false, (Icon) null, null);
    }

    @Override
    public abstract JComponent createComponent();
}
