/*
 * A menu item that runs a given Runnable when activated, using the owner menu's font. It registers
 * itself as its own action listener, so a click calls run.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class RunnableMenuItem extends JMenuItem implements ActionListener, Runnable
{
	private Runnable action;
	private ModelPopupMenu menuOwner = null;
	final ModelPopupMenu owner;
	public RunnableMenuItem(
		ModelPopupMenu owner, String label, Icon icon, Runnable action, ModelPopupMenu menuOwner)
	{
		super(label, icon);
		this.owner = owner;
		this.action = action;
		this.menuOwner = menuOwner;
		this.setFont(owner.font);
		this.addActionListener(this);
	}

	@Override public void paint(Graphics g)
	{
		String[] p = Checks.getFlags();
		this.setOpaque(false);
		// With no action, the item is never drawn armed, and its foreground is reset only when
		// Checks.getFlags() returns non-null.
		if (this.action == null)
		{
			this.setArmed(false);
			if (p != null)
				this.setForeground(ComponentUtil.getMenuForeground());
		}
		else
		{
			this.setForeground(ComponentUtil.getMenuForeground());
		}

		super.paint(g);
	}

	@Override public void actionPerformed(ActionEvent actionevent)
	{
		run();
	}

	/**
	 * A null action makes activation do nothing.
	 */
	@Override public void run()
	{
		if (this.action != null)
		{
			this.action.run();
		}
	}
}
