package unnamed;

/**
 * Obfuscator flag holder: {@link CircleShape} copies these flags into locals that steer its branches. They hold the
 * values with which the code does its job.
 */
public final class RuntimeMode {

    private RuntimeMode() {
    }

    public static boolean isDefault() {
        return true;
    }

    public static boolean isAlternate() {
        return false;
    }
}
