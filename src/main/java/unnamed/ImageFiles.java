package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Writes images to files. */
public class ImageFiles {

    /** Writes the image in the format to the path; false (and a log line) when it could not. */
    public static boolean write(BufferedImage image, String path, ImageFormat format) {
        try {
            return ImageIO.write(image, format.getExtension().substring(1), new File(path));
        } catch (IOException e) {
            AppLog.log.error(AppLog.formatException(e));
            return false;
        }
    }
}
