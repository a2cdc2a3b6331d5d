package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Keys of the properties that models and exported products carry, and the formats their dates are written in.
 */
public final class ExportDefaults {
	/** Property of a product: path of the source document it was made from; its export goes next to it. */
	public static final String PATH_KEY = "source.path";
	/** Property of a product: the document file an export of it is linked to. */
	public static final String LINKED_FILE = "linked.file";
	/** Property of a product: the revision of the linked document file. */
	public static final String NAME_FILE = "linked.revision";
	/** Property of a model: the date of its file. */
	public static final String DATE_KEY = "date";
	/** Property of a model: the time of day of its file. */
	public static final String TIME_KEY = "time";
	/** Property of a model: the form (variant) it shows; titles name it when set. */
	public static final String DEFAULT_KEY = "form";
	public static final String DEFAULT_VALUE = "default";
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");

	private ExportDefaults() {
	}
}
