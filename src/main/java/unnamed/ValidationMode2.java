package unnamed;

/**
 * The role a user has in the validation, read from the per-user value of the validation setting: a USER submits
 * documents, a VALIDATION user validates or refuses the documents of others.
 */
public enum ValidationMode2 {
	USER, VALIDATION
}
