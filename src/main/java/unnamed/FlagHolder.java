package unnamed;

/** The obfuscator's guard of the model popup menu's branches; null lets them do their job. */
public final class FlagHolder {
    private FlagHolder() {
    }

    public static String[] getFlags() {
        return null;
    }
}
