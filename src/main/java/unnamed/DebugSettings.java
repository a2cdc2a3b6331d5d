package unnamed;

/** Whether the program runs for development: started with the debug option, or with debug=true in its settings. */
public class DebugSettings {

    public static boolean isEnabled() {
        return Context.debugMode || Settings.getInstance().isDebug();
    }

    public static boolean getDebug() {
        return isEnabled();
    }
}
