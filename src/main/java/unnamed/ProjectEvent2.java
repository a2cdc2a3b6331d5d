package unnamed;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/** A change of the project as its tree views get it (ProjectEventListener): what it is about, by key. */
public class ProjectEvent2 extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> data = new HashMap<>();

	public ProjectEvent2(Object source, String key, Object value) {
		super(source);
		data.put(key, value);
	}

	public Map<String, Object> getData() {
		return data;
	}
}
