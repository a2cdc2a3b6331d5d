/*
 * A panel that, on each layout, sets its owner's inner component minimum width to the outer
 * component's width minus 25.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;

class LayoutSizedPanel extends JPanel {
	private static final long serialVersionUID = -5480653629449387824L;
	final PanelHost owner;

	LayoutSizedPanel(PanelHost owner) {
		this.owner = owner;
	}

	@Override
	public void doLayout() {
		// Set before super.doLayout so the layout manager sees it; an outer width of 300 gives a
		// minimum of 275 by 25.
		owner.innerComponent.setMinimumSize(new Dimension(owner.outerComponent.getWidth() - 25, 25));
		super.doLayout();
	}
}
