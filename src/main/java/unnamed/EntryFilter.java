/*
 * Declares boolean queries about an entry or a date, plus two switches on the filter itself.
 */
package unnamed;

import java.util.Date;

public interface EntryFilter {

	boolean isEnabled();
	boolean isStrict();

	boolean accepts(Entry entry);

	boolean acceptsBefore(Entry entry, Date date);

	boolean acceptsAfter(Entry entry, Date date);

	boolean isVisible(Entry entry);

	boolean isSelected(Entry entry);

	boolean acceptsDate(Date date);

}
