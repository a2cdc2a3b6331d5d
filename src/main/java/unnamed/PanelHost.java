package unnamed;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/** A vertically scrolling pane whose content keeps the pane's width (less the scroll bar): LayoutSizedPanel sizes it. */
class PanelHost extends JPanel {
	private static final long serialVersionUID = 1L;
	final JComponent innerComponent;
	final JScrollPane outerComponent;

	PanelHost(JComponent inner) {
		super(new BorderLayout());
		innerComponent = inner;
		LayoutSizedPanel panel = new LayoutSizedPanel(this);
		panel.setLayout(new BorderLayout());
		panel.add(inner, BorderLayout.NORTH);
		outerComponent = new JScrollPane(panel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		add(outerComponent, BorderLayout.CENTER);
	}
}
