package unnamed;

/**
 * The user's own effect values, the "Custom" entry of the preset list. All custom values are that one entry, so
 * custom presets are equal to each other; {@link #toPreset()} names the fixed preset the values match, if any.
 */
public class CustomPreset implements EffectPreset {
    /** The scale steps of the medium preset; custom values keep it. */
    private static final double SCALE = PresetLevel.MEDIUM.getScale();

    private int strength;
    private int size;
    private boolean enabled;

    public CustomPreset() {
        this(PresetLevel.MEDIUM.getSize(), PresetLevel.MEDIUM.getStrength(), true);
    }

    public CustomPreset(float size, int strength, boolean enabled) {
        this.size = Math.round(size);
        this.strength = strength;
        this.enabled = enabled;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getStrength() {
        return strength;
    }

    @Override
    public double getScale() {
        return SCALE;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /** The fixed preset with these strength, size and state, else this custom entry. */
    public EffectPreset toPreset() {
        for (PresetLevel level : PresetLevel.values()) {
            if (level.getStrength() == strength && level.getSize() == size && level.isEnabled() == enabled) {
                return level;
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CustomPreset;
    }

    @Override
    public int hashCode() {
        return CustomPreset.class.hashCode();
    }

    @Override
    public String toString() {
        return Messages2.getString("Custom");
    }
}
