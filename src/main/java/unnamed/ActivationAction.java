package unnamed;

/** What the licence dialog's action buttons do; the buttons carry its name as their action command. */
public enum ActivationAction {
    NONE,
    ACTIVATE_LICENSE,
    DEACTIVATE_LICENSE;

    /** The action named by a button's action command; NONE for any other text. */
    public static ActivationAction parse(String command) {
        for (ActivationAction action : values()) {
            if (action.name().equals(command)) {
                return action;
            }
        }
        return NONE;
    }
}
