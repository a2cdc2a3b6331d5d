package unnamed;

/** A tree row's content that stands for a document of the project (the row's node menu, ContextMenuFactory). */
public interface DocumentReference {
	Document3 getDocument();
}
