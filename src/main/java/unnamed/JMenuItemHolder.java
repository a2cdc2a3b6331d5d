/*
 * Adapts a ready-made Swing JMenuItem to BaseMenuItem by returning that same instance each time a
 * component is requested.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

class JMenuItemHolder extends BaseMenuItem {

    private final JMenuItem menuItem;

    JMenuItemHolder(JMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public JComponent createComponent() {
        return menuItem;
    }

}
