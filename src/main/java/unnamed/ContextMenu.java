package unnamed;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * Utility class for creating and presenting context menus and related
 * contextual Swing components.
 *
 * @see MenuEntry2
 */
public class ContextMenu {

    /**
     * Source of the menu items
     */
    private Drawable drawable = null;

    /**
     * Target used when this menu is activated without an explicit one
     */
    private ActionTarget target;

    private static boolean enabled;
    private static final String MESSAGE_FORMAT;

    public static boolean isDisabled() {
        return !isEnabled();
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    @Deprecated
    public ContextMenu(Drawable drawable, Object target) {
        this(drawable, new ActionTarget(target));
    }

    public ContextMenu(Drawable drawable) {
        this(drawable, new ActionTarget(null));
    }

    public ContextMenu(Collection<MenuEntry2> items) {
        this(Drawable.of(items), new ActionTarget(null));
    }

    public ContextMenu(MenuEntry2... items) {
        this(Drawable.of(items), new ActionTarget(null));
    }

    @Deprecated
    public ContextMenu(Drawable drawable, ActionTarget target) {
        this.drawable = drawable;
        this.target = target;
    }

    /**
     * Show the context menu on the given component.
     *
     * @param source component the menu is shown on
     * @param x position
     * @param y position
     * @return Swing component defining context menu
     */
    public JPopupMenu show(Component source, int x, int y) {
        JPopupMenu menu = buildMenu(source);
        menu.show(source, x, y);
        return menu;
    }

    /**
     * Build the popup menu from the items for the given target
     *
     * @param target argument used to look up the items
     * @return instance of menu
     */
    private JPopupMenu buildMenu(Object target) {
        JPopupMenu menu = new JPopupMenu();
        Collection<MenuEntry2> items = drawable.getItems(target);

        if (Checks.isEmpty(items)) {
            return menu;
        }

        for (MenuEntry2 item : items) {
            if (item == null) {
                continue;
            }

            menu.add(item.createComponent());
        }

        return menu;
    }

    /**
     * Run the action of the selected item for this menu's target
     */
    public void activate() {
        activate(target);
    }

    /**
     * Run the action of the first selected and enabled item; nothing
     * is run when no such item exists.
     *
     * @param target argument used to look up the items
     */
    public void activate(Object target) {
        boolean disabled = isDisabled();

        Collection<MenuEntry2> items = drawable.getItems(target);

        if (Checks.isEmpty(items)) {
            return;
        }

        MenuEntry2 selected = null;

        for (MenuEntry2 item : items) {
            if (item.isSelected() && item.isEnabled()) {
                if (selected == null) {
                    selected = item;

                    if (disabled)
                        continue;
                }
                if (DebugSettings.isEnabled()) {
                    AppLog.LOGGER.warn(MessageFormat.format(MESSAGE_FORMAT, drawable));
                }
            }
        }

        Optional
                .ofNullable(selected).map(MenuEntry2::getAction)
                .orElse(ComponentFactory.NO_OP).run();
    }

    /**
     * @param localizer to get localization strings
     * @param icon icon of the button
     * @param items to show in context menu
     * @return instance of button
     */
    public static MenuButton iconButton(Messages localizer, Icon icon, MenuEntry2... items) {
        return new MenuButton(localizer, icon).withItems(items);
    }

    /**
     * Get text button, which shows context menu, implemented with {@link MenuButton}
     *
     * @param localizer to get localization strings
     * @param text text of the button
     * @param items to show in context menu
     * @return instance of button
     */
    public static MenuButton textButton(Messages localizer, String text, MenuEntry2... items) {
        return new MenuButton(localizer, text).withItems(items);
    }

    public static MenuSeparator separator() {
        return new MenuSeparator();
    }

    public static MenuEntry checkEntry(Messages title, Messages descr, Consumer<Boolean> action, Supplier<Boolean> state) {
        return new MenuEntry(title, descr).withAction(action).withState(state);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static boolean keepOpen = true;

    /** Whether toggling a check entry leaves its menu open (so several can be toggled in one go). */
    public static void setKeepOpen(boolean flag) {
        keepOpen = flag;
    }

    public static boolean keepsOpenOnCheck() {
        return keepOpen;
    }

    public static boolean closesOnToggle() {
        return !keepOpen;
    }

    static {
        if (!isDisabled()) {
            setEnabled(true);
        }
    }
    static {
        // Decodes the encrypted message format
        int[] mask = {4, 20, 63, 5, 99, 127, 111};
        char[] chars = "TfP}^\u0016\u001axg\u0002w\u0010\u0007R}lDy\u000b\u000e\u00069lLl\u000c\u001bRpg\u0002l\u0016\u0007RtlLm^\r\u00149r\u0012e".toCharArray();
        int pos = 0;
        do {
            chars[pos] = (char) (chars[pos] ^ (29 ^ mask[pos % 7]));
            pos++;
        } while (pos < chars.length);
        MESSAGE_FORMAT = new String(chars).intern();
    }
}
