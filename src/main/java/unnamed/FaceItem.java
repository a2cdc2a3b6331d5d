package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A polyline document: points in scene coordinates (metres), open or closed, drawn with a half width. Reports list
 * it with its length and width, and export it segment by segment.
 */
public class FaceItem extends Document3 {

    protected final List<Bounds> points = new ArrayList<>();
    protected boolean closed;
    /** Half the width of the drawn line, in metres. */
    protected double width;

    public FaceItem(String name, List<Bounds> points, boolean closed, double width) {
        this.name = name;
        this.points.addAll(points);
        this.closed = closed;
        this.width = width;
    }

    /** The points; with {@code placed}, moved by the document's placement. */
    public List<Bounds> getPoints(boolean placed) {
        List<Bounds> result = new ArrayList<>();
        for (Bounds p : points) {
            Bounds q = new Bounds(p);
            if (placed && placement != null) {
                placement.transform(q);
            }
            result.add(q);
        }
        return result;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Half the line's width; with {@code placed}, scaled by the document's placement. */
    public double getWidth(boolean placed) {
        return placed && placement != null ? width * placement.getScale() : width;
    }

    /** The box of the placed points. */
    @Override
    public Bounds getBounds() {
        Bounds box = new Bounds();
        for (Bounds p : getPoints(true)) {
            box.include(p.x, p.y, p.z);
        }
        return box;
    }

    /** The length along the placed points, back to the first one when closed, in metres. */
    public double getLength() {
        List<Bounds> p = getPoints(true);
        double length = 0.0;
        int count = p.size() + (closed && p.size() > 1 ? 1 : 0);
        for (int i = 1; i < count; i++) {
            length += p.get(i - 1).distance(p.get(i % p.size()));
        }
        return length;
    }

    /** The report line: name, length (m) and width (mm, scaled by the matrix), then the description when detailed. */
    @Override
    public void appendLines(List<String> lines, int depth, FileStats root, Geometry2.Matrix2 matrix, String separator,
            boolean detailed, boolean complete) {
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(getName())
                .append(separator).append(ReportExporter2.formatValue(getLength()))
                .append(separator).append(ReportExporter2.formatScaled(2.0 * getWidth(true), matrix));
        if (detailed && getDescription() != null) {
            line.append(separator).append(getDescription());
        }
        lines.add(line.toString());
    }
}
