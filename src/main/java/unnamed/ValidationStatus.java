package unnamed;

/** Validation status written into the report of an export that is submitted (Pending) or validated (Validated). */
public enum ValidationStatus {
	Pending, Validated
}
