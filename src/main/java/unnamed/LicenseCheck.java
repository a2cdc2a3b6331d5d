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

    private com.license4j.License license;

    public LicenseCheck() {
    }

    /** Resolves ItemListDialog's entries against a licence (null: none). */
    public LicenseCheck(com.license4j.License license) {
        this.license = license;
    }

    /** The entry with the licence's signed field of that name (null when the licence lacks it). */
    public java.util.Map.Entry<String, String> resolve(String name) {
        return new java.util.AbstractMap.SimpleEntry<>(name, LicenseParser.getField(license, name));
    }
}
