package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import geometry.Point2;

/**
 * Drawn over the preview of a panorama in the import dialog: the column of the scan's heading, a vertical line through
 * the whole image at the origin (the clicked point), and a cross at the origin.
 */
public class ImageOverlay {
    private final BufferedImage image;
    private final Point2 origin = new Point2();

    public ImageOverlay(BufferedImage image) {
        this.image = image;
    }

    public Point2 getOrigin() {
        return origin;
    }

    /** The point (image pixels) the heading goes through. */
    public void setOrigin(Point2 origin) {
        this.origin.set(origin);
    }

    /** Draws the line and the cross; {@code t} maps image pixels to the canvas. */
    public void paint(Graphics2D g, AffineTransform t) {
        Point2D top = t.transform(new Point2D.Double(origin.x, 0), null);
        Point2D bottom = t.transform(new Point2D.Double(origin.x, image.getHeight()), null);
        Point2D at = t.transform(new Point2D.Double(origin.x, origin.y), null);
        g.setColor(Color.RED);
        g.setStroke(new BasicStroke(2f));
        g.draw(new Line2D.Double(top, bottom));
        g.draw(new Line2D.Double(at.getX() - 6, at.getY(), at.getX() + 6, at.getY()));
    }
}
