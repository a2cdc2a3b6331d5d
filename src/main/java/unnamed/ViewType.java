package unnamed;

/** The kind of a view of the project: the 3D camera view, a view from above, or a point-of-view (panorama) view. */
public enum ViewType {
    VIEW3D,
    TOP_VIEW,
    POV
}
