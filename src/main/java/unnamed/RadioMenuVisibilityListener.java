/*
 * Runs two callbacks in order when the owner is shown. On hide, it deselects both radio menu items
 * and clears the holder's value, so the next showing starts with nothing selected and no stored
 * choice.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JRadioButtonMenuItem;

class RadioMenuVisibilityListener extends ComponentAdapter {
    final SettingsDialog4 owner;
    private final Runnable onShown;
    private final Runnable onShownExtra;
    private final JRadioButtonMenuItem firstItem;
    private final JRadioButtonMenuItem secondItem;
    private final StateHolder holder;

    RadioMenuVisibilityListener(SettingsDialog4 owner, Runnable onShown, Runnable onShownExtra, JRadioButtonMenuItem firstItem, JRadioButtonMenuItem secondItem, StateHolder holder) {
        this.owner = owner;
        this.onShown = onShown;
        this.onShownExtra = onShownExtra;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.holder = holder;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        super.componentShown(e);
        // onShown always runs before onShownExtra, and both Runnables must be non-null or showing
        // throws NullPointerException.
        onShown.run();
        onShownExtra.run();
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        firstItem.setSelected(false);
        secondItem.setSelected(false);
        holder.value = null;
        super.componentHidden(e);
    }
}
