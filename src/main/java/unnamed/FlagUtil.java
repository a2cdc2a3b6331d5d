package unnamed;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * A view of the project (the 3D view, the map, a panorama or page view): the panel that shows it, with its
 * navigation (stations, view direction, zoom) and what it shows.
 */
public abstract class FlagUtil extends JPanel {
    private static int flag;

    /** The Java3D canvas of a 3D view; null for views that draw in 2D. */
    protected Canvas2 viewCanvas;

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

    public Canvas2 getCanvas() {
        return viewCanvas;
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
}
