package unnamed;

import javax.swing.Icon;
import javax.swing.JButton;

/** A button that shows its entries as a context menu under itself when pressed. */
public class MenuButton extends JButton {
    private MenuEntry2[] items = {};

    public MenuButton(Messages localizer, Icon icon) {
        super(icon);
        setToolTipText(localizer == null ? null : localizer.toString());
        addActionListener(e -> new ContextMenu(items).show(this, 0, getHeight()));
    }

    public MenuButton(Messages localizer, String text) {
        super(text);
        setToolTipText(localizer == null ? null : localizer.toString());
        addActionListener(e -> new ContextMenu(items).show(this, 0, getHeight()));
    }

    public MenuButton withItems(MenuEntry2... items) {
        this.items = items;
        return this;
    }
}
