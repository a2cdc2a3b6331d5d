package Config3;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/** An RGB colour in single precision, 0..1 per channel (a vecmath Color3f): material, line and light colours. */
public class Color3 extends Color3f {

    public Color3() {
    }

    public Color3(float r, float g, float b) {
        super(r, g, b);
    }

    public Color3(Color color) {
        super(color.getRGBColorComponents(null));
    }
}
