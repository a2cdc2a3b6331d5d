package unnamed;

/** How a 3D view draws its scene: ESON shades it with the scene's lights. */
public enum RenderMode {
	ESON
}
