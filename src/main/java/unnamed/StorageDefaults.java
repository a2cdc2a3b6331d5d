package unnamed;

/** Where new documents are stored by default; GlobalFlags saves and loads it with the settings. */
public class StorageDefaults {
    /** The folder for new documents; "" for the program's storage folder. */
    public static String defaultPath = "";
}
