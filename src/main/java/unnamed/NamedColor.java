package unnamed;

import java.awt.Color;

import Config3.Color3;

/** The plain colours of the 3D views, as a Swing colour and as a Java3D (0..1) colour. */
public enum NamedColor {
    COLOR_WHITE(Color.WHITE),
    COLOR_RED(Color.RED),
    COLOR_GREEN(Color.GREEN),
    COLOR_BLUE(Color.BLUE),
    COLOR_YELLOW(Color.YELLOW),
    COLOR_LIGHT_GRAY(Color.LIGHT_GRAY),
    COLOR_DARK_GRAY(Color.DARK_GRAY),
    COLOR_BLACK(Color.BLACK);

    private final Color color;

    NamedColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    /** A new Java3D colour of the same RGB. */
    public Color3 getColor3() {
        return new Color3(color);
    }
}
