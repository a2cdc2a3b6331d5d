package unnamed;

/** The obfuscator's flow guards that several classes test and reset (a launcher instance and argument arrays). */
public class Launcher {

    private static final Launcher instance = new Launcher();
    private static Launcher[] cache = {instance};
    private static String[] entries = new String[0];

    public static Launcher current() {
        return instance;
    }

    public static Launcher getInstance() {
        return instance;
    }

    public static Launcher[] getCache() {
        return cache;
    }

    public static String[] getEntries() {
        return entries;
    }

    public static void launch(String[] args) {
        entries = args;
    }

    public static void start(String[] args) {
        entries = args;
    }
}
