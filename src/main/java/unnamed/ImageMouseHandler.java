package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import geometry.Point2;

/**
 * Sets the scan's rotation of an import by a click on the panorama's preview: the clicked column is the heading
 * (the left edge 0 degrees, the middle 180), marked by the dialog's overlay.
 */
class ImageMouseHandler extends MouseAdapter {
    private final ImportDialog dialog;
    private final BufferedImage image;

    ImageMouseHandler(ImportDialog dialog, BufferedImage image) {
        this.dialog = dialog;
        this.image = image;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!(e.getComponent() instanceof ImageCanvas canvas)) {
            return;
        }
        Point2D p;
        try {
            p = canvas.getTransform().inverseTransform(e.getPoint(), null);
        } catch (NoninvertibleTransformException ex) {
            return;
        }
        if (p.getX() < 0 || p.getX() >= image.getWidth() || p.getY() < 0 || p.getY() >= image.getHeight()) {
            return;
        }
        dialog.angle = 2 * Math.PI * p.getX() / image.getWidth();
        if (dialog.overlay != null) {
            dialog.overlay.setOrigin(new Point2((float) p.getX(), (float) p.getY()));
        }
        dialog.showAngle(VectorMath.toDegrees(dialog.angle));
        canvas.repaint();
    }
}
