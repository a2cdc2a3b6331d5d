/*
 * Reports a missing-state line-check finding, titled by name and line number, that is suppressed
 * whenever its text holds a non-whitespace character.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineCheckStateMissingFlag implements Finding {

	private Category state = Category.LINECHECK_STATE_MISSING;
	private String name;
	private int number;
	private int offset = -1;
	private String text = "";

	public LineCheckStateMissingFlag(String name, int number, String text) {
		this.name = name;
		this.number = number;
		if (Strings.isNotEmpty(text)) {
			this.text = text;
		}
	}

	@Override
	public Category getCategory() {
		return state;
	}

	@Override
	public boolean isSuppressed() {
		// Null or empty input leaves text empty; text of only whitespace is stored but counts as
		// blank, so this returns false.
		return Strings.isNotBlank(text);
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
