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
}
