package unnamed;

/** A set of effect values offered in the effect settings: strength (-100..100), scale steps and size. */
public interface EffectPreset {
    int getStrength();

    double getScale();

    int getSize();

    /** Whether the effect is switched on with these values. */
    boolean isEnabled();
}
