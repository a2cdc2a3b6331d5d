package unnamed;

/** How a 3D view draws its scene: edges on solid faces. */
public enum ViewStyle {
    ESON
}
