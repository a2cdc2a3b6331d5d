package unnamed;

import Config3.ShapeFactory;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/** Face shape settings, look-ups and detail texts, and the geometry types that callers name Geometry2.X. */
public class Geometry2 {

    /** A 4x4 transform in double precision. */
    public static class Matrix2 extends unnamed.Matrix2 {
    }

    /** A 4x4 transform in single precision. */
    public static class Matrix4 extends geometry.Matrix4 {
        public Matrix4(Matrix2 m) {
            super(m);
        }
    }

    /** A position in double precision. */
    public static class Position2 extends unnamed.Position2 {
        public Position2() {
        }

        public Position2(double x, double y, double z) {
            super(x, y, z);
        }

        public Position2(Tuple3d t) {
            super(t);
        }

        public Position2(Tuple3f t) {
            super(t.x, t.y, t.z);
        }
    }

    /** A direction in double precision. */
    public static class Vector3 extends geometry.Vector3 {
        public Vector3(double x, double y, double z) {
            super(x, y, z);
        }

        public Vector3(Tuple3f t) {
            super(t);
        }
    }

    /** A point of a 2D canvas. */
    public static class DoublePoint extends geometry.DoublePoint {
        public DoublePoint(double x, double y) {
            super(x, y);
        }
    }

    /** The size of a box along x, y and z. */
    public static class Extent extends geometry.Vector3 {
    }

    // ---- face sizes and display

    public static double defaultFaceWidth = 0.5;
    public static double defaultFaceHeight = 0.5;
    /** Factor and cap of the depth between paired faces. */
    public static double depthScale = 1.0;
    public static double maxDepth = 10.0;
    public static boolean drawHandles = true;
    public static boolean showGuides = true;

    // ---- placement

    public static double placementTolerance = 0.01;
    public static double angleTolerance = Math.toRadians(2.0);
    public static double borderOffset = 0.02;
    public static double borderGap = 0.02;
    public static double edgeMargin = 0.02;
    /** Image fitting: bit 1 fits along x, bit 2 along y. */
    public static int fitOptions = 3;
    public static int fitMode = 0;

    public static double primaryWidthFactor = 1.0;
    public static double primaryHeightFactor = 1.0;
    public static double primaryOffsetX = 0.0;
    public static double primaryOffsetY = 0.0;
    public static boolean primaryInverted = true;
    public static double primaryTolerance = 0.005;
    public static double primarySpacing = 0.01;
    public static int primaryPasses = 1;

    public static double secondaryWidthFactor = 1.2;
    public static double secondaryHeightFactor = 1.2;
    public static double secondaryOffsetX = 0.0;
    public static double secondaryOffsetY = 0.0;
    public static boolean secondaryInverted = false;
    public static double secondaryTolerance = 0.01;
    public static double secondarySpacing = 0.02;
    public static int secondaryPasses = 2;

    // ---- export of a shape's profile

    public static double exportScale = 1.0;
    public static double exportOffset = 0.0;
    public static double exportTolerance = 0.001;
    public static int exportResolution = 512;
    public static boolean exportFillHoles = true;
    public static boolean exportSimplify = true;
    public static boolean exportMerge = true;
    public static boolean exportClip = false;

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:\\.\\d+)?(?:[eE]-?\\d+)?");
    private static final Map<String, Properties> LISTS = new HashMap<>();

    // ---- related documents

    /** The face linked with {@code d} as its pair, or null. */
    public static Document2 pairOf(Document2 d) {
        for (Document3 other : d.links.values()) {
            if (other instanceof Document2 p) {
                return p;
            }
        }
        return null;
    }

    public static Document2 findLinked(Document2 d) {
        return pairOf(d);
    }

    /** The nearest shape that holds {@code d}, or null. */
    public static Document2 findOwner(Document2 d) {
        for (ColoredItem p = d.getParent(); p != null; p = p.getParent()) {
            if (p instanceof Document2 owner) {
                return owner;
            }
        }
        return null;
    }

    /** The shapes of the current document that carry the group name {@code group} in one of their fields. */
    public static List<Document2> getGroup(String group) {
        Document3 root = ProjectRegistry.getCurrentDocument();
        if (group == null || root == null) {
            return null;
        }
        List<Document3> all = new ArrayList<>();
        root.collectItems(all);
        all.add(root);
        List<Document2> members = new ArrayList<>();
        for (Document3 d : all) {
            if (d instanceof Document2 s && s.properties.containsValue(group)) {
                members.add(s);
            }
        }
        return members.isEmpty() ? null : members;
    }

    public static boolean hasProperty(String key, Document2 d) {
        return d != null && d.getProperty(key) != null;
    }

    // ---- plate, name and rule lists

    /** The plates of a plate type, from the resource plates.properties ({@code type=plate,plate}); null if none. */
    public static List<String> platesFor(String type) {
        return listFor("plates.properties", type);
    }

    /** The validation rules of a kind, from the resource rules.properties ({@code kind=rule,rule}); null if none. */
    public static List<String> getRules(String kind) {
        return listFor("rules.properties", kind);
    }

    private static synchronized List<String> listFor(String resource, String key) {
        Properties p = LISTS.get(resource);
        if (p == null) {
            p = new Properties();
            try (InputStream in = Geometry2.class.getResourceAsStream(resource)) {
                if (in != null) {
                    p.load(in);
                }
            } catch (IOException e) {
                AppLog.logger.error(resource + ": " + e.getMessage());
            }
            LISTS.put(resource, p);
        }
        String value = key != null ? p.getProperty(key) : null;
        if (value == null || value.isBlank()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String s : value.split(",")) {
            if (!s.isBlank()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /**
     * The plates of the shape {@code label}: those of {@code names} that the catalogue knows; each unknown one is
     * noted as a warning with the shape's position.
     */
    public static ArrayList<String> findPlates(String label, Bounds origin, ShapeFactory normal, List<String> names,
            int docType, Catalog catalog, NoteStore notes) {
        return known(label, origin, names, catalog, notes);
    }

    /** The names of the shape {@code uid} that the catalogue knows, as {@link #findPlates}. */
    public static ArrayList<String> collectNames(String uid, Bounds origin, ShapeFactory normal, List<String> names,
            int cacheFlag, Catalog catalog, NoteStore notes) {
        return known(uid, origin, names, catalog, notes);
    }

    private static ArrayList<String> known(String owner, Bounds origin, List<String> names, Catalog catalog,
            NoteStore notes) {
        ArrayList<String> found = new ArrayList<>();
        if (names == null) {
            return found;
        }
        for (String n : names) {
            if (catalog == null || catalog.findElement(n) != null) {
                found.add(n);
            } else if (notes != null) {
                notes.add(NoteStore.valueMarker, owner + ": " + n + " @ " + Catalog.formatPoint(origin));
            }
        }
        return found;
    }

    // ---- texts of the detail view

    /** The symbol of the unit lengths are shown in. */
    public static String getUnitSuffix() {
        return LengthUnit.PIVOT.toString();
    }

    /** The required accuracy of a primary face. */
    public static String getPrimaryValue() {
        return "\u00b1" + length(primaryTolerance);
    }

    /** The required accuracy of a secondary face. */
    public static String getSecondaryValue() {
        return "\u00b1" + length(secondaryTolerance);
    }

    /** The required accuracy of a face's size. */
    public static String getTertiaryValue() {
        return "\u00b1" + length(placementTolerance);
    }

    /** The largest angle between aligned faces. */
    public static String getQuaternaryValue() {
        return String.format(Locale.ROOT, "\u00b1%.1f\u00b0", Math.toDegrees(angleTolerance));
    }

    /** The largest depth between paired faces. */
    public static String getSomeText() {
        return "\u2264" + length(maxDepth);
    }

    /** The default size of a new face. */
    public static String getLabelText() {
        return formatSize(String.format(Locale.ROOT, "%.3f x %.3f", defaultFaceWidth, defaultFaceHeight));
    }

    private static String length(double v) {
        return String.format(Locale.ROOT, " %.3f %s", v, getUnitSuffix());
    }

    /** A size text ("0.500 x 0.300") with the length unit after each number. */
    public static String formatSize(String size) {
        if (size == null) {
            return "";
        }
        Matcher m = NUMBER.matcher(size);
        return m.replaceAll("$0 " + getUnitSuffix());
    }

    /** An orientation text ("0 0 1") as a vector "(0, 0, 1)". */
    public static String formatOrientation(String orientation) {
        if (orientation == null || orientation.isBlank()) {
            return "";
        }
        return "(" + String.join(", ", Arrays.asList(orientation.trim().split("[\\s,;]+"))) + ")";
    }

    public static String formatColor(Color c) {
        return c == null ? "" : String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
    }

    public static String describeDetail(Document2 d) {
        return d == null ? "" : d.getSummary();
    }
}
