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
}
