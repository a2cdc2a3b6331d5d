package unnamed;

import org.jogamp.vecmath.Point3f;

/** A pose or waypoint of a route or track: its number, position, heading, type, duration and note. */
public class Item implements Exportable {
    private int index;
    private final Point3f position = new Point3f();
    private float heading;
    private String type = "";
    private long duration;
    private String note = "";
    private ProjectFile source;
    private String snapshot = "";

    public Item() {
    }

    /** A waypoint or pose of the data set {@code owner} (which the caller adds it to); heading in radians, duration in ms. */
    public Item(int index, Dataset owner, float x, float y, float z, float heading, String type, long duration,
            String note) {
        this.index = index;
        position.set(x, y, z);
        this.heading = heading;
        this.type = type;
        this.duration = duration;
        this.note = note;
    }

    public int getNumber() {
        return index;
    }

    public int getId() {
        return index;
    }

    public int getSequence() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Point3f getPosition() {
        return position;
    }

    /** Heading (turn) angle in radians. */
    public double getHeading() {
        return heading;
    }

    public double getAngle() {
        return heading;
    }

    public double getPitch() {
        return heading;
    }

    public String getType() {
        return type;
    }

    public String getAxis() {
        return type;
    }

    /** Duration (time stamp) in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public long getTimestamp() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getNote() {
        return note;
    }

    public String getComment() {
        return note;
    }

    public String getLabel() {
        return note;
    }

    /** The project file this item (the profile's entry of an opening) stands for. */
    public void setSource(ProjectFile source) {
        this.source = source;
    }

    /** Stamps the item with the time of the opening; the snapshot names it, with how far the source was read. */
    public void compute() {
        duration = System.currentTimeMillis();
        snapshot = duration + (source == null ? "" : ":" + source.getProgress());
    }

    public String getSnapshot() {
        return snapshot;
    }
}
