package unnamed;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/** Loads the program's PNG icons, each file and size once. */
public class PngIconLoader {

	private static final Map<String, PngIcon> icons = new LinkedHashMap<>();

	/** The PNG icon at url, size pixels high. */
	public static synchronized ImageIcon load(URL url, int size) {
		return icons.computeIfAbsent(url + "@" + size, key -> new PngIcon(url, size));
	}

	/** The icons loaded so far (an empty array before the first). */
	public static synchronized PngIcon[] getIcons() {
		return icons.values().toArray(new PngIcon[0]);
	}
}
