package unnamed;

import geometry.Vector32;

import java.util.List;

/** The result of a pick or a spatial query: the point hit, the object picked, the samples found there and a colour. */
public class Hit implements Component2, InteractionInput {

    private static final String[] names = new String[0];

    protected Vector32 position;
    protected Object value;
    protected List<Sample> points;
    protected int color;
    protected Triangle geometry;
    protected InputKind kind;
    /** The mark a selection tool shows at the picked point, null when none. */
    public SelectionTool.Marker marker;

    public Hit() {
    }

    /** A hit of a pick ray: the point, the scene object picked there and the face of it that the ray met. */
    public Hit(Vector32 position, Object value, Triangle geometry) {
        this.position = position;
        this.value = value;
        this.geometry = geometry;
    }

    /** A point given as an input of a pick, in the way it was given. */
    public Hit(Vector32 position, InputKind kind) {
        this.position = position;
        this.kind = kind;
    }

    /** The obfuscator's guard array; callers go on only while it is not null. */
    public static String[] loadNames() {
        return names;
    }

    public Vector32 getPosition() {
        return position;
    }

    public Vector32 getPoint() {
        return position;
    }

    /** The face the ray met, null when the pick found no face. */
    public Triangle getGeometry() {
        return geometry;
    }

    public Intersection getIntersection() {
        return position == null ? null : new Intersection(position);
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
