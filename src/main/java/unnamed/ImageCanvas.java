package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Shows an image scaled to fit the panel and centred, or a text while there is none. Painting goes through
 * {@link #update(Graphics)}, so subclasses draw over the image there; mouse events reach the subclass's handlers.
 */
public class ImageCanvas extends JComponent implements MouseListener, MouseMotionListener {
    private BufferedImage image;
    private final String emptyText;

    /**
     * @param name the component's name
     * @param emptyText shown while there is no image
     */
    public ImageCanvas(BufferedImage image, String name, String emptyText) {
        this.image = image;
        this.emptyText = emptyText;
        setName(name);
        setOpaque(true);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public ImageCanvas(BufferedImage image, String name, String emptyText, Color background) {
        this(image, name, emptyText);
        setBackground(background);
    }

    /** Layers drawn over the image, first to last. */
    private final java.util.List<ImageOverlay> layers = new java.util.ArrayList<>();

    /** Puts the layer at the index of the layers drawn over the image; {@code repaint} draws the canvas again. */
    public void addLayer(int index, ImageOverlay layer, boolean repaint) {
        layers.add(index, layer);
        if (repaint) {
            repaint();
        }
    }

    /** Takes all layers away. */
    public void clear() {
        layers.clear();
        repaint();
    }

    public void setImage(BufferedImage image) {
        this.image = image;
        repaint();
    }

    /** Maps image pixels to this component's coordinates (identity while there is no image). */
    public AffineTransform getTransform() {
        AffineTransform t = new AffineTransform();
        if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return t;
        }
        Insets in = getInsets();
        double w = getWidth() - in.left - in.right;
        double h = getHeight() - in.top - in.bottom;
        double scale = Math.max(0.0, Math.min(w / image.getWidth(), h / image.getHeight()));
        t.translate(in.left + (w - scale * image.getWidth()) / 2.0, in.top + (h - scale * image.getHeight()) / 2.0);
        t.scale(scale, scale);
        return t;
    }

    @Override
    public void paint(Graphics g) {
        update(g);
    }

    @Override
    public void update(Graphics g) {
        super.paint(g);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (image != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.drawImage(image, getTransform(), null);
            for (ImageOverlay layer : layers) {
                layer.paint(g2, getTransform());
            }
            g2.dispose();
        } else if (emptyText != null && !emptyText.isEmpty()) {
            g.setColor(getForeground());
            FontMetrics fm = g.getFontMetrics();
            g.drawString(emptyText, (getWidth() - fm.stringWidth(emptyText)) / 2,
                    (getHeight() + fm.getAscent()) / 2);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        repaint();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        repaint();
    }
}
