package unnamed;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JMenuItem;

/**
 * Factory for Swing components of context menus.
 */
public class ComponentFactory {

    public static final Runnable NO_OP = () -> { };

    private ComponentFactory() {
    }

    /**
     * Create Swing menu item based on information provided in argument
     *
     * @param item entry to show
     * @return menu item
     */
    public static JMenuItem createMenuItem(MenuEntry2 item) {
        JMenuItem component = new JMenuItem(item.getText());

        Dimension size = component.getPreferredSize();

        boolean disabled = ContextMenu.isDisabled();

        size.height = item.getPreferredHeight();
        size.width += size.height;

        component.setPreferredSize(size);
        component.setEnabled(item.isEnabled());
        component.setIcon(item.getIcon());

        if (item.isSelected()) {
            component.setFont(component.getFont().deriveFont(Font.BOLD));
        }

        if (OwnedObservable.getCache() == null) {
            ContextMenu.setEnabled(!disabled);
        }

        return component;
    }

}
