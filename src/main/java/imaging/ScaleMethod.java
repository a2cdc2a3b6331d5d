package imaging;

/** How an image is scaled: depth maps take the nearest value, never a blend of depths. */
public enum ScaleMethod {
    DEPTH_MAP
}
