package unnamed;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/** A separator line between groups of context-menu entries. */
public class MenuSeparator implements MenuEntry2 {
    private Handle descriptor;

    public Runnable getAction() {
        return () -> { };
    }

    public Handle getDescriptor() {
        return descriptor;
    }

    public boolean isSelected() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public Icon getIcon() {
        return null;
    }

    public String getText() {
        return "";
    }

    public MenuSeparator withIcon(Icon icon) {
        return this;
    }

    public MenuSeparator withState(boolean state) {
        return this;
    }

    public MenuSeparator withEnabled(boolean state) {
        return this;
    }

    public MenuSeparator withLabel(Messages label) {
        return this;
    }

    public MenuSeparator withDescriptor(Handle descriptor) {
        this.descriptor = descriptor;
        return this;
    }

    public MenuSeparator copy() {
        return new MenuSeparator();
    }

    public boolean isSeparator() {
        return true;
    }

    public JComponent createComponent() {
        return new JPopupMenu.Separator();
    }
}
