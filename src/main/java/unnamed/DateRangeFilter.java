package unnamed;

import java.util.Date;

/**
 * The timetable filter of the schedule window: entries within a date range (from and to may be open), and with
 * {@code selectedOnly} only the selected entries. Strict: the whole entry lies in the range; else it overlaps it.
 */
public class DateRangeFilter implements EntryFilter {
    private final Date from;
    private final Date to;
    private final boolean selectedOnly;
    private final boolean strict;

    public DateRangeFilter(Date from, Date to, boolean selectedOnly, boolean strict) {
        this.from = from;
        this.to = to;
        this.selectedOnly = selectedOnly;
        this.strict = strict;
    }

    @Override
    public boolean isEnabled() {
        return from != null || to != null || selectedOnly;
    }

    @Override
    public boolean isStrict() {
        return strict;
    }

    @Override
    public boolean accepts(Entry entry) {
        return !isEnabled() || isVisible(entry) && isSelected(entry);
    }

    /** Whether the entry is over by the date (strict), or has begun by then. */
    @Override
    public boolean acceptsBefore(Entry entry, Date date) {
        return (strict ? entry.getEnd() : entry.getStart()) <= date.getTime();
    }

    /** Whether the entry begins at the date or later (strict), or still runs then. */
    @Override
    public boolean acceptsAfter(Entry entry, Date date) {
        return (strict ? entry.getStart() : entry.getEnd()) >= date.getTime();
    }

    /** Whether the entry falls in the date range. */
    @Override
    public boolean isVisible(Entry entry) {
        return (from == null || acceptsAfter(entry, from)) && (to == null || acceptsBefore(entry, to));
    }

    @Override
    public boolean isSelected(Entry entry) {
        return !selectedOnly || entry.isSelected();
    }

    @Override
    public boolean acceptsDate(Date date) {
        return (from == null || !date.before(from)) && (to == null || !date.after(to));
    }
}
