package unnamed;

/**
 * Holds the obfuscator's flow guard that PasswordDialog reads and resets (a launcher array; null, the value with
 * which the dialog does its job). ItemListDialog (part 22) also takes an instance of it.
 */
public class LicenseCheck {
    private static Launcher[] launchers;

    public static Launcher[] getLaunchers() {
        return launchers;
    }

    public static void setLaunchers(Launcher[] value) {
        launchers = value;
    }
}
