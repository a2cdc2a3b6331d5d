package unnamed;

import geometry.Point2;

import java.util.Objects;

/**
 * The two reference points of an image: the pixels axisX and axisY, and the world points origin and corner that
 * they show. A field left null is not set.
 */
public class Corners {
    public Bounds origin;
    public Point2 axisX;
    public Bounds corner;
    public Point2 axisY;

    public Corners() {
    }

    public Corners(Corners other) {
        apply(other);
    }

    public void setOrigin(Bounds origin) {
        this.origin = origin;
    }

    public void setCorner(Bounds corner) {
        this.corner = corner;
    }

    public void setAxisX(Point2 axisX) {
        this.axisX = axisX;
    }

    public void setAxisY(Point2 axisY) {
        this.axisY = axisY;
    }

    /** Unsets all four points. */
    public void reset() {
        origin = null;
        axisX = null;
        corner = null;
        axisY = null;
    }

    /** Takes over copies of the points that other has set. */
    public void apply(Corners other) {
        if (other.origin != null) {
            origin = new Bounds(other.origin);
        }
        if (other.axisX != null) {
            axisX = new Point2(other.axisX);
        }
        if (other.corner != null) {
            corner = new Bounds(other.corner);
        }
        if (other.axisY != null) {
            axisY = new Point2(other.axisY);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Corners c && Objects.equals(origin, c.origin) && Objects.equals(axisX, c.axisX)
                && Objects.equals(corner, c.corner) && Objects.equals(axisY, c.axisY);
    }

    @Override
    public int hashCode() {
        return Objects.hash(origin, axisX, corner, axisY);
    }
}
