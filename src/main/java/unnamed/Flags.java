package unnamed;

/** The obfuscator's branch guard of ModelImporter: null, the value with which its library loading and licence check do their job. */
public final class Flags {
    private Flags() {
    }

    public static int[] snapshot() {
        return null;
    }
}
