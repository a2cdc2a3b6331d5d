/*
 * Reports a locator-check finding that is suppressed exactly when its text names a locator that
 * LocatorLookup finds in the given catalog; title and line number come from the constructor.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LocatorCheckResult implements Finding {

	private Category state = Category.LOCATORCHECK_NOT_FOUND;
	private String name;
	private int number;
	private int offset = -1;
	private String text = "";
	private boolean found;
	private boolean enabled =true;

	public LocatorCheckResult(String name, int number, String text, Catalog template, boolean enabled) {

		// Delegates to the four-argument constructor, which performs the lookup, then replaces the
		// default true enabled value.
		this(name, number, text, template);
		this.enabled = enabled;

	}


	public LocatorCheckResult(String name, int number, String text, Catalog template) {
		this.name = name;
		this.number = number;
		Element2 locatorDefinition = null;
		// The lookup runs only for non-empty text, so null or empty text leaves found false and
		// the finding is never suppressed.
		if (Strings.isNotEmpty(text)) {
			this.text = text;

			locatorDefinition = LocatorLookup.lookup(text, template);
		}
		found = locatorDefinition != null;

	}

	@Override
	public Category getCategory() {
		return state;
	}

	@Override
	public boolean isSuppressed() {
		return found;
	}

	@Override
	public Map<String, EventListener> getProperties() {
		return new HashMap<>();
	}

	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public int getLineNumber() {
		return number;
	}

}
