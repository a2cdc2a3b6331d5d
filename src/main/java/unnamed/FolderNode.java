package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A folder of the project explorer: a project item with children. Typing in the explorer filters the folder's
 * rows by name (filter mode 1; 0 shows all); catalog templates apply to it; the explorer's image brightness and
 * contrast are kept here.
 */
public class FolderNode extends Document3 implements Exportable, Evaluator {
	/** The column keys the folder answers besides the item's attributes. */
	public static final String NAME = "name", TYPE = "type", SEARCH = "searchAndFilter", FILTER = "filter";
	private static double brightness = 1.0;
	private static double contrast = 1.0;
	private final ColoredItem item;
	private final Map<ColoredItem, FolderNode> folders = new HashMap<>();
	private String filter = "";
	private int filterMode;
	private String view = "";

	public FolderNode(ColoredItem item) {
		this.item = item;
		setName(item.getName() == null ? "" : item.getName());
	}

	public ColoredItem getItem() {
		return item;
	}

	public static double getBrightness() {
		return brightness;
	}

	public static void setBrightness(double value) {
		brightness = value;
	}

	public static double getContrast() {
		return contrast;
	}

	public static void setContrast(double value) {
		contrast = value;
	}

	/** Mode 0 clears the filter; the explorer shows the change. */
	public void setFilterMode(int mode) {
		filterMode = mode;
		if (mode == 0) {
			filter = "";
		}
		ProjectRegistry.getInstance().fireUpdated(this);
	}

	public int getFilterMode() {
		return filterMode;
	}

	/** The filter typed so far. */
	@Override
	public String getSearchText() {
		return filter;
	}

	/** Filters the folder's rows by the text; the explorer shows the result. */
	@Override
	public boolean search(String text, boolean ignoreCase, boolean partial) {
		filter = text;
		filterMode = text.isEmpty() ? 0 : 1;
		ProjectRegistry.getInstance().fireUpdated(this);
		return !getFilteredNames().isEmpty();
	}

	private boolean shows(ColoredItem child) {
		String name = String.valueOf(child.getText()).toLowerCase(Locale.ROOT);
		return filterMode == 0 || name.contains(filter.toLowerCase(Locale.ROOT)) || !child.isLeaf();
	}

	/** The names of the children the filter lets through. */
	public List<String> getFilteredNames() {
		List<String> names = new ArrayList<>();
		item.forEachChild(c -> {
			if (shows(c)) {
				names.add(c.getName());
			}
		});
		return names;
	}

	@Override
	public Bundle buildTree(boolean finish) {
		Bundle bundle = new Bundle();
		bundle.add(new NodeWrapper(this));
		item.forEachChild(c -> {
			if (!shows(c)) {
				return;
			}
			if (c.isLeaf()) {
				bundle.add(new ResourceItem(c).buildTree(false));
			} else {
				bundle.add(folders.computeIfAbsent(c, FolderNode::new).buildTree(false));
			}
		});
		if (finish) {
			bundle.finish();
		}
		return bundle;
	}

	/** The templates of the project's catalog that apply to the folder (the one its index names). */
	public List<Element2> getTemplates() {
		List<Element2> list = new ArrayList<>();
		Catalog catalog = getCatalog();
		Element2 element = catalog == null ? null : catalog.findElement(getIndexName());
		if (element != null) {
			list.add(element);
		}
		return list;
	}

	/** The catalog element the folder is indexed by (its "index" attribute), or "". */
	public String getIndexName() {
		String index = item.getAttribute("index");
		return index == null ? "" : index;
	}

	public Catalog getCatalog() {
		UserSession session = AppHolder.getInstance().getSession();
		return session == null ? null : session.getCatalog();
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
		ProjectRegistry.getInstance().fireUpdated(this);
	}

	/** Reading (level below 2) is always allowed, changing only on an item that is not read-only. */
	public boolean hasAccess(byte level) {
		return level < 2 || !item.isReadOnly();
	}

	@Override
	public Object evaluate(String key, String... directives) {
		if (SEARCH.equals(key)) {
			return filter;
		}
		if (FILTER.equals(key)) {
			return filterMode == 0 ? "" : "filtered";
		}
		return valueOf(item, key);
	}

	/** A project item's value for a column key: its name, type name or attribute. */
	static Object valueOf(ColoredItem item, String key) {
		if (NAME.equals(key)) {
			return item.getText();
		}
		return TYPE.equals(key) ? item.getTypeName() : item.getAttribute(key);
	}
}
