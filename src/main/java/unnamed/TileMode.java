package unnamed;

/** The resolutions a panorama's tiles are built in: the full image, half and a quarter of it. */
public enum TileMode {
    FULL(1), HALF(2), QUARTER(4);

    private final int divisor;

    TileMode(int divisor) {
        this.divisor = divisor;
    }

    /** How many times smaller than the full image the mode's image is. */
    public int getDivisor() {
        return divisor;
    }

    /** The level of detail: 0 for the coarsest mode, one more for each finer one. */
    public int getLevel() {
        return values().length - 1 - ordinal();
    }
}
