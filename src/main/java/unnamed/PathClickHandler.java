package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

/** Opens the checked folder in the desktop's file browser when its path in the result window is clicked. */
public class PathClickHandler extends MouseAdapter {
	private final ResultWindow window;
	private final LocatorLookup lookup;

	public PathClickHandler(ResultWindow window, LocatorLookup lookup) {
		this.window = window;
		this.lookup = lookup;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		try {
			Desktop.getDesktop().open(lookup.getPath().toFile());
		} catch (IOException | UnsupportedOperationException ex) {
			AppLog.LOGGER.error("Cannot open " + lookup.getPath() + ": " + ex.getMessage());
			window.addLine(lookup.getPath().toString());
		}
	}
}
