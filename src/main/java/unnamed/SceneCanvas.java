package unnamed;

import java.awt.GraphicsConfiguration;

import org.jogamp.java3d.Canvas3D;

public class SceneCanvas extends Canvas3D {

    private static String[] sharedStrings;

    public SceneCanvas(GraphicsConfiguration graphicsConfiguration) {
        super(graphicsConfiguration);
    }

    public SceneCanvas(GraphicsConfiguration graphicsConfiguration, boolean offScreen) {
        super(graphicsConfiguration, offScreen);
    }

    /**
     * Stores the given array reference as is, so every later getSharedStrings caller sees the same
     * array.
     */
    public static void setSharedStrings(String[] ticks) {
        SceneCanvas.sharedStrings = ticks;
    }

    public static String[] getSharedStrings() {
        return sharedStrings;
    }

    static {
        if (getSharedStrings() != null) {
            setSharedStrings(new String[3]);
        }
    }
}
