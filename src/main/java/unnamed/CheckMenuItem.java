/*
 * A menu item that shows a MenuEntry's title and checked state and lets a single left-button press
 * flip it. The press hands the inverted state to the entry's onToggle callback, then reads the
 * entry back to redraw text, selection and icon.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

final class CheckMenuItem extends JMenuItem
{
	final MenuEntry item;
	CheckMenuItem(MenuEntry item)
	{
		this.item = item;
		this.refresh();
	}
	private void refresh()
	{
		this.setText(this.item.getTitle());
		this.setSelected(this.item.isChecked());
		this.setIcon(MenuEntry.iconFor(this.item.isChecked()));
	}
	@Override protected void processMouseEvent(MouseEvent mouseevent)
	{
		boolean keepMenuOpen = ContextMenu.keepsOpenOnCheck();
		if (mouseevent.getID() == MouseEvent.MOUSE_PRESSED)
		{
			if (mouseevent.getClickCount() == 1 && mouseevent.getButton() == MouseEvent.BUTTON1)
			{
				// The item does not change the state itself; refresh shows whatever the callback
				// left in the entry.
				boolean newState = !this.item.isChecked();
				if (this.item.onToggle != null)
					this.item.onToggle.accept(newState);
				this.refresh();
				if (keepMenuOpen)
				{
					return;
				} 
			}
		}
		// With keepsOpenOnCheck on, the matching release is also withheld from the superclass, so
		// the menu stays open after a toggle.
		if (!keepMenuOpen || mouseevent.getID() != MouseEvent.MOUSE_RELEASED)
		{
			super.processMouseEvent(mouseevent); 
		}
	}
}
