package unnamed;

/** Kinds of findings of the line and locator checks, in the order the result window lists them. */
public enum Category {
	LINECHECK_STATION_NAME("Station name missing"),
	LINECHECK_STATE_MISSING("State missing"),
	LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT("State done with two equipment"),
	LOCATORCHECK_NOT_FOUND("Locator not found");

	private final String label;

	Category(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
