package unnamed;

/** The fixed effect presets; their names are shown in the preset list. */
public enum PresetLevel implements EffectPreset {
    SMALL("Small", 25, 2.5, 5),
    MEDIUM("Medium", 50, 5.0, 12),
    POWERFUL("Powerful", 100, 10.0, 25);

    private final String label;
    private final int strength;
    private final double scale;
    private final int size;

    PresetLevel(String label, int strength, double scale, int size) {
        this.label = label;
        this.strength = strength;
        this.scale = scale;
        this.size = size;
    }

    @Override
    public int getStrength() {
        return strength;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String toString() {
        return Messages2.getString(label);
    }
}
