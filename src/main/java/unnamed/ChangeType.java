package unnamed;

/** What a {@link ChangeEvent2} reports. */
public enum ChangeType {
	ADD, WEAK_ADD, MODIFY, DELETE, REMOVE, TOGGLE, SELECTION_CHANGED, HOVER_CHANGED, VIEW_CHANGED, UNDEFINED
}
