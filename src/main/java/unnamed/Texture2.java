package unnamed;

import java.awt.Color;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TransparencyAttributes;

import Config3.Color3;

/**
 * The appearance keys of the Appearances catalogue and the appearances built from them. A key holds everything an
 * appearance depends on: selection state, style key, style name, texture, colour and whether it is lit; the
 * catalogue caches one appearance per key. Style attributes are looked up under the style name first, then under
 * the style key.
 */
public final class Texture2 {

    private static final String SEPARATOR = "|";

    private Texture2() {
    }

    /**
     * The key of an appearance: the colour is the catalogue's fixed colour of the style key, else the given fill
     * colour (the selection colour for a selected vertex). A style key no attribute table knows is left out, so that
     * such appearances share one entry.
     */
    public static String a(SelectionState selectionState, String key, String styleName, String textureSpec,
            Color fillColor, Request req, boolean lit, Map<String, TransparencyAttributes> transparencies,
            Map<String, PolygonAttributes> polygons, Map<String, LineAttributes> lines,
            Map<String, PointAttributes> points, Map<String, Material> materials) {
        final Color3 c = Appearances.resolveFixedPoint(selectionState, key, fillColor);
        final boolean known = key != null && (transparencies.containsKey(key) || polygons.containsKey(key)
                || lines.containsKey(key) || points.containsKey(key) || materials.containsKey(key));
        return String.join(SEPARATOR, selectionState.name(), known ? key : "", nonNull(styleName),
                nonNull(textureSpec), c.x + " " + c.y + " " + c.z, Boolean.toString(lit));
    }

    /**
     * Builds the appearance of a key made by the other {@code a}. Lines get the style's width times the thin,
     * medium or thick factor for unselected, hovered and selected; lit shapes get a material, others a plain
     * colour. Selected and hovered shapes are tinted with the selection colour. Opaque lit appearances (faces) use the
     * catalogue's alpha test.
     */
    public static Appearance a(String appearanceKey, Map<String, TransparencyAttributes> transparencies,
            Map<String, PolygonAttributes> polygons, Map<String, LineAttributes> lines,
            Map<String, PointAttributes> points, Map<String, Material> materials, LineAttributes defaultLine,
            RenderingAttributes rendering, float thinWidth, float mediumWidth, float thickWidth, float shininess) {
        final String[] parts = appearanceKey.split("\\" + SEPARATOR, -1);
        final SelectionState state = SelectionState.valueOf(parts[0]);
        final String key = parts[1];
        final String style = parts[2];
        final String[] rgb = parts[4].split(" ");
        final Color3 color = new Color3(Float.parseFloat(rgb[0]), Float.parseFloat(rgb[1]), Float.parseFloat(rgb[2]));
        final boolean lit = Boolean.parseBoolean(parts[5]);

        final float tint;
        final float widthFactor;
        switch (state) {
        case SELECTED:
        case SELECTED_VERTEX:
            tint = 0.5f;
            widthFactor = thickWidth;
            break;
        case HOVERED:
            tint = 0.25f;
            widthFactor = mediumWidth;
            break;
        default:
            tint = 0f;
            widthFactor = thinWidth;
        }
        final Color3 selection = Appearances.colorToPoint(Appearances.selectedColor);

        final Appearance appearance = new Appearance();
        if (lit) {
            final Material found = find(materials, style, key);
            final Material m = found != null ? (Material) found.cloneNodeComponent(true)
                    : Appearances.createMaterial(Math.round(255 * color.x), Math.round(255 * color.y),
                            Math.round(255 * color.z), shininess);
            if (tint > 0f) {
                final Color3 emissive = new Color3();
                emissive.scale(tint, selection);
                m.setEmissiveColor(emissive);
            }
            appearance.setMaterial(m);
        } else {
            final Color3 plain = new Color3();
            plain.interpolate(color, selection, tint);
            appearance.setColoringAttributes(new ColoringAttributes(plain, ColoringAttributes.NICEST));
        }

        final LineAttributes line = find(lines, style, key);
        final LineAttributes width = (LineAttributes) (line != null ? line : defaultLine).cloneNodeComponent(true);
        width.setLineWidth(width.getLineWidth() * widthFactor);
        appearance.setLineAttributes(width);

        final PolygonAttributes polygon = find(polygons, style, key);
        if (polygon != null) {
            appearance.setPolygonAttributes(polygon);
        }
        final PointAttributes point = find(points, style, key);
        if (point != null) {
            appearance.setPointAttributes(point);
        }
        final TransparencyAttributes transparency = find(transparencies, style, key);
        if (transparency != null) {
            appearance.setTransparencyAttributes(transparency);
        } else if (lit) {
            // the alpha test keeps out a face's translucent fragments; an antialiased line's fragments are all translucent
            appearance.setRenderingAttributes(rendering);
        }
        return appearance;
    }

    private static <T> T find(Map<String, T> table, String style, String key) {
        final T byStyle = style.isEmpty() ? null : table.get(style);
        return byStyle != null ? byStyle : table.get(key);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
