package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The page view the main window's page dock shows: the page element's image fitted to the view, mirrored when
 * flipped, in grey when the colour layer is off, and drawn coarsely as a preview.
 */
public class PageView extends ActiveDocument {
    private ProjectionType projection = ProjectionType.PERSPECTIVE;

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        BufferedImage image = readImage();
        if (image == null) {
            return;
        }
        if (getLayerKind().getKind() != ColorScheme.COLOR) {
            image = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null).filter(image, null);
        }
        if (isPreview()) {
            BufferedImage small = new BufferedImage(Math.max(1, image.getWidth() / 8), Math.max(1, image.getHeight() / 8),
                    BufferedImage.TYPE_INT_RGB);
            small.getGraphics().drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
            image = small;
        }
        double s = Math.min(getWidth() / (double) image.getWidth(), getHeight() / (double) image.getHeight());
        int w = (int) (image.getWidth() * s);
        int h = (int) (image.getHeight() * s);
        int x = (getWidth() - w) / 2;
        g.drawImage(image, isFlipped() ? x + w : x, (getHeight() - h) / 2, isFlipped() ? -w : w, h, null);
    }

    private BufferedImage readImage() {
        try {
            return getElement() == null ? null : ImageIO.read(getElement().getSourceFile().toFile());
        } catch (IOException e) {
            AppLog.log.warn("Cannot read page " + getElement().getSourceFile() + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    public ProjectionType getProjection() {
        return projection;
    }

    @Override
    public void setProjection(ProjectionType projection) {
        this.projection = projection;
    }

    @Override
    public String getDisplayName() {
        return getElement() == null ? Messages.get("Page") : getElement().getTitle();
    }

    @Override
    public String getDescription() {
        return getElement() == null ? "" : Element2.describe(getElement());
    }

    @Override
    public Color getBorderColor() {
        return Color.GRAY;
    }

    @Override
    public void setActive(boolean active) {
        setOpen(active);
    }

    @Override
    public SceneNode getNode() {
        return null;
    }

    @Override
    public Element2 getSelectedElement() {
        return getElement();
    }

    @Override
    public boolean isPivot() {
        return false;
    }

    @Override
    public boolean isStationsShown() {
        return false;
    }

    @Override
    public void setStationsShown(boolean shown, boolean repaint) {
    }

    @Override
    public boolean isPointCloudShown() {
        return false;
    }

    @Override
    public void nextStation() {
        redo();
    }

    @Override
    public void previousStation() {
        undo();
    }

    @Override
    public void resetView() {
        reload();
    }

    @Override
    public void setViewDirection(Direction direction) {
    }

    @Override
    public void setZoom(int zoomX, int zoomY) {
    }

    @Override
    public void setFitToView(boolean fit) {
    }
}
