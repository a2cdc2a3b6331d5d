package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;
import org.junit.jupiter.api.Test;

import geometry.Vector32;

/** The 3D look of the views: the appearance catalogue, and the axis/plane snapping of the edit state with its guides. */
class AppearanceTest {

    private static Color3f colorOf(Shape3D shape) {
        Color3f c = new Color3f();
        shape.getAppearance().getColoringAttributes().getColor(c);
        return c;
    }

    @Test
    void snapsToAxisAndPlaneLocksAndDrawsTheGuides() {
        Appearances.applySettings(null);
        Bounds end = new Bounds(0, 0, 0);
        // X and Z locked: the XZ plane, unless the point is within 0.1 rad of one of its axes
        assertEquals(new Vector32(3, 0, 2), FontRenderer.snapPoint(new Bounds(3, 0.2f, 2), end, null, true, false, true, false));
        assertTrue(FontRenderer.registry.containsKey(FontRenderer.KEY_PLANE_XZ));
        assertEquals(new Vector32(3, 0, 0), FontRenderer.snapPoint(new Bounds(3, 0.05f, 0.1f), end, null, true, false, true, false));
        assertTrue(FontRenderer.registry.containsKey(FontRenderer.KEY_AXIS_X));

        FontRenderer.snapPoint(new Bounds(3, 0.2f, 2), end, null, true, false, true, false);
        BranchGroup group = new BranchGroup();
        FontRenderer.drawBoundary(group, null, false, false, "", Color.WHITE, null, null);
        // the X and Z axis lines in their axis colours, two projection lines and the outline
        assertEquals(5, group.numChildren());
        assertEquals(new Color3f(1, 0, 0), colorOf((Shape3D) group.getChild(0)));
        assertEquals(new Color3f(0, 0, 1), colorOf((Shape3D) group.getChild(1)));
        assertEquals(new Color3f(1, 1, 1), colorOf((Shape3D) group.getChild(4)));
    }

    @Test
    void catalogueGivesEachStyleAndSelectionStateItsLook() {
        AppContext context = new AppContext();
        context.getSettings().put("lineWidth", 1.5);
        context.getSettings().put("wireframe", Boolean.FALSE);
        Appearances.applySettings(context);
        Appearances catalogue = new Appearances();

        Appearance plain = catalogue.getAppearance(SelectionState.UNSELECTED, "projection", "", null, Color.GREEN, null, false);
        assertSame(plain, catalogue.getAppearance(SelectionState.UNSELECTED, "projection", "", null, Color.GREEN, null, false));
        assertEquals(LineAttributes.PATTERN_DOT, plain.getLineAttributes().getLinePattern());
        assertEquals(3f, plain.getLineAttributes().getLineWidth(), 1e-6);
        Appearance selected = catalogue.getAppearance(SelectionState.SELECTED, "projection", "", null, Color.GREEN, null, false);
        assertEquals(6f, selected.getLineAttributes().getLineWidth(), 1e-6);
        Color3f green = new Color3f();
        plain.getColoringAttributes().getColor(green);
        Color3f tinted = new Color3f();
        selected.getColoringAttributes().getColor(tinted);
        assertEquals(new Color3f(0, 1, 0), green);
        assertNotEquals(green, tinted);

        Appearance sphere = catalogue.createAppearance("sphere", false, false, -1f, "", null, Color.GRAY, null, true);
        assertEquals(0.3f, sphere.getTransparencyAttributes().getTransparency(), 1e-6);
        assertEquals(0.5f, catalogue.createAppearance("sphere", false, false, 0.5f, "", null, Color.GRAY, null, true)
                .getTransparencyAttributes().getTransparency(), 1e-6);
        assertEquals(1f, catalogue.createAppearance("sphere", false, false, 0.5f, "hidden", null, Color.GRAY, null, true)
                .getTransparencyAttributes().getTransparency(), 1e-6);

        context.getSettings().put("wireframe", Boolean.TRUE);
        assertEquals(PolygonAttributes.POLYGON_LINE, catalogue.createAppearance("face", false, false, -1f, "", null,
                Color.GRAY, null, true).getPolygonAttributes().getPolygonMode());
    }
}
