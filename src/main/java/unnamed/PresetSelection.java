package unnamed;

/** The effect preset chosen last in the effect settings, kept in the user preferences by its name. */
public class PresetSelection {
    private static final String KEY = "effect.preset";

    public void select(EffectPreset preset) {
        AppConfig.PREFS.put(KEY, preset instanceof PresetLevel level ? level.name() : "CUSTOM");
    }
}
