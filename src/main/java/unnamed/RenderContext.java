package unnamed;

/** The kind of view something is drawn in: a 2D plan view or the 3D scene view. */
public enum RenderContext {
    VIEW2D,
    VIEW3D
}
