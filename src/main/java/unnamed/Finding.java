/*
 * Read-only accessors for a finding's category, suppression flag, title, line number and named
 * listener map.
 */
package unnamed;

import java.util.EventListener;
import java.util.Map;

public interface Finding {

	Category getCategory();
	boolean isSuppressed();
	String getTitle();
	int getLineNumber();
	Map<String, EventListener> getProperties();

}
