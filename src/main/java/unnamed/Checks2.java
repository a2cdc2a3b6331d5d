package unnamed;

/** The obfuscator's flow guard of some loops: null, the value with which their loops visit every element. */
public final class Checks2 {

    private static String[] flags;

    private Checks2() {
    }

    public static String[] flags() {
        return flags;
    }
}
