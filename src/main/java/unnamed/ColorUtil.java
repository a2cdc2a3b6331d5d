package unnamed;

import java.awt.Color;

/** Colour helpers of the dialogs. */
public final class ColorUtil {
	private ColorUtil() {
	}

	/** The colour's opacity, 0 (clear) to 255. */
	public static int alphaOf(Color color) {
		return color.getAlpha();
	}
}
