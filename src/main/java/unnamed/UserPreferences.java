package unnamed;

/** Choices the user made for this run of the program. */
public final class UserPreferences {

    /** Whether the model import repeats the user's choice for the next files of the same kind. */
    public static boolean rememberImportChoice = false;

    private UserPreferences() {
    }
}
