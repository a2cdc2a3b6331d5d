package unnamed;

/** The developer mode, switched on by its start option: the program runs in its advanced (debug) mode. */
public final class Developer {
    private Developer() {
    }

    public static void setEnabled(boolean on) {
        Context.debugMode = on;
    }
}
