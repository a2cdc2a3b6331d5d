package unnamed;

/** The obfuscator's flow state: the route editor hands it a state array when its flow flag is cleared. */
public final class FlowGate {
    private static String[] state;

    private FlowGate() {
    }

    public static void signal(String[] newState) {
        state = newState;
    }
}
