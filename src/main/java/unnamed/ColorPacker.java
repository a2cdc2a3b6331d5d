package unnamed;

/** Colour channels packed into one RGB int. */
public final class ColorPacker {
    private ColorPacker() {
    }

    public static int pack(int red, int green, int blue) {
        return (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    }
}
