package unnamed;

/** What a unit setting measures: lengths, angles, or a profile of the user's own. Its key names the setting. */
public enum UnitKind {
    LENGTH("units"),
    ANGLE("angleUnits"),
    USER_DEFINED("userUnits");

    private final String key;

    UnitKind(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
