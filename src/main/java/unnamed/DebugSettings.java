package unnamed;

/** Whether the program runs for development: started with the debug option, or with debug=true in its settings. */
public class DebugSettings {

    public static boolean isEnabled() {
        return Context.debugMode || Settings.getInstance().isDebug();
    }

    public static boolean getDebug() {
        return isEnabled();
    }

    /** Development run: plug-ins also come from the development folders. */
    public static boolean isDev() {
        return isEnabled();
    }

    /** Whether the rule files log their parsing step by step (a development run). */
    public static boolean isVerbose() {
        return isEnabled();
    }
}
