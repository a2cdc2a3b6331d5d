package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;

import Config3.Color3;

public class Appearances {

    private static final String[] strings;

    // Decodes the string table: length-prefixed chunks, XOR-masked per block.
    static {
        final String[] table = new String[105];
        int count = 0;
        String data = "\u0015\u0013\u001f+Dl!\n\u001c'\u0015$VL+\n\u0009\u001f\u0006\u000e\u000f\u0009)@a\u0009\u0003\u0002\n(vl%\n\u0003\u0005\n\u000f\u0000$Q\u0005\u0014\u0009\u00189@\n\u001e'\u0015$VL+\n\u0009\u001f\n\u0016\u0014\u0002'@l0\u000f\u0009\u0003\u0009\u0003\u001e\u0019(K|-\u0009\u0008\u0004\u000b\u0003\u001e%\u0004\u0007\u001e\u0004>\u0004\n\u000f\u0003(\u0009\u0015\u0003\u0001(F{-\u0009\u0008\n\u0016\u0009\u0004#Q\\'\u0007\n\u0008\u000c\u0005\u0009\u0003>Q}1\u0005\u0012\u0004\"K\u0006\u000f\u0008\u001e$Aj\u0007\u0016\u0014\u0002+Lc!\u0009\u000f\u0008\u001b$Vf&\n\u0003\u0005\u0005\n\u000c>M\u0005\u0012\u0009\u001f8V\u0005\u0000\u0007\u0009(A\u0006\u001fF\u000c5L|\u0014'\u0016\u001d(D}%\u0008\u0005\u0008>\u0005l%\u0005\u000e\u0008)\u001f/\u0009\n\u000f\u0003(rf \u0012\u000e\u0004\u001c\u0009\u0003(\u0006\u0010\u0009\u00018Hj\u0007\u0009\u0010\u0008?In=\u0004\u0005\u0009\u0003(\u0007\u0015\u0003\u000e9L`*\u0009\u0003\u0008\u0009mU`-\u0008\u0012\u0005\u0016\n\u000c#@\u0006\u000e\u000f\u0009)@a";
        int dataLength = data
                .length();
        int chunkLength = '\u0007';
        int position = -1;
        int key = 48;
        boolean lastBlock = false;
        while (true) {
            position++;
            table[count++] = decode(
                    data.substring(position, position + chunkLength), key);
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            data = "decC*\u000b\u000e`eiB\u0007{muI&\u000bI\u0007hiaF:\u0009Z\u0005\u007fckN+\u0005kdhT;\n|cnI;6Mm`b\u0005i~uH=\u0006omjB=\u0004\u0009\u007fdnI&\u000bK\u007f\u007f\u000bziuS*\u001d}omkB\u0006nyeE#\u0000\u0008oukN!\u0001K~\no`hR+EFy`k\u0011m`wO.1K\u007fxAR!\u0006Zeci\u000em`wO.1K\u007fxQF#\u0010K\u0006hcsS*\u0001\u0011m`wO.1K\u007fxAR!\u0006Zeci\u0009jmdB\u001c\u0006O`i\u0003nc\u007f\u0007j~rT;\u0010C\u0009xckB=\u0004@oi\u0006\u007f|oB=\u0000\u0008|ck^#\u000c@i\u0005k`fT<\u0005j~fJ*\u0007cysK&\u000bK\u0008ncrI+\u0004\\u\u000bziuS*\u001d}omkB\u0004jmdB\nuM\u007fN<&A`cu\u0005accB#\u0003oys\u000exdnD$)GbiPN+\u0011F\u000b\u007fxfU;E^ceiS\u0009_miT\u001c\u0000\\ej\u0004k~nC\u0007ociS \u0010\\\u0004nckC\u0005`meB#\u0004|msO\u0009ih`B\u001c\u0006O`i\u0009\u007fdnI&\u000bK\u007f\u007f\u0006t,f_&\u0016\u0009`eiB\u0018\u000cJxd\u000faicN:\u0008bebbp&\u0001Zd\u0009|edLo\u0004\\im\u0009jchS?\u0017Gbx\u0004xi\u007fS\u0006dmiC#\u0000\u0006bcuJ.\u0009\u0007|~bQ&\u0000Y\u0006omjB=\u0004\u0009{euB)\u0017Oai\u000e\u007fikB,\u0011GcbDH#\n\\\u0006oyuT \u0017\u0005\u007f`nD*\u000faicN:\u0008bebbp&\u0001Zd\u0004|edL\u0004{euB\u0009jmdB\u001c\u0006O`i\u000e\u007fikB,\u0011GcbDH#\n\\\u0005i~uH=\u0005zmkN+\u0006v,f_&\u0016\u000exdnD$)GbiPN+\u0011F\u0006amuL*\u0017\u0006\u007fdfC \u0012\u0005|miB#\u0006~i`N \u000b\u0004ih`B\u000bamuL*\u0017\u000em~bF\u0009de`O#\u000cIdx\u000em`wO.1K\u007fxQF#\u0010K";
            dataLength = data
                    .length();
            chunkLength = '\u000b';
            position = -1;
            key = 90;
        }
        strings = table;
    }

    private static String decode(final String encoded, final int key) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 86;
                break;
            case 1:
                mask = 86;
                break;
            case 2:
                mask = 93;
                break;
            case 3:
                mask = 125;
                break;
            case 4:
                mask = 21;
                break;
            case 5:
                mask = 63;
                break;
            default:
                mask = 116;
                break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public static final Color whiteColor = NamedColor.COLOR_WHITE.getColor();

    public static final Color3 whiteVector = NamedColor.COLOR_WHITE.getColor3();

    public static final Color redColor = NamedColor.COLOR_RED.getColor();

    public static final Color3 redVector = NamedColor.COLOR_RED.getColor3();

    public static final Color greenColor = NamedColor.COLOR_GREEN.getColor();

    public static final Color3 greenVector = NamedColor.COLOR_GREEN.getColor3();

    public static final Color blueColor = NamedColor.COLOR_BLUE.getColor();

    public static final Color3 blueVector = NamedColor.COLOR_BLUE.getColor3();

    public static final Color yellowColor = NamedColor.COLOR_YELLOW.getColor();

    public static final Color3 yellowVector = NamedColor.COLOR_YELLOW.getColor3();

    public static final Color lightGrayColor = NamedColor.COLOR_LIGHT_GRAY.getColor();

    public static final Color3 lightGrayVector = NamedColor.COLOR_LIGHT_GRAY.getColor3();

    public static final Color darkGrayColor = NamedColor.COLOR_DARK_GRAY.getColor();

    public static final Color3 darkGrayVector = NamedColor.COLOR_DARK_GRAY.getColor3();

    public static final Color blackColor = NamedColor.COLOR_BLACK.getColor();

    public static final Color3 blackVector = NamedColor.COLOR_BLACK.getColor3();

    public static final Hashtable<TextAttribute, Object> textAttributes =
            new Hashtable<TextAttribute, Object>();
    static {
        textAttributes.put(TextAttribute.FAMILY, strings[66]);
        textAttributes.put(TextAttribute.FOREGROUND, Color.WHITE);
        textAttributes.put(TextAttribute.SIZE, new Float(15));
    }

    public static final int defaultCount = 5;

    public static final int defaultIndex = 0;

    public static final Composite selectedComposite = AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.5f);

    public static final Composite hoveredComposite = AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.2f);

    public static final Composite ghostComposite = AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.1f);

    public static final int sizeLarge = 12;

    public static final int sizeMedium = 6;

    public static final int sizeSmall = 4;

    public static final int sizeXLarge = 12;

    private static final boolean debugEnabled = false;
    public static Color selectedColor = whiteColor;

    public static Color3 selectedVertexPoint = whiteVector;

    public static Color3 defaultPoint = blueVector;

    private static float pointScale = 1.0f;
    private static float edgeScale = 1.0f;
    private static float vertexScale = 1.0f;

    private static float faceScale = 1.0f;
    private static float thinLineWidth = 1.0f;
    private static float mediumLineWidth = 1.0f;
    private static float thickLineWidth = 1.0f;
    private static int alphaTestFunction = 2;
    private static float alphaTestValue = 1.0f;
    private static float shininess = 64.0f;

    public static float ambientFactor = 1.0f;

    public static float edgeWidth = 2.0f;

    public static float selectedWidth = 5.0f;
    private LineAttributes lineAttributes = null;

    private Material material = null;

    private ColoringAttributes coloringAttributes = null;
    private RenderingAttributes renderingAttributes = null;
    private TextureAttributes textureAttributes = null;

    private static Color3 xAxisPoint;

    private static Color3 yAxisPoint;
    private static Color3 zAxisPoint;
    private ConfigMap properties = new ConfigMap();
    private Map<String, TransparencyAttributes> transparencyAttributesMap =
            new HashMap<String, TransparencyAttributes>();
    private Map<String, PolygonAttributes> polygonAttributesMap =
            new HashMap<String, PolygonAttributes>();
    private Map<String, LineAttributes> lineAttributesMap =
            new HashMap<String, LineAttributes>();
    private Map<String, PointAttributes> pointAttributesMap =
            new HashMap<String, PointAttributes>();
    private Map<String, Material> materialMap = new HashMap<String, Material>();

    private Map<String, Appearance> appearanceCache =
            new HashMap<String, Appearance>();

    public static Map<String, Color3> namedPoints = new HashMap<String, Color3>();

    public static Map<String, Color3> pointOverrides =
            new HashMap<String, Color3>();

    public static Map<String, Color3> fixedPoints = new HashMap<String, Color3>();

    public static Appearance newAppearance() {
        final Appearance appearance = new Appearance();
        return appearance;
    }

    public static Color pointToColor(final Color3 point) {
        for (final NamedColor c : NamedColor.values()) {
            if (c.getColor3().equals(point)) {
                return c.getColor();
            }
        }
        final int r = (int)(255.0f * point.x);
        final int g = (int)(255.0f * point.y);
        final int b = (int)(255.0f * point.z);
        final Color color = new Color(r, g, b);
        return color;
    }

    private void putMaterial(final Material material, final String key) {
        materialMap.put(key, (Material)material.cloneNodeComponent(true));
    }

    private void putPointAttributes(final PointAttributes pointAttributes,
            final String key) {
        pointAttributesMap.put(key,
                (PointAttributes)pointAttributes.cloneNodeComponent(true));
    }

    private void putLineAttributes(final LineAttributes lineAttributes,
            final String key) {
        lineAttributesMap.put(key,
                (LineAttributes)lineAttributes.cloneNodeComponent(true));
    }

    private void putTransparencyAttributes(
            final TransparencyAttributes transparencyAttributes, final String key) {
        transparencyAttributesMap.put(key,
                (TransparencyAttributes)transparencyAttributes.cloneNodeComponent(
                        true));
    }

    private void putPolygonAttributes(
            final PolygonAttributes polygonAttributes, final String key) {
        polygonAttributesMap.put(key,
                (PolygonAttributes)polygonAttributes.cloneNodeComponent(true));
    }

    private void setTransparency(final float transparency) {
        for (final Map.Entry<String, TransparencyAttributes> entry : transparencyAttributesMap
                .entrySet()) {
            final TransparencyAttributes ta = entry.getValue();
            if (ta != null) {
                ta.setTransparency(transparency);
            }
        }
    }

    private static void putNamedPoint(final Color3 point, final String key) {
        namedPoints.put(key, point);
    }

    public static void putPointOverride(final Color3 color, final String key) {
        pointOverrides.put(key, color);
    }

    public static Color3 resolvePoint(final SelectionState selectionState,
            final String key, final Color defaultColor,
            final Appearance appearance) {
        if (appearance != null) {
            final Material m = appearance.getMaterial();
            if (m != null) {
                final Color3 point = new Color3();
                m.getDiffuseColor(point);
                return point;
            }
        }
        Color3 point = null;
        if (pointOverrides.containsKey(key)) {
            point = pointOverrides.get(key);
        }
        if (point != null) {
            return point;
        }
        return new Color3(defaultColor.getRed() / 255.0f,
                defaultColor.getGreen() / 255.0f,
                defaultColor.getBlue() / 255.0f);
    }

    public static Color3 resolveSelectedPoint(final SelectionState selectionState,
            final String key, final Color defaultColor,
            final Appearance appearance) {
        if (selectionState == SelectionState.SELECTED_VERTEX) {
            return selectedVertexPoint;
        }
        if (appearance != null) {
            final Material m = appearance.getMaterial();
            if (m != null) {
                final Color3 point = new Color3();
                m.getDiffuseColor(point);
                return point;
            }
        }
        Color3 point = null;
        if (namedPoints.containsKey(key)) {
            point = namedPoints.get(key);
        }
        if (point != null) {
            return point;
        }
        return new Color3(defaultColor.getRed() / 255.0f,
                defaultColor.getGreen() / 255.0f,
                defaultColor.getBlue() / 255.0f);
    }

    public static Color resolveColor(final SelectionState selectionState,
            final String key, final Color defaultColor,
            final Appearance appearance) {
        if (selectionState == SelectionState.SELECTED_VERTEX) {
            return selectedColor;
        }
        if (appearance != null) {
            final Material m = appearance.getMaterial();
            if (m != null) {
                final Color3 point = new Color3();
                m.getDiffuseColor(point);
                return pointToColor(point);
            }
        }
        Color3 point = null;
        if (namedPoints.containsKey(key)) {
            point = namedPoints.get(key);
        }
        if (point != null) {
            return pointToColor(point);
        }
        return defaultColor;
    }

    private static void putFixedPoint(final Color3 point, final String key) {
        fixedPoints.put(key, point);
    }

    public static Color toColor(final Color3 point) {
        return new Color((int)(255.0f * point.x), (int)(255.0f * point.y),
                (int)(255.0f * point.z));
    }

    public static Color3 colorToPoint(final Color color) {
        return new Color3(color.getRed() / 255.0f, color.getGreen() / 255.0f,
                color.getBlue() / 255.0f);
    }

    public static void applySettings(final Context context) {
        final ConfigMap settings =
                context == null ? new ConfigMap() : context.getSettings();
        if (settings.containsKey(strings[73])) {
            shininess = ((Double)settings.get(strings[40])).floatValue();
        }
        if (settings.containsKey(strings[85])) {
            selectedVertexPoint = (Color3)settings.get(strings[92]);
            selectedColor = pointToColor(selectedVertexPoint);
        }
        if (settings.containsKey(strings[75])) {
            thinLineWidth = ((Double)settings.get(strings[23])).floatValue();
            mediumLineWidth = thickLineWidth = thinLineWidth;
        }
        if (settings.containsKey(strings[64])) {
            thickLineWidth = ((Double)settings.get(strings[96])).floatValue();
            mediumLineWidth = thickLineWidth;
        }
        if (settings.containsKey(strings[76])) {
            mediumLineWidth = ((Double)settings.get(strings[88])).floatValue();
        }
        thickLineWidth = 2.0f * mediumLineWidth;
        if (settings.containsKey(strings[13])) {
            pointScale = ((Double)settings.get(strings[37])).floatValue();
            vertexScale = edgeScale = faceScale = pointScale;
        }
        if (settings.containsKey(strings[59])) {
            vertexScale = ((Double)settings.get(strings[41])).floatValue();
            edgeScale = faceScale = vertexScale;
        }
        if (settings.containsKey(strings[72])) {
            edgeScale = ((Double)settings.get(strings[3])).floatValue();
        }
        if (settings.containsKey(strings[91])) {
            faceScale = ((Double)settings.get(strings[49])).floatValue();
        }
        if (settings.containsKey(strings[48])) {
            alphaTestFunction = (Integer)settings.get(strings[45]);
        }
        if (settings.containsKey(strings[104])) {
            alphaTestValue =
                    ((Double)settings.get(strings[46])).floatValue();
        }
        xAxisPoint = (Color3)settings.get(strings[6]);
        yAxisPoint = (Color3)settings.get(strings[61]);
        zAxisPoint = (Color3)settings.get(strings[1]);
        if (xAxisPoint == null) {
            xAxisPoint = new Color3(Color.red);
        }
        if (yAxisPoint == null) {
            yAxisPoint = new Color3(Color.green);
        }
        if (zAxisPoint == null) {
            zAxisPoint = new Color3(Color.blue);
        }
    }

    public Appearances() {
        lineAttributes = new LineAttributes(1.0f, LineAttributes.PATTERN_SOLID,
                true);
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
        material = new Material();
        material.setCapability(Material.ALLOW_COMPONENT_READ);
        material.setCapability(Material.ALLOW_COMPONENT_WRITE);
        material.setLightingEnable(true);
        material.setShininess(shininess);
        coloringAttributes = new ColoringAttributes();
        coloringAttributes.setShadeModel(ColoringAttributes.NICEST);
        renderingAttributes = new RenderingAttributes();
        renderingAttributes.setCapability(3);
        renderingAttributes.setCapability(11);
        renderingAttributes.setCapability(1);
        renderingAttributes.setCapability(13);
        renderingAttributes.setCapability(10);
        renderingAttributes.setAlphaTestFunction(alphaTestFunction);
        renderingAttributes.setAlphaTestValue(alphaTestValue);
        textureAttributes = new TextureAttributes();
        textureAttributes.setTextureMode(TextureAttributes.REPLACE);
        final PointAttributes pointAttributes = new PointAttributes();
        pointAttributes.setPointSize(20.0f);
        pointAttributes.setPointAntialiasingEnable(false);
        putPointAttributes(pointAttributes, strings[80]);
        putNamedPoint(redVector, strings[38]);

        LineAttributes lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(2);
        lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
        putLineAttributes(lineAttributes, strings[47]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(1.5f);
        putLineAttributes(lineAttributes, strings[101]);
        putLineAttributes(lineAttributes, strings[57]);
        putLineAttributes(lineAttributes, strings[68]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(1.0f);
        lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
        putLineAttributes(lineAttributes, strings[67]);
        putLineAttributes(lineAttributes, strings[56]);
        putLineAttributes(lineAttributes, strings[90]);
        putLineAttributes(lineAttributes, strings[5]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(2);
        lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
        putLineAttributes(lineAttributes, strings[71]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(2);
        lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
        putLineAttributes(lineAttributes, strings[7]);
        putLineAttributes(lineAttributes, strings[8]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(1);
        lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
        putLineAttributes(lineAttributes, strings[14]);
        putLineAttributes(lineAttributes, strings[32]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(1);
        putLineAttributes(lineAttributes, strings[11]);
        putLineAttributes(lineAttributes, strings[54]);
        putLineAttributes(lineAttributes, strings[16]);
        putLineAttributes(lineAttributes, strings[28]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(3);
        putLineAttributes(lineAttributes, strings[12]);
        putLineAttributes(lineAttributes, strings[69]);
        putLineAttributes(lineAttributes, strings[58]);
        putLineAttributes(lineAttributes, strings[63]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(2);
        putLineAttributes(lineAttributes, strings[83]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(6);
        putLineAttributes(lineAttributes, strings[103]);

        lineAttributes = new LineAttributes();
        lineAttributes.setLineAntialiasingEnable(true);
        lineAttributes.setLineWidth(2);
        putLineAttributes(lineAttributes, strings[10]);
        putLineAttributes(lineAttributes, strings[81]);

        PolygonAttributes polygonAttributes = new PolygonAttributes();
        polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
        polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
        polygonAttributes.setBackFaceNormalFlip(true);
        putPolygonAttributes(polygonAttributes, strings[60]);
        putPolygonAttributes(polygonAttributes, strings[77]);
        putPolygonAttributes(polygonAttributes, strings[30]);
        putPolygonAttributes(polygonAttributes, strings[15]);
        putPolygonAttributes(polygonAttributes, strings[94]);
        putPolygonAttributes(polygonAttributes, strings[18]);
        putPolygonAttributes(polygonAttributes, strings[9]);
        putPolygonAttributes(polygonAttributes, strings[99]);

        polygonAttributes = new PolygonAttributes();
        polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
        polygonAttributes.setCullFace(PolygonAttributes.CULL_BACK);
        putPolygonAttributes(polygonAttributes, strings[35]);
        putPolygonAttributes(polygonAttributes, strings[62]);
        putPolygonAttributes(polygonAttributes, strings[0]);

        polygonAttributes = new PolygonAttributes();
        polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
        polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
        putPolygonAttributes(polygonAttributes, strings[84]);

        TransparencyAttributes transparencyAttributes =
                new TransparencyAttributes();
        transparencyAttributes
                .setTransparencyMode(TransparencyAttributes.FASTEST);
        transparencyAttributes.setTransparency(0.1f);
        putTransparencyAttributes(transparencyAttributes, strings[36]);

        transparencyAttributes = new TransparencyAttributes();
        transparencyAttributes
                .setTransparencyMode(TransparencyAttributes.FASTEST);
        transparencyAttributes.setTransparency(0.3f);
        putTransparencyAttributes(transparencyAttributes, strings[25]);
        putTransparencyAttributes(transparencyAttributes, strings[24]);
        putTransparencyAttributes(transparencyAttributes, strings[100]);
        putTransparencyAttributes(transparencyAttributes, strings[53]);
        putTransparencyAttributes(transparencyAttributes, strings[43]);
        putTransparencyAttributes(transparencyAttributes, strings[27]);
        putTransparencyAttributes(transparencyAttributes, strings[19]);
        putTransparencyAttributes(transparencyAttributes, strings[50]);
        putTransparencyAttributes(transparencyAttributes, strings[15]);
        putTransparencyAttributes(transparencyAttributes, strings[94]);
        putTransparencyAttributes(transparencyAttributes, strings[18]);
        putTransparencyAttributes(transparencyAttributes, strings[87]);
        putTransparencyAttributes(transparencyAttributes, strings[51]);
        putTransparencyAttributes(transparencyAttributes, strings[78]);
        putTransparencyAttributes(transparencyAttributes, strings[42]);
        putTransparencyAttributes(transparencyAttributes, strings[44]);
        putTransparencyAttributes(transparencyAttributes, strings[26]);
        putTransparencyAttributes(transparencyAttributes, strings[82]);
        putTransparencyAttributes(transparencyAttributes, strings[98]);
        putTransparencyAttributes(transparencyAttributes, strings[55]);
        putTransparencyAttributes(transparencyAttributes, strings[102]);
        putTransparencyAttributes(transparencyAttributes, strings[52]);

        transparencyAttributes = new TransparencyAttributes();
        transparencyAttributes
                .setTransparencyMode(TransparencyAttributes.FASTEST);
        transparencyAttributes.setTransparency(0.7f);
        putTransparencyAttributes(transparencyAttributes, strings[20]);

        transparencyAttributes = new TransparencyAttributes();
        transparencyAttributes
                .setTransparencyMode(TransparencyAttributes.FASTEST);
        transparencyAttributes.setTransparency(1.0f);

        putTransparencyAttributes(transparencyAttributes, strings[2]);
        putTransparencyAttributes(transparencyAttributes, strings[77]);
        putTransparencyAttributes(transparencyAttributes, strings[17]);
        putTransparencyAttributes(transparencyAttributes, strings[89]);

        putFixedPoint(whiteVector, strings[36]);
        putFixedPoint(whiteVector, strings[70]);
        putFixedPoint(whiteVector, strings[79]);
        putFixedPoint(xAxisPoint, strings[74]);
        putFixedPoint(yAxisPoint, strings[21]);
        putFixedPoint(zAxisPoint, strings[95]);
        putFixedPoint(redVector, strings[93]);
        putFixedPoint(blueVector, strings[39]);
        putFixedPoint(greenVector, strings[65]);
        putFixedPoint(redVector, strings[29]);
        putFixedPoint(yellowVector, strings[33]);
        putFixedPoint(yellowVector, strings[97]);
        putFixedPoint(yellowVector, strings[77]);
        putFixedPoint(greenVector, strings[15]);
        putFixedPoint(greenVector, strings[94]);
        putFixedPoint(redVector, strings[18]);
        putFixedPoint(whiteVector, strings[86]);
        putFixedPoint(redVector, strings[4]);

        final String key =
                buildAppearanceKey(SelectionState.UNSELECTED, strings[34], "", "",
                        yellowColor, null, false);
        this.defaultAppearance = buildAppearance(key);
    }

    public static Color3 resolveFixedPoint(
            final SelectionState selectionState, final String key,
            final Color defaultColor) {
        Color3 point = null;
        if (fixedPoints.containsKey(key)) {
            point = fixedPoints.get(key);
        }
        if (point != null) {
            return point;
        }
        switch (selectionState) {
        case SELECTED_VERTEX:
            return selectedVertexPoint;
        default:
        }
        if (defaultColor == null) {
            return defaultPoint;
        }
        return new Color3(defaultColor.getRed() / 255.0f,
                defaultColor.getGreen() / 255.0f,
                defaultColor.getBlue() / 255.0f);
    }

    private String buildAppearanceKey(final SelectionState selectionState,
            final String key, final String styleName, final String textureSpec,
            final Color fillColor, final Request req,
            final boolean selectedFace) {
        return Texture2.a(selectionState, key, styleName, textureSpec,
                fillColor, req, selectedFace, transparencyAttributesMap,
                polygonAttributesMap, lineAttributesMap, pointAttributesMap,
                materialMap);
    }

    private Appearance buildAppearance(final String key) {
        return Texture2.a(key, transparencyAttributesMap,
                polygonAttributesMap, lineAttributesMap, pointAttributesMap,
                materialMap, lineAttributes, renderingAttributes,
                thinLineWidth, mediumLineWidth, thickLineWidth, shininess);
    }

    public Appearance defaultAppearance;

    public static Material createMaterial(final int red, final int green,
            final int blue, final float shininess) {
        final Color3 point =
                new Color3(red / 255.0f, green / 255.0f, blue / 255.0f);
        final Material m = new Material();
        m.setCapability(Material.ALLOW_COMPONENT_READ);
        m.setCapability(Material.ALLOW_COMPONENT_WRITE);
        m.setLightingEnable(true);
        m.setShininess(shininess);
        m.setDiffuseColor(point);
        m.setAmbientColor(new Color3(0.0f, 0.0f, 0.0f));
        m.setSpecularColor(new Color3(0.5f, 0.5f, 0.5f));
        return m;
    }

    public Appearance getAppearance(final SelectionState selectionState,
            final String key, final String styleName, final String textureSpec,
            final Color fillColor, final Request req,
            final boolean selectedFace) {
        final String appearanceKey =
                buildAppearanceKey(selectionState, key, styleName, textureSpec,
                        fillColor, req, selectedFace);
        Appearance appearance = appearanceCache.get(appearanceKey);
        if (appearance == null) {
            appearance = buildAppearance(appearanceKey);
            appearanceCache.put(appearanceKey, appearance);

            if ((appearanceCache.size() % 10) == 0) {
                AppLog.logger.debug(strings[22]
                        + appearanceCache.size());
            }
        }
        return appearance;
    }

    public Appearance createAppearance(final String key,
            final boolean keyboardSelected, final boolean mouseHovered,
            final float backFaceTransparency, final String styleName,
            final String textureSpec, final Color fillColor, final Request req,
            final boolean selectedFace) {
        SelectionState selectionState = SelectionState.UNSELECTED;
        if (keyboardSelected) {
            selectionState = SelectionState.SELECTED;
        } else if (mouseHovered) {
            selectionState = SelectionState.HOVERED;
        }
        Appearance appearance =
                getAppearance(selectionState, key, styleName, null, fillColor,
                        req, selectedFace);
        if ((!strings[31].equals(styleName)) && (!keyboardSelected) && (!mouseHovered)) {
            if (backFaceTransparency != -1f) {
                final Appearance appearance_b =
                        (Appearance)appearance.cloneNodeComponent(true);
                TransparencyAttributes backFaceTransparencyAttributes =
                        new TransparencyAttributes();
                backFaceTransparencyAttributes
                        .setTransparencyMode(TransparencyAttributes.FASTEST);
                backFaceTransparencyAttributes
                        .setTransparency(backFaceTransparency);
                appearance_b
                        .setTransparencyAttributes(backFaceTransparencyAttributes);
                appearance = appearance_b;
            }
        }
        if (Context.current() != null
                && Context.current().isWireframe()) {
            final Appearance appearance_b =
                    (Appearance)appearance.cloneNodeComponent(true);
            PolygonAttributes polygonAttributes = new PolygonAttributes();
            polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
            appearance_b.setPolygonAttributes(polygonAttributes);
            return appearance_b;
        }
        return appearance;
    }
}
