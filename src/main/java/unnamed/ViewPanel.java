package unnamed;

/** A view with a Java3D canvas (null for a view that draws in 2D). */
public interface ViewPanel {
    Canvas2 getCanvas();
}
