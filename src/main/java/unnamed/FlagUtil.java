package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A view of the project (the 3D view, the map, a panorama or page view): the panel that shows it, with its
 * navigation (stations, view direction, zoom) and what it shows.
 */
public abstract class FlagUtil extends JPanel implements ViewPanel {
    private static int flag;

    /** The Java3D canvas of a 3D view; null for views that draw in 2D. */
    protected Canvas2 viewCanvas;

    /**
     * What is drawn over the view (toolbars, fades), in drawing order; the last one gets input first. The view is
     * drawn again when one comes or goes.
     */
    private final List<InteractiveDrawable> layers = new CopyOnWriteArrayList<>() {
        @Override
        public boolean add(InteractiveDrawable layer) {
            boolean added = super.add(layer);
            redrawLater();
            return added;
        }

        @Override
        public boolean remove(Object layer) {
            boolean removed = super.remove(layer);
            redrawLater();
            return removed;
        }
    };
    private int pressX;
    private int pressY;

    {
        // a 2D view hands presses and releases to its layers (a 3D view's canvas does that itself)
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressX = e.getX();
                pressY = e.getY();
                dispatchToLayers(new Event(EventType.EVT_TYPE_MOUSE_PRESSED, pressX, pressY, pressX, pressY));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                dispatchToLayers(new Event(EventType.EVT_TYPE_MOUSE_RELEASED, e.getX(), e.getY(), pressX, pressY));
            }
        });
    }

    public static int getFlag() {
        return flag;
    }

    public static int getFlags() {
        return flag;
    }

    /** The grid mode saved under its name; DEFAULT for an unknown name. */
    public static GridMode parseGridMode(String name) {
        for (GridMode mode : GridMode.values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return GridMode.DEFAULT;
    }

    @Override
    public Canvas2 getCanvas() {
        return viewCanvas;
    }

    private ViewScene scene;

    /** The view's scene as dialogs drive it (zoom, highlight, style). */
    public ViewScene getScene() {
        if (scene == null) {
            scene = new ViewScene(this);
        }
        return scene;
    }

    public List<InteractiveDrawable> getLayers() {
        return layers;
    }

    /** A view with a Java3D canvas is a 3D view. */
    public RenderContext getRenderContext() {
        return viewCanvas != null ? RenderContext.VIEW3D : RenderContext.VIEW2D;
    }

    public abstract ProjectionType getProjection();

    public abstract void setProjection(ProjectionType projection);

    /** Draws the view again. */
    public void refreshView() {
        revalidate();
        repaint();
    }

    /**
     * Draws the layers over what the view drew. A layer still changing (draw returns true, or an animation that is a
     * future not yet done, such as a fade) has the view drawn again.
     */
    public void drawLayers(Graphics2D g) {
        boolean again = false;
        for (InteractiveDrawable layer : layers) {
            again |= layer.draw(g, getRenderContext(), this) || layer instanceof Future<?> f && !f.isDone();
        }
        if (again) {
            redrawLater();
        }
    }

    /** Has the view drawn again on the event thread (layers are drawn by the 3D renderer's thread too). */
    private void redrawLater() {
        SwingUtilities.invokeLater(this::refreshView);
    }

    /** Gives the input event to the layers, the top one first; returns whether one took it. */
    public boolean dispatchToLayers(Event event) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            InteractiveDrawable layer = layers.get(i);
            if (layer.handleInput(this) && layer instanceof Paintable p && p.accept(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g);
        if (viewCanvas == null) {
            drawLayers((Graphics2D) g);
        }
    }

    /** Shows the tool mode's cursor over the view (over its canvas in a 3D view). */
    public void setToolMode(ToolMode mode) {
        (viewCanvas != null ? viewCanvas : this).setCursor(mode.getCursor());
    }

    /** Where the view's events go: the program's context. */
    public Context getEventBus() {
        return Context.current();
    }

    /** The component preview the view embeds; none in a plain view (views that embed one override this). */
    public EditorPanel2 getEditorPanel() {
        return null;
    }

    /** Stops drawing the 3D canvas while a modal dialog is open over the view. */
    public void pauseRendering() {
        if (viewCanvas != null && viewCanvas.getView() != null) {
            // the view stops after its current frame (the renderer lets go of the canvas's surface)
            viewCanvas.getView().stopView();
        }
    }

    public void resumeRendering() {
        if (viewCanvas != null && viewCanvas.getView() != null) {
            viewCanvas.getView().startView();
        }
    }

    /** Switches the view's reaction to input on or off. */
    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public abstract String getDisplayName();

    public abstract String getDescription();

    /** Colour of the frame around the view's overlays. */
    public abstract Color getBorderColor();

    public abstract void setActive(boolean active);

    /** The scene node the view shows. */
    public abstract SceneNode getNode();

    public abstract Element2 getSelectedElement();

    /** Whether the view turns around the pivot point. */
    public abstract boolean isPivot();

    public abstract boolean isStationsShown();

    public abstract void setStationsShown(boolean shown, boolean repaint);

    public abstract boolean isPointCloudShown();

    public abstract void nextStation();

    public abstract void previousStation();

    public abstract void resetView();

    public abstract void setViewDirection(Direction direction);

    public abstract void setZoom(int zoomX, int zoomY);

    public abstract void setFitToView(boolean fit);

    /** The view as it shows now, as an image. */
    public java.awt.image.BufferedImage getImage() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, getWidth()),
                Math.max(1, getHeight()), java.awt.image.BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        paint(g);
        g.dispose();
        return image;
    }
}
