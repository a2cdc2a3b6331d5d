package unnamed;

/** A change of the project as the document tree views get it (DocumentEventListener). */
public class DocumentEvent extends ProjectEvent2 {
	private static final long serialVersionUID = 1L;

	public DocumentEvent(Object source, String key, Object value) {
		super(source, key, value);
	}
}
