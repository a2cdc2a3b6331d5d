package unnamed;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/** The program's images from the class path, each loaded once and kept under its key; null for a missing one. */
public class ImageStore {
    private final Map<Object, Image> images = new HashMap<>();

    public synchronized Image getImage(Object key, String resource) {
        if (!images.containsKey(key)) {
            URL url = ImageStore.class.getResource(resource);
            images.put(key, url != null ? new ImageIcon(url).getImage() : null);
        }
        return images.get(key);
    }
}
