package unnamed;

/**
 * The obfuscator's branch guard of the step dialogs (ButtonDialog): 1, the value with which they do their job
 * (one button group per dialog type, no shake after the dialog closed).
 */
public final class FlowFlags {
    private FlowFlags() {
    }

    public static int get() {
        return 1;
    }
}
