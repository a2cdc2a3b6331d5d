package unnamed;

import java.awt.Window;

/** The program's session-wide helpers: its data folder, the eye height of a walking viewer, and repainting all windows. */
public final class Dates {
    private static final Dates instance = new Dates();

    private Dates() {
    }

    public static Dates getInstance() {
        return instance;
    }

    /** How high above the floor the eye of a walking viewer is: the avatar height of the view settings. */
    public static float getEyeHeight() {
        return ViewSettings.getInstance().getHeight();
    }

    public String getDataDir() {
        return Settings.getInstance().getDataDir().toString();
    }

    /** Repaints every window of the program. */
    public void refresh() {
        for (Window window : Window.getWindows()) {
            window.repaint();
        }
    }
}
