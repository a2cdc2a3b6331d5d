package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An attribute set of a rule file ({@code new attribute NAME ... end}): the attribute's name, its label, and how its
 * column shows (hidden or not).
 */
public class RuleEntry implements CheckStep {
    private final String name;
    private String label;
    private DisplayMode displayMode = DisplayMode.LIST;

    public RuleEntry(String name) {
        this.name = name;
        this.label = name;
    }

    /** The attribute sets of the rule file the program loaded; none when it loaded none. */
    public static List<RuleEntry> getAll() {
        ConfigParser rules = EventRegistry.getInstance().getCurrent();
        return rules == null ? new ArrayList<>() : rules.entries();
    }

    @Override
    public String name() {
        return name;
    }

    public String label() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public String toString() {
        return name;
    }
}
