package unnamed;

import java.util.HashMap;

/** The key values of a dataset tree event as its listeners get them (the tree, the project, the dataset). */
public class EventCard extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
