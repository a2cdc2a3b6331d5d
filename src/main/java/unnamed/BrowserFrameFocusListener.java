package unnamed;

/** The browse window takes the arrow keys (for its 3D view) while it has the focus. */
public class BrowserFrameFocusListener extends FocusHandler {
    public BrowserFrameFocusListener(BrowserFrame frame) {
        super(() -> frame.keyNavEnabled = true, () -> frame.keyNavEnabled = false);
    }
}
