package unnamed;

/** Holder of the obfuscator's branch guard: 0, the value with which the guarded code does its job. */
public final class FlowControl {
    private FlowControl() {
    }

    public static int getFlag() {
        return 0;
    }
}
