package unnamed;

import geometry.Vector32;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * The map view: the project seen from above, zoomed and centred over map coordinates, showing one image layer.
 * Station navigation goes to the view the map is linked to (its model).
 */
public class ProjectSource extends BaseView {
    private static final double GRID = 10.0;

    private final ViewMode mode;
    private String title;
    private String subtitle = "";
    private FlagUtil model;
    private PathResolver selection;
    private double scale = 1.0;
    private double centerX;
    private double centerY;
    private boolean fitToView;
    private boolean editingEnabled = true;
    private boolean contentVisible = true;
    private boolean previewMode;
    private final Transform transform = new Transform();
    private final Editor editor = new Editor();
    private Vector32 marker;
    private String markerLabel;
    private float markerWidth;
    private float markerHeight;

    public ProjectSource(Context context, ViewMode mode, String title) {
        this.mode = mode;
        this.title = title;
        this.fitToView = mode == ViewMode.AUTOMATIC;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitleText(String text) {
        this.title = text;
        repaint();
    }

    @Override
    public String getDescription() {
        return subtitle;
    }

    public void setSubtitleText(String text) {
        this.subtitle = text;
        repaint();
    }

    public FlagUtil getModel() {
        return model;
    }

    public void setModel(FlagUtil model) {
        this.model = model;
    }

    public PathResolver getSelection() {
        return selection;
    }

    public void setSelection(PathResolver selection) {
        this.selection = selection;
        repaint();
    }

    public PathResolver getPathResolver() {
        return selection;
    }

    /** The project of the layer shown, else the project in use. */
    public Config2 getProject() {
        return selection != null ? selection.getConfig() : ProjectRegistry.current();
    }

    public void setEditingEnabled(boolean enabled) {
        this.editingEnabled = enabled;
    }

    public void setContentVisible(boolean visible) {
        this.contentVisible = visible;
        repaint();
    }

    public void setPreviewMode(boolean preview) {
        this.previewMode = preview;
        repaint();
    }

    /** Pixels per map unit. */
    public double getScale() {
        return scale;
    }

    /** Centres the map on a point at the given scale; false when the view is already there. */
    public boolean centerOn(double x, double y, double newScale) {
        if (x == centerX && y == centerY && newScale == scale) {
            return false;
        }
        centerX = x;
        centerY = y;
        scale = newScale;
        fitToView = false;
        repaint();
        return true;
    }

    public void refreshView() {
        revalidate();
        repaint();
    }

    public void reset() {
        resetView();
    }

    /** The walk/fly navigation settings of the layer shown, or null without a layer. */
    public ViewSettings getNavigation() {
        return selection != null ? selection.getViewSettings() : null;
    }

    @Override
    public void resetView() {
        scale = 1.0;
        centerX = 0;
        centerY = 0;
        fitToView = mode == ViewMode.AUTOMATIC;
        repaint();
    }

    @Override
    public void setZoom(int zoomX, int zoomY) {
        scale = Math.min(zoomX, zoomY) / 100.0;
        fitToView = false;
        repaint();
    }

    @Override
    public void setFitToView(boolean fit) {
        this.fitToView = fit;
        repaint();
    }

    @Override
    public SceneNode getNode() {
        return model != null ? model.getNode() : null;
    }

    @Override
    public Element2 getSelectedElement() {
        return model != null ? model.getSelectedElement() : null;
    }

    @Override
    public void nextStation() {
        if (model != null) {
            model.nextStation();
        }
    }

    @Override
    public void previousStation() {
        if (model != null) {
            model.previousStation();
        }
    }

    @Override
    public void setViewDirection(Direction direction) {
        if (model != null) {
            model.setViewDirection(direction);
        }
    }

    /** Shows a layer, with the view it is linked to and a title; a null view or title keeps the current one. */
    public void load(PathResolver layer, FlagUtil linkedView, String titleText) {
        this.selection = layer;
        if (linkedView != null) {
            this.model = linkedView;
        }
        if (titleText != null) {
            this.title = titleText;
        }
        resetView();
    }

    public Transform getTransform() {
        return transform;
    }

    public Editor getEditor() {
        return editor;
    }

    /** Marks a world position (taken into the session's coordinates) with an ellipse of width x height pixels. */
    public void drawScaled(Geometry2.Position2 position, UserSession session, float width, float height) {
        marker = UserSession.toLocal(position, session);
        markerLabel = session != null ? session.getUserName() : null;
        markerWidth = width;
        markerHeight = height;
        repaint();
    }

    /** Pixels per map unit as drawn: the fitted scale when the view fits itself, else the set scale. */
    private double pixelsPerUnit() {
        return fitToView ? Math.min(getWidth(), getHeight()) / (10 * GRID) : scale;
    }

    /** The map's placement on screen. */
    public class Transform {
        public float getScaleFactor() {
            return (float) pixelsPerUnit();
        }
    }

    /** The mouse editing of the map: dragging moves it, the wheel zooms; both only while editing is enabled. */
    public class Editor extends MouseAdapter {
        private Point dragStart;

        public void initialize() {
            removeMouseListener(this);
            removeMouseMotionListener(this);
            removeMouseWheelListener(this);
            addMouseListener(this);
            addMouseMotionListener(this);
            addMouseWheelListener(this);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            dragStart = e.getPoint();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (!editingEnabled || dragStart == null) {
                return;
            }
            double s = pixelsPerUnit();
            centerOn(centerX - (e.getX() - dragStart.x) / s, centerY + (e.getY() - dragStart.y) / s, s);
            dragStart = e.getPoint();
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (editingEnabled) {
                centerOn(centerX, centerY, pixelsPerUnit() * Math.pow(1.1, -e.getPreciseWheelRotation()));
            }
        }
    }

    /** Draws the map grid (every 10 map units) round the centre, then the title lines. */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        int w = getWidth();
        int h = getHeight();
        if (contentVisible) {
            double step = GRID * (fitToView ? Math.min(w, h) / (10 * GRID) : scale);
            if (step >= 4) {
                g2.setColor(previewMode ? Color.LIGHT_GRAY : Color.GRAY);
                double ox = w / 2.0 - (centerX * step / GRID) % step;
                double oy = h / 2.0 + (centerY * step / GRID) % step;
                for (double x = ox % step; x < w; x += step) {
                    g2.drawLine((int) x, 0, (int) x, h);
                }
                for (double y = oy % step; y < h; y += step) {
                    g2.drawLine(0, (int) y, w, (int) y);
                }
            }
            g2.setColor(getBorderColor());
            g2.drawLine(w / 2 - 5, h / 2, w / 2 + 5, h / 2);
            g2.drawLine(w / 2, h / 2 - 5, w / 2, h / 2 + 5);
        }
        if (marker != null) {
            double s = pixelsPerUnit();
            int mx = (int) Math.round(w / 2.0 + (marker.x - centerX) * s);
            int my = (int) Math.round(h / 2.0 - (marker.y - centerY) * s);
            g2.setColor(getBorderColor());
            g2.drawOval(mx - Math.round(markerWidth / 2), my - Math.round(markerHeight / 2), Math.round(markerWidth),
                    Math.round(markerHeight));
            if (markerLabel != null) {
                g2.drawString(markerLabel, mx + Math.round(markerWidth / 2) + 2, my);
            }
        }
        g2.setColor(getForeground());
        int line = g2.getFontMetrics().getHeight();
        g2.drawString(title == null ? "" : title, 4, line);
        g2.drawString(subtitle, 4, 2 * line);
        if (selection != null) {
            g2.drawString(selection.getName(), 4, 3 * line);
        }
        g2.dispose();
    }
}
