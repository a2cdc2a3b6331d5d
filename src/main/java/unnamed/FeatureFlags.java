package unnamed;

/**
 * The obfuscator's run-mode guards that the dialogs read (like SettingsDialog4.isTesting/isProduction): a program
 * run is no test run, and each guard answers what lets its caller's code do its job.
 */
public final class FeatureFlags {
    private static boolean testing;

    private FeatureFlags() {
    }

    public static boolean isTesting() {
        return testing;
    }

    public static boolean isProduction() {
        return !testing;
    }

    public static boolean isDebugging() {
        return testing;
    }

    public static boolean isEnabled() {
        return testing;
    }

    public static boolean isDebugMode() {
        return !testing;
    }

    public static boolean isTextEnabled() {
        return !testing;
    }

    public static boolean isExpandForced() {
        return testing;
    }
}
