package unnamed;

import java.util.Iterator;
import java.util.stream.Stream;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PointArray;

/** The points of a cloud made into a Java3D point array with one colour per point, with their box. */
public class ShapeData {
    public final Bounds extent = new Bounds();
    public final Geometry geometry;
    public final int pointCount;
    private final int minPoints;

    /**
     * @param samples   the points
     * @param count     how many points the stream gives (the array's size)
     * @param item      the item the points belong to
     * @param grey      colour each point by the brightness of its colour, not the colour itself
     * @param byReference the array keeps the coordinate and colour arrays it is made of, so they can be changed
     * @param minPoints the fewest points that make a shape worth drawing
     */
    public ShapeData(Stream<Sample> samples, int count, SizedItem item, boolean grey, boolean byReference, int minPoints) {
        this.minPoints = minPoints;
        float[] coordinates = new float[3 * count];
        float[] colors = new float[3 * count];
        int n = 0;
        for (Iterator<Sample> it = samples.iterator(); it.hasNext() && n < count; n++) {
            Sample s = it.next();
            coordinates[3 * n] = (float) s.getX();
            coordinates[3 * n + 1] = (float) s.getY();
            coordinates[3 * n + 2] = (float) s.getZ();
            extent.include(s.getX(), s.getY(), s.getZ());
            int rgb = s.getRgb();
            float r = ((rgb >> 16) & 255) / 255f, g = ((rgb >> 8) & 255) / 255f, b = (rgb & 255) / 255f;
            if (grey) {
                r = g = b = 0.299f * r + 0.587f * g + 0.114f * b;
            }
            colors[3 * n] = r;
            colors[3 * n + 1] = g;
            colors[3 * n + 2] = b;
        }
        pointCount = n;
        if (n == 0) {
            geometry = null;
            return;
        }
        int format = GeometryArray.COORDINATES | GeometryArray.COLOR_3 | (byReference ? GeometryArray.BY_REFERENCE : 0);
        PointArray points = new PointArray(n, format);
        if (byReference) {
            points.setCapability(GeometryArray.ALLOW_REF_DATA_WRITE);
            points.setCoordRefFloat(coordinates);
            points.setColorRefFloat(colors);
        } else {
            points.setCoordinates(0, coordinates, 0, n);
            points.setColors(0, colors, 0, n);
        }
        geometry = points;
    }

    public String getName() {
        return pointCount + " points";
    }

    /** Whether there are enough points to draw. */
    public boolean isValid() {
        return geometry != null && pointCount >= minPoints;
    }
}
