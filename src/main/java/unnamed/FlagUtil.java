package unnamed;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * A view of the project (the 3D view, the map, a panorama or page view): the panel that shows it, with its
 * navigation (stations, view direction, zoom) and what it shows.
 */
public abstract class FlagUtil extends JPanel {
    private static int flag;

    public static int getFlag() {
        return flag;
    }

    public static int getFlags() {
        return flag;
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
