package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** An image of a scan file (an E57 images2D entry): its name, its format and the blob that holds the picture. */
public class ImageEntry {
    private final ImageStack stack;
    final String fileName;
    final ImageFormat format;
    private final Element blob;

    public ImageEntry(ImageStack stack, Node node) {
        this.stack = stack;
        Element image = (Element) node;
        fileName = XmlNodes.getString(image, "name");
        Element jpeg = (Element) image.getElementsByTagName("jpegImage").item(0);
        format = jpeg != null ? ImageFormat.JPG : ImageFormat.PNG;
        blob = jpeg != null ? jpeg : (Element) image.getElementsByTagName("pngImage").item(0);
    }

    /** Decodes the picture from its blob section (a 16-byte section header, then the data). */
    public BufferedImage read() throws IOException {
        BufferedImage image = null;
        if (blob != null) {
            long offset = ImageStack.parseLongOr(blob.getAttribute("fileOffset"), "fileOffset", true);
            int length = ImageStack.parseIntOr(blob.getAttribute("length"), "length", true);
            image = ImageIO.read(new ByteArrayInputStream(FileIO.read(stack.getFile(), FileIO.skip(offset, 16), length)));
        }
        if (image == null) {
            throw new IOException("No picture in the image " + fileName);
        }
        return image;
    }
}
