/*
 * A menu item that flips a MenuEntry's checked state on a single left-button press through the
 * entry's onToggle callback, then redraws icon, selection and title from the entry.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

final class ToggleMenuItem extends JMenuItem
{
	final MenuEntry item;
	ToggleMenuItem(MenuEntry item)
	{
		this.item = item;
		this.setIcon(item.getStateIcon());
		this.setText(item.getTitle());
	}
	@Override protected void processMouseEvent(MouseEvent mouseevent)
	{
		boolean closeMenu = ContextMenu.closesOnToggle();
		if (mouseevent.getID() == MouseEvent.MOUSE_PRESSED)
		{
			if (mouseevent.getClickCount() == 1 && mouseevent.getButton() == MouseEvent.BUTTON1)
			{
				boolean newState = !this.item.isChecked();
				if (this.item.onToggle != null)
					this.item.onToggle.accept(newState);
				this.setIcon(this.item.getStateIcon());
				this.setSelected(this.item.isChecked());
				this.setText(this.item.getTitle());
				// Unless closesOnToggle is set, the press and its release skip the superclass, so
				// the menu stays open.
				if (!closeMenu)
					return;
			}
		}
		if (closeMenu || mouseevent.getID() != MouseEvent.MOUSE_RELEASED)
		{
			super.processMouseEvent(mouseevent); 
		}
	}
}
