package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Rebuilds a {@link DetailPanel}'s rows when it is resized. */
public class DetailResizeListener extends ComponentAdapter {
	private final DetailPanel panel;

	public DetailResizeListener(DetailPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		panel.refresh();
	}
}
