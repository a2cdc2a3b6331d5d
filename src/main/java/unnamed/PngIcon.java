package unnamed;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/** An icon read from a PNG file, scaled to the size asked for. */
public class PngIcon extends ImageIcon {

	private static final long serialVersionUID = 1L;

	/** The image at url, scaled to size pixels high (kept as it is for a size of 0 or less). */
	public PngIcon(URL url, int size) {
		super(url);
		if (size > 0 && getIconHeight() > 0 && getIconHeight() != size) {
			setImage(getImage().getScaledInstance(-1, size, Image.SCALE_SMOOTH));
		}
	}
}
