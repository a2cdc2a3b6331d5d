package unnamed;

/** How a 3D view draws its scene: shaded (the default) or edges on solid faces. */
public enum ViewStyle {
    SHADED, ESON
}
