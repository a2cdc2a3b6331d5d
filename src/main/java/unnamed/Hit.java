package unnamed;

import geometry.Vector32;

import java.util.List;

/** The result of a pick or a spatial query: the point hit, the object picked, the samples found there and a colour. */
public class Hit {

    private static final String[] names = new String[0];

    protected Vector32 position;
    protected Object value;
    protected List<Sample> points;
    protected int color;

    /** The obfuscator's guard array; callers go on only while it is not null. */
    public static String[] loadNames() {
        return names;
    }

    public Vector32 getPosition() {
        return position;
    }

    public Object getValue() {
        return value;
    }

    public List<Sample> getPoints() {
        return points;
    }

    public void setColor(int rgb) {
        color = rgb;
    }

    public Sample toSample() {
        return new Sample(position.x, position.y, position.z, color);
    }
}
