package unnamed;

/** The zoom of a view (a zoom factor and angle) and the scale it shows its scene at. */
public class ViewState {
    private Range zoom;
    private float scale = 1f;

    public ViewState() {
    }

    public ViewState(Range zoom, float scale) {
        this.zoom = zoom;
        this.scale = scale;
    }

    public void setZoom(Float factor, Float angle) {
        zoom = new Range(factor, angle);
    }

    /** The zoom: x the factor, y the angle; factor 1 and angle 0 until one is set. */
    public java.awt.geom.Point2D getZoom() {
        return zoom == null ? new java.awt.geom.Point2D.Double(1, 0)
                : new java.awt.geom.Point2D.Double(zoom.getMin(), zoom.getMax());
    }

    /** The size a unit of the scene is shown at: the scale times the zoom factor, both ways. */
    public java.awt.geom.Rectangle2D getSize() {
        double side = scale * getZoom().getX();
        return new java.awt.geom.Rectangle2D.Double(0, 0, side, side);
    }
}
