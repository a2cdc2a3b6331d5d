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

    /** Obfuscator guard of option dialog loops (RadioChoiceDialog): set, the loops run as written. */
    public static boolean isDebugMode() {
        return true;
    }

    /** Obfuscator guard of DetailsDialog: set, the dialog shows its text and log. */
    public static boolean isTextEnabled() {
        return true;
    }

    /** Obfuscator guard of DetailsDialog's Details button: clear, the button toggles the log. */
    public static boolean isExpandForced() {
        return false;
    }

    /** Obfuscator guard of DeviceOptionsPanel: set, the device list reads only the devices there are. */
    public static boolean isProduction() {
        return true;
    }

    /** Obfuscator guard of SelectionDialog's row mode: clear, the picked mode is saved. */
    public static boolean isTesting() {
        return false;
    }

    /** Obfuscator guard of SelectionDialog: set, the saved row mode picks its radio button. */
    public static boolean isDebugging() {
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
