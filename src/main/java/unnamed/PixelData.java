package unnamed;

import java.nio.FloatBuffer;

/** A value for each pixel of an image task's canvas, row by row (the element's depth: 0 or infinite where there is none). */
public class PixelData {
    final int width;
    final int height;
    private FloatBuffer values;

    public PixelData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public FloatBuffer getValues() {
        return values;
    }

    void setValues(FloatBuffer values) {
        this.values = values;
    }
}
