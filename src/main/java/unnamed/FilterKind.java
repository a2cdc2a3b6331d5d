package unnamed;

/** What a filter rule of the explorer makes: a folder of the tagged elements, or a locator of the catalog. */
public enum FilterKind {
	FOLDER, LOCATOR
}
