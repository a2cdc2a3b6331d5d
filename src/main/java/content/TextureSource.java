package content;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.image.TextureLoader;

/** The image of a texture, read once when first asked for, and the Java3D texture made of it. */
public final class TextureSource {
    private final Callable<BufferedImage> reader;
    private BufferedImage image;
    private CompletableFuture<Texture> texture;

    private TextureSource(Callable<BufferedImage> reader) {
        this.reader = reader;
    }

    /** A texture of the image that the reader gives (it may throw an IOException). */
    public static TextureSource of(Callable<BufferedImage> reader) {
        return new TextureSource(reader);
    }

    /** A texture of the image of the handle. */
    public static TextureSource of(ImageHandle handle) {
        return new TextureSource(handle::readImage);
    }

    /** A plain grey texture, for what has no image of its own. */
    public static TextureSource defaultTexture() {
        return new TextureSource(() -> {
            BufferedImage grey = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            grey.setRGB(0, 0, Color.GRAY.getRGB());
            return grey;
        });
    }

    /** The image, read at the first call. */
    public synchronized BufferedImage getImage() throws IOException {
        if (image == null) {
            try {
                image = reader.call();
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
            if (image == null) {
                throw new IOException("No image");
            }
        }
        return image;
    }

    /** The texture, made once in the background; it fails when the image cannot be read. */
    public synchronized CompletableFuture<Texture> load() {
        if (texture == null) {
            texture = CompletableFuture.supplyAsync(() -> {
                try {
                    return new TextureLoader(getImage()).getTexture();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        return texture;
    }
}
