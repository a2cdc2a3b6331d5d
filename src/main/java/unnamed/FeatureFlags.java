package unnamed;

/**
 * Features of the running program that its start and its licence switch: all are off until something switches them
 * on (a start option, the user's answer, the licence).
 */
public enum FeatureFlags {
    EVAL,
    SMART_ONLY,
    ProtectedProjectReading,
    MSCREATOR,
    SafeMode,
    POCFeatures;

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
