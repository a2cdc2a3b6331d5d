package unnamed;

import java.util.BitSet;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Switch;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;

/**
 * A tile: of a panorama sphere in one mode, its patch of the sphere, textured with its part of the mode's image, and
 * the patch's bounding box, under a switch that the scene view's walk turns on while it draws the tile; or a source
 * an image task renders on its own: its shape, the z-indices of the sources of its kind, and its own z-index.
 */
public class Tile implements SizedItem {
    private static final Color3f BOX_COLOR = new Color3f(1f, 1f, 0f);

    /** The switch holding the patch (child 0) and its bounding box (child 1). */
    public final Switch node = new Switch(Switch.CHILD_MASK);
    final TileMode mode;
    /** The tile's place in its grid: column + row * grid size. */
    final int cell;
    /** The corners of the patch's bounding box, in the sphere's frame. */
    final Point3d min;
    final Point3d max;
    private final int size;
    private final Appearance appearance;
    private final ColoringAttributes coloring;
    private boolean drawn;
    private boolean boxShown;
    private Color3f tint = new Color3f(1f, 1f, 1f);
    private final Shape shape;
    final List<Integer> zIndices;
    final int zIndex;

    public Tile(Shape shape, List<Integer> zIndices, int zIndex) {
        this.shape = shape;
        this.zIndices = zIndices;
        this.zIndex = zIndex;
        this.mode = null;
        this.cell = 0;
        this.min = null;
        this.max = null;
        this.size = 0;
        this.appearance = null;
        this.coloring = null;
    }

    public Shape getShape() {
        return shape;
    }

    Tile(Shape3D patch, TileMode mode, int cell, Point3d min, Point3d max, int size) {
        this.mode = mode;
        this.cell = cell;
        this.min = min;
        this.max = max;
        this.size = size;
        this.shape = null;
        this.zIndices = null;
        this.zIndex = 0;
        this.appearance = patch.getAppearance();
        this.coloring = appearance.getColoringAttributes();
        node.setCapability(Switch.ALLOW_SWITCH_WRITE);
        node.setCapability(Switch.ALLOW_SWITCH_READ);
        node.setCapability(Node.ALLOW_LOCAL_TO_VWORLD_READ);
        node.addChild(patch);
        node.addChild(SceneGraphUtil.boxLines(min, max, BOX_COLOR));
        node.setChildMask(new BitSet(2));
    }

    /** The texels of the tile's image. */
    @Override
    public int getSize() {
        return size;
    }

    /** Lets go of the tile's texture. */
    @Override
    public void release() {
        appearance.setTexture(null);
    }

    boolean isDrawn() {
        return drawn;
    }

    /** Draws the tile or not, with its bounding box or not, its image tinted with the colour (white: as it is). */
    void show(boolean drawn, boolean box, Color3f tint) {
        if (drawn != this.drawn || (drawn && box) != boxShown) {
            BitSet mask = new BitSet(2);
            mask.set(0, drawn);
            mask.set(1, drawn && box);
            node.setChildMask(mask);
            this.drawn = drawn;
            boxShown = drawn && box;
        }
        if (!tint.equals(this.tint)) {
            coloring.setColor(tint);
            this.tint = new Color3f(tint);
        }
    }
}
