/*
 * Builds MenuItem instances from a title, an optional icon, an enabled flag, a state flag and an
 * action. Two builders take a plain String title and are deprecated; their counterparts take a
 * Messages title. The icon-path builders load the icon and then delegate to the matching image
 * builder, which constructs the item and applies the enabled flag afterwards. The static methods
 * need no instance; an instance only holds its owning Context.
 */
package unnamed;

import annotations.NotNull;

import java.util.List;
import java.util.Objects;

import javax.swing.ImageIcon;

public class MenuItemFactory {
    @NotNull
    protected Context getOwner() {
        return owner;
    }

    private @NotNull Context owner;

    /**
     * A null owner fails here with NullPointerException, so getOwner never returns null.
     */
    public MenuItemFactory(@NotNull Context owner) {
        this.owner = Objects.requireNonNull(owner);
    }

    @Deprecated
    public static MenuItem createIconPathItem(String title,
                                              String iconPath, boolean enabled,
                                              boolean state,
                                              Runnable action) {
        ImageIcon icon = null;
        // A null or empty path skips loading, so the item gets a null icon; otherwise the icon is
        // loaded at size 16.
        if (iconPath != null && !iconPath.equals("")) {
            icon = IconLoader.loadIconFromFile("", iconPath, 16);
        }
        return createImageItem(title, icon, enabled, state, action);
    }

    public static MenuItem createLabelledItem(Messages title,
                                              String iconPath, boolean enabled,
                                              boolean state,
                                              Runnable action) {
        ImageIcon icon = null;
        // Same rule as the String variant: no path or an empty path means no icon.
        if (iconPath != null && !iconPath.equals("")) {
            icon = IconLoader.loadIconFromFile("", iconPath, 16);
        }
        return createLabelledImageItem(title, icon, enabled, state, action);
    }

    @Deprecated
    public static MenuItem createImageItem(String title,
                                                 ImageIcon icon,
                                                 boolean enabled,
                                                 boolean state,
                                                 Runnable action) {
        MenuItem item = new MenuItem(title, state, icon, action);
        // The enabled flag is applied after construction, because the constructor only takes the
        // state flag.
        item.withEnabled(enabled);
        return item;
    }

    public static MenuItem createLabelledImageItem(Messages title,
                                                 ImageIcon icon,
                                                 boolean enabled,
                                                 boolean state,
                                                 Runnable action) {
        MenuItem item = new MenuItem(title, state, icon, action);
        item.withEnabled(enabled);
        return item;
    }

    /**
     * Adds the separator to the caller's list and returns that same list, so calls can be chained.
     */
    public static List<MenuEntry2> appendSeparator(List<MenuEntry2> outMenuItems) {
        outMenuItems.add(new MenuSeparator());
        return outMenuItems;
    }
}
