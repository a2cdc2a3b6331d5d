package unnamed;

import java.util.List;

/**
 * The words of an attribute set, {@code new attribute NAME ... end} (or {@code attribut}): its lines
 * {@code label = TEXT} and {@code display = list|hover|hide}.
 */
public enum AttributeKind {
    UNDEFINED, ATTRIBUTE, ATTRIBUT, LABEL, DISPLAY;

    /** Sets the values of a line of this key on the entry. */
    public void apply(RuleEntry entry, List<String> values) {
        String value = String.join(" ", values);
        switch (this) {
            case LABEL:
                entry.setLabel(value);
                break;
            case DISPLAY:
                entry.setDisplayMode(Checks.enumValue(DisplayMode.class, value.toUpperCase(), DisplayMode.LIST));
                break;
            default:
                break;
        }
    }
}
