package unnamed;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/** A context-menu entry: a label, an icon, an action, enabled and selected (default) states. */
public class MenuItem extends AbstractMenuItem {
    private Messages label;
    private boolean selected;
    private Icon icon;
    private final Runnable action;
    private boolean enabled = true;
    private boolean highlighted;

    public MenuItem(Messages label, boolean selected, Icon icon, Runnable action) {
        this.label = label;
        this.selected = selected;
        this.icon = icon;
        this.action = action;
    }

    public MenuItem(String label, boolean selected, Icon icon, Runnable action) {
        this(new Messages(null, label), selected, icon, action);
    }

    public MenuItem(Messages label, boolean selected, String iconName, Runnable action) {
        this(label, selected, ButtonFactory.loadIcon("", iconName, MENU_ICON_SIZE), action);
    }

    public MenuItem(String label, boolean selected, String iconName, Runnable action) {
        this(new Messages(null, label), selected, iconName, action);
    }

    public MenuItem(Messages label, String iconName, Runnable action) {
        this(label, false, iconName, action);
    }

    public MenuItem(String label, String iconName, Runnable action) {
        this(label, false, iconName, action);
    }

    private static final int MENU_ICON_SIZE = 16;

    public Runnable getAction() {
        return action != null ? action : () -> { };
    }

    public Handle getDescriptor() {
        return descriptor;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getText() {
        return label == null ? "" : label.toString();
    }

    public MenuItem withIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MenuItem withState(boolean state) {
        selected = state;
        return this;
    }

    public MenuItem withEnabled(boolean state) {
        enabled = state;
        return this;
    }

    public void setEnabled(boolean state) {
        withEnabled(state);
    }

    public MenuItem withLabel(Messages label) {
        this.label = label;
        return this;
    }

    public MenuItem withDescriptor(Handle descriptor) {
        this.descriptor = descriptor;
        return this;
    }

    /** Makes this the entry run when the menu is activated without a choice. */
    public MenuItem markDefault() {
        return withState(true);
    }

    /** Shows the entry in italics, to set it apart from the plain commands. */
    public MenuItem highlight() {
        highlighted = true;
        return this;
    }

    public MenuItem copy() {
        MenuItem c = new MenuItem(label, selected, icon, action);
        c.enabled = enabled;
        c.highlighted = highlighted;
        c.descriptor = descriptor;
        return c;
    }

    public JComponent createComponent() {
        JMenuItem item = new JMenuItem(getText(), icon);
        item.setEnabled(enabled);
        int style = (selected ? Font.BOLD : Font.PLAIN) | (highlighted ? Font.ITALIC : Font.PLAIN);
        if (style != Font.PLAIN) {
            item.setFont(item.getFont().deriveFont(style));
        }
        item.addActionListener(e -> getAction().run());
        return item;
    }
}
