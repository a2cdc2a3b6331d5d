package unnamed;

/** A row of the project explorer for a project item that is not a folder: its cells are the item's values. */
public class ResourceItem implements Exportable, Evaluator {
	private final ColoredItem item;

	public ResourceItem(ColoredItem item) {
		this.item = item;
	}

	public ColoredItem getItem() {
		return item;
	}

	@Override
	public Object evaluate(String key, String... directives) {
		return FolderNode.valueOf(item, key);
	}
}
