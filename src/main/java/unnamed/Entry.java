package unnamed;

/** One line of an object's timetable: a description with its start and end time (ms since the epoch), made at a
 * given time; an entry that is not selected is ignored by the timetable's filters. */
public class Entry {
    private final String id;
    private String description;
    private final long created;
    private final boolean selected;
    private final long start;
    private final long end;

    public Entry(String id, String description, long created, boolean selected, long start, long end) {
        this.id = id;
        this.description = description;
        this.created = created;
        this.selected = selected;
        this.start = start;
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** When the entry was made: the time of the object's calendar then. */
    public long getCreated() {
        return created;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /** End minus start, in milliseconds. */
    public long getDuration() {
        return end - start;
    }
}
