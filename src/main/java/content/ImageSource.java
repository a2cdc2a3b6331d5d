package content;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import javax.imageio.ImageIO;

import unnamed.ResourceKind;
import unnamed.ResourceLocator;

/** Where an image is read from: a resource of the program's package, a file, or an image held in memory. */
public final class ImageSource {

    private final ResourceKind kind;
    private final Path path;
    private final BufferedImage image;

    private ImageSource(ResourceKind kind, Path path, BufferedImage image) {
        this.kind = kind;
        this.path = path;
        this.image = image;
    }

    public static ImageSource of(ResourceKind kind, Path path) {
        return new ImageSource(kind, path, null);
    }

    static ImageSource of(BufferedImage image) {
        return new ImageSource(null, null, image);
    }

    /** Whether there is an image to read. */
    public boolean exists() {
        if (image != null) {
            return true;
        }
        return kind == ResourceKind.APP_PACKAGE ? ResourceLocator.getPathUrl(path) != null : Files.isReadable(path);
    }

    /** Opens the resource or file as a stream. */
    InputStream open() throws IOException {
        if (kind == ResourceKind.APP_PACKAGE) {
            URL url = ResourceLocator.getPathUrl(path);
            if (url == null) {
                throw new IOException("No resource " + path);
            }
            return url.openStream();
        }
        return Files.newInputStream(path);
    }

    /** Reads the image. */
    public BufferedImage read() throws IOException {
        if (image != null) {
            return image;
        }
        BufferedImage read;
        if (kind == ResourceKind.APP_PACKAGE) {
            URL url = ResourceLocator.getPathUrl(path);
            if (url == null) {
                throw new IOException("No resource " + path);
            }
            read = ImageIO.read(url);
        } else {
            try (InputStream in = Files.newInputStream(path)) {
                read = ImageIO.read(in);
            }
        }
        if (read == null) {
            throw new IOException("No readable image in " + path);
        }
        return read;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSource other && other.kind == kind && Objects.equals(other.path, path) && other.image == image;
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, path, image == null ? 0 : System.identityHashCode(image));
    }

    @Override
    public String toString() {
        return image != null ? "memory image" : kind + ":" + path;
    }
}
