package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * A scrolling column of panels (a LayoutAwareBox) that keeps its place when panels come in: the view's position is
 * taken before the column is laid out again and put back, within the new column, after it.
 */
class Dashboard extends JPanel {
	private static final long serialVersionUID = 1L;
	private final LayoutState state = new LayoutState();
	final LayoutAwareBox column = new LayoutAwareBox(this, BoxLayout.Y_AXIS);
	final JScrollPane scrollPane = new JScrollPane(column);

	Dashboard() {
		super(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	static LayoutState layoutState(Dashboard dashboard) {
		return dashboard.state;
	}

	/** Adds a panel at the foot of the column; the column is laid out again at the place shown. */
	void addPanel(Component panel) {
		column.add(panel);
		state.needsRelayout = true;
		column.revalidate();
	}

	void applyState(Point position) {
		scrollPane.getViewport().setViewPosition(position);
	}

	/** The place shown in the column around a new layout. */
	final class LayoutState {
		boolean needsRelayout;
		Point current = new Point();

		void beforeLayout() {
			current = scrollPane.getViewport().getViewPosition();
		}

		/** Keeps the place within the column as it now is. */
		void afterLayout() {
			JViewport viewport = scrollPane.getViewport();
			int bottom = Math.max(0, column.getHeight() - viewport.getExtentSize().height);
			current = new Point(current.x, Math.min(current.y, bottom));
		}
	}
}
