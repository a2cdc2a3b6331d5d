package unnamed;

/**
 * How exported documents are validated, as the validation setting says: DEFAULT exports without validation,
 * VALIDATION lets a document be submitted to a validator, MANDATORYVALIDATION submits every export.
 */
public enum ValidationMode {
	DEFAULT, VALIDATION, MANDATORYVALIDATION;

	/** Whether exported documents go through a validator in this mode. */
	public boolean isValidationActive() {
		return this != DEFAULT;
	}
}
