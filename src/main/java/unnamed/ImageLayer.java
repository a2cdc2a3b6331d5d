package unnamed;

import java.nio.file.Path;

/** The image files of an element's tile set: the source image itself, and its secondary and thumbnail layers beside it. */
public enum ImageLayer {
    SOURCE(""),
    PRIMARY(""),
    SECONDARY("_secondary"),
    THUMB("_thumb");

    private final String suffix;

    ImageLayer(String suffix) {
        this.suffix = suffix;
    }

    /** The layer's file of an image: {@code name<suffix>.ext} in the image's folder. */
    public Path fileOf(Path image) {
        String name = image.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return image.resolveSibling(dot < 0 ? name + suffix : name.substring(0, dot) + suffix + name.substring(dot));
    }
}
