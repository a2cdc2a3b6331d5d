package unnamed;

import java.awt.GraphicsEnvironment;

/** What the platform the program runs on offers. */
public final class Platform2 {
    private Platform2() {
    }

    /** Whether an item's sheet can be exported: the export goes to the desktop's clipboard. */
    public static boolean exportable() {
        return !GraphicsEnvironment.isHeadless();
    }

    /** Whether the CAD SDK's full set of native libraries is built for the platform (Windows); elsewhere its core set loads. */
    public static boolean isSupported() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    /** Starts the JavaFX platform once (after the explorer builds its help text); nothing when it runs already. */
    public static void start(String[] args) {
        try {
            javafx.application.Platform.startup(() -> { });
        } catch (IllegalStateException running) {
            // started before
        }
    }
}
