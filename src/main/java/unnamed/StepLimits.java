package unnamed;

/** Step limits of the normal (false) and the alternative (true) mode, which GlobalFlags saves and loads with the settings. */
public class StepLimits {
    private static final int[] limits = {AppConfig.getDefaultStepLimit(), AppConfig.getDefaultStepLimit()};

    public static int getLimit(boolean alt) {
        return limits[alt ? 1 : 0];
    }

    public static void setLimit(boolean alt, int limit) {
        limits[alt ? 1 : 0] = limit;
    }
}
