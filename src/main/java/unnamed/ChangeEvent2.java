package unnamed;

import java.util.EventObject;

/** A change of the model as the explorer views get it: its type and the item it is about. */
public class ChangeEvent2 extends EventObject {
	private static final long serialVersionUID = 1L;
	private final ChangeType type;
	private final Object subject;

	public ChangeEvent2(Object source, ChangeType type, Object subject) {
		super(source);
		this.type = type;
		this.subject = subject;
	}

	public ChangeType getType() {
		return type;
	}

	public Object getSubject() {
		return subject;
	}
}
