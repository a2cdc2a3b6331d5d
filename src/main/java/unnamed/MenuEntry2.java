/*
 * Describes one menu entry: its action, label, icon, enabled and selected state, and how it
 * becomes a Swing component. The with-methods return an entry so calls can be chained. The default
 * createView asks createComponent for the component, which ComponentFactory builds unless an
 * implementation overrides it, and then makes it non-opaque.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface MenuEntry2 {

    @NotNull
    Runnable getAction();

    @Nullable
    Handle getDescriptor();

    boolean isSelected();

    boolean isEnabled();

    MenuEntry2 withIcon(Icon icon);

    MenuEntry2 withState(boolean state);

    /**
     * Wraps the label and its format arguments in a Messages object and passes it to withLabel.
     */
    default MenuEntry2 withText(String label, Object... args) {
        return withLabel(new Messages(label, args));
    }

    /**
     * Despite the name, this and withSelectionOff only set the enabled flag through withEnabled;
     * the selected state is untouched.
     */
    default MenuEntry2 withSelectionOn() { return withEnabled(true); }

    default MenuEntry2 withSelectionOff() { return withEnabled(false); }

    MenuEntry2 withEnabled(boolean state);

    MenuEntry2 withLabel(Messages label);

    MenuEntry2 withDescriptor(@Nullable Handle methodHandle);

    default boolean isHidden() { return false; }

    /**
     * Defaults to DEFAULT_ICON_SIZE, so a row is 20 pixels high unless overridden.
     */
    default int getPreferredHeight() {
        return DEFAULT_ICON_SIZE;
    }

    int DEFAULT_ICON_SIZE = 20;
    int DEFAULT_INDENT = 4;

    @NotNull
    public default JComponent createView(ModelPopupMenu modelPopupMenu) {
        JComponent component = this.createComponent();
        // Non-opaque, so the popup's own background shows through behind the entry.
        component.setOpaque(false);
        return component;
    }

    default JComponent createComponent() {
        return ComponentFactory.createMenuItem(this);
    }

    default void setSpacing(int indentIconStart) { }

    Icon getIcon();

    MenuEntry2 copy();

    @NotNull String getText();

    /**
     * Null means the entry has no secondary action.
     */
    @Nullable
    default Runnable getSecondaryAction() {
        return null;
    }

    default boolean isSeparator() {
        return false;
    }
}
