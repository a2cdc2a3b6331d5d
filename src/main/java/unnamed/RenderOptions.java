package unnamed;

/** Rendering options of the 3D views that GlobalFlags saves and loads with the settings. */
public class RenderOptions {
    /** Samples per pixel of the 3D views' anti-aliasing. */
    public static int sampleCount = 4;
}
