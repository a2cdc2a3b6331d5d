package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.utils.image.TextureLoader;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Color4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.TexCoord2f;

/**
 * Builds the tiles of one mode of a panorama sphere of the radius: each a patch of the sphere, seen from its centre,
 * textured with its part of the mode's image (column 0 of the grid starts at longitude 0, row 0 at the top).
 */
public class TileBuilder {
    /** Quads per side of a patch. */
    private static final int SEGMENTS = 8;

    private final SphereModel model;
    private final TileMode mode;
    private final float radius;
    private final SceneView owner;
    private final LayerKind layer;

    public TileBuilder(SphereModel model, TileMode mode, float radius, SceneView owner, LayerKind layer) {
        this.model = model;
        this.mode = mode;
        this.radius = radius;
        this.owner = owner;
        this.layer = layer;
    }

    /** The tile of the grid's column tx and row ty; its node carries the scene view as user data. */
    public Tile build(int tx, int ty) {
        long start = System.nanoTime();
        BufferedImage image;
        try {
            image = model.getImages(mode, layer).getImage();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int dim = model.getGridSize();
        int x0 = tx * image.getWidth() / dim;
        int y0 = ty * image.getHeight() / dim;
        // a copy: the texture loader reads a sub-image's raster from the whole image's start
        BufferedImage part = new BufferedImage(Math.max(1, (tx + 1) * image.getWidth() / dim - x0),
                Math.max(1, (ty + 1) * image.getHeight() / dim - y0), BufferedImage.TYPE_INT_RGB);
        part.createGraphics().drawImage(image.getSubimage(x0, y0, part.getWidth(), part.getHeight()), 0, 0, null);

        QuadArray quads = new QuadArray(SEGMENTS * SEGMENTS * 4, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);
        Point3d min = new Point3d(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        Point3d max = new Point3d(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        int[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        int v = 0;
        for (int i = 0; i < SEGMENTS; i++) {
            for (int j = 0; j < SEGMENTS; j++) {
                for (int[] c : corners) {
                    double s = (i + c[0]) / (double) SEGMENTS;
                    double t = (j + c[1]) / (double) SEGMENTS;
                    double lon = 2 * Math.PI * (tx + s) / dim;
                    double lat = Math.PI / 2 - Math.PI * (ty + t) / dim;
                    Point3d p = new Point3d(-radius * Math.cos(lat) * Math.sin(lon), radius * Math.sin(lat),
                            radius * Math.cos(lat) * Math.cos(lon));
                    quads.setCoordinate(v, p);
                    quads.setTextureCoordinate(0, v++, new TexCoord2f((float) s, (float) (1 - t)));
                    min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
                    max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
                }
            }
        }
        Appearance appearance = new Appearance();
        appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
        Texture texture = new TextureLoader(part).getTexture();
        texture.setBoundaryModeS(Texture.CLAMP_TO_EDGE);
        texture.setBoundaryModeT(Texture.CLAMP_TO_EDGE);
        texture.setMagFilter(Texture.BASE_LEVEL_LINEAR);
        texture.setMinFilter(Texture.BASE_LEVEL_LINEAR);
        appearance.setTexture(texture);
        appearance.setTextureAttributes(new TextureAttributes(TextureAttributes.MODULATE, new Transform3D(), new Color4f(), TextureAttributes.NICEST));
        ColoringAttributes coloring = new ColoringAttributes(new Color3f(1f, 1f, 1f), ColoringAttributes.NICEST);
        coloring.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
        appearance.setColoringAttributes(coloring);
        appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0f));

        Tile tile = new Tile(new Shape3D(quads, appearance), mode, tx + ty * dim, min, max, part.getWidth() * part.getHeight());
        tile.node.setUserData(owner);
        RenderStats.getTriangleStats().accept((System.nanoTime() - start) / 1e6 / (2 * SEGMENTS * SEGMENTS));
        return tile;
    }
}
