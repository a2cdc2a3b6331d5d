/*
 * A panel that asks its owning ImportDialog to refit the window after every layout pass.
 */
package unnamed;

import javax.swing.JPanel;

class LayoutNotifyPanel extends JPanel
{
	private static final long serialVersionUID = 5440857040241790466L;
	final ImportDialog owner;
	LayoutNotifyPanel(ImportDialog owner)
	{
		this.owner = owner;
	}

	@Override public void doLayout()
	{
		super.doLayout();
		this.owner.fitWindow();
	}
}
