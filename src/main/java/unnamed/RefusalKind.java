package unnamed;

/** Validation status written into the report that an export is re-exported with when its validator refuses it. */
public enum RefusalKind {
	Refused
}
