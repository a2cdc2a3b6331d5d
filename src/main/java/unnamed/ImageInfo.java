package unnamed;

/** A side image of a face: the image file and the width, in model units, that the image spans. */
public class ImageInfo {
    public String path;
    public double physicalWidth;

    public ImageInfo(String path, double physicalWidth) {
        this.path = path;
        this.physicalWidth = physicalWidth;
    }
}
