package unnamed;

/** A timetable entry that places the object: a name, a position (transform) and the start and end time. */
public class ScheduleEntry extends Entry {
    private final Geometry.Transform matrix;

    public ScheduleEntry(String id, String name, Geometry.Transform matrix, long created, boolean selected,
            long startMillis, long endMillis) {
        super(id, name, created, selected, startMillis, endMillis);
        this.matrix = matrix;
    }

    public String getName() {
        return getDescription();
    }

    public Geometry.Transform getMatrix() {
        return matrix;
    }

    public long getStartMillis() {
        return getStart();
    }

    public long getEndMillis() {
        return getEnd();
    }
}
