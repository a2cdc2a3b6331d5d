package unnamed;

/** The key values of an event of a dataset pane, as the dataset tree gets it (project, datasets, dataset). */
public class EventPane extends EventCard {
	private static final long serialVersionUID = 1L;
}
