package unnamed;

import content.Future2;
import geometry.Matrix3;
import geometry.Vector3;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * A page or panorama image element: its file, the descriptor read from it (title, page, layers, pose: rotation and
 * view directions), its placement, the settings of its page export, and the work running on it.
 */
public class Element2 {
    /** The image format of element files (the folder scan takes files with its extension). */
    public static final ImageFormat FILE_FORMAT = ImageFormat.JPG;
    /** The file names of an element's descriptor (a tile set's page file). */
    public static final ExtensionFormat FILE_NAMES = new ExtensionFormat("page");
    /** Width from which an image counts as UHD. */
    private static final int UHD_WIDTH = 3840;

    private final Path path;
    private String title;
    private String baseName;
    private int pageIndex;
    private int zIndex;
    private final Matrix3 rotation = new Matrix3();
    private final Geometry2.Position2 origin = new Geometry2.Position2();
    private final Vector3 lookAt = new Vector3(0, 1, 0);
    private final Vector3 upVector = new Vector3(0, 0, 1);
    private final Vector3 normal = new Vector3(0, 0, 1);
    private final Set<LayerKind> layers = EnumSet.noneOf(LayerKind.class);
    private final History metadata = new History();
    private final History history = new History();
    private final Matrix2 matrix = new Matrix2();
    private double scale = 1;
    private Boolean uhd;
    private Path source;

    private boolean bordered;
    private int flags;
    private int mode;
    private int alpha = 255;
    private Date date;
    private boolean includeAll = true;
    private Attribute attribute;
    private Quality quality;
    private final DocumentSource options = new DocumentSource();
    private final TaskContext taskContext = new TaskContext();
    private final ImageCache imageCache = new ImageCache(this);
    private PathResolver resolver;
    private final Map<String, String> properties = new java.util.HashMap<>();

    private final Set<Future2<?>> tracked = ConcurrentHashMap.newKeySet();
    private final Set<Future2<BufferedImage>> checks = ConcurrentHashMap.newKeySet();

    public Element2(Path path) {
        this.path = path;
        rotation.setIdentity();
        matrix.setIdentity();
        layers.add(LayerKind.IMAGE);
        taskContext.setFile(path);
        taskContext.setElement(this);
    }

    /** An element whose resolution is known (null: read from the image when asked), or read now when {@code probe}. */
    public Element2(Path path, DisplayResolution resolution, boolean probe) {
        this(path);
        if (resolution != null) {
            setResolution(resolution);
        } else if (probe) {
            isUhd();
        }
    }

    public static Element2 create(String name) {
        return new Element2(Paths.get(name));
    }

    /** One line naming the element, its file and page. */
    public static String describe(Element2 element) {
        return element.getTitle() + " (" + element.getPath() + ", page " + element.getPageIndex() + ")";
    }

    /**
     * Reads the element's descriptor, a properties file at its path (title, page, zIndex, layers, rotation as nine
     * numbers row by row, origin, lookAt, up and normal as three numbers each); {@code values} override what the file holds.
     * Problems are noted under {@link NoteStore#ERROR} when {@code notes} is given.
     */
    public void load(NoteStore notes, UserSession session, Map<?, ?> values) {
        Properties p = new Properties();
        if (Files.isRegularFile(path)) {
            try (Reader in = Files.newBufferedReader(path)) {
                p.load(in);
            } catch (IOException | IllegalArgumentException e) {
                note(notes, "Cannot read " + path + ": " + e.getMessage());
            }
        }
        if (values != null) {
            values.forEach((k, v) -> p.setProperty(String.valueOf(k), String.valueOf(v)));
        }
        try {
            title = p.getProperty("title", title);
            pageIndex = Integer.parseInt(p.getProperty("page", String.valueOf(pageIndex)).trim());
            zIndex = Integer.parseInt(p.getProperty("zIndex", String.valueOf(zIndex)).trim());
            String layerNames = p.getProperty("layers");
            if (layerNames != null) {
                layers.clear();
                for (String name : layerNames.split(",")) {
                    layers.add(LayerKind.valueOf(name.trim()));
                }
            }
            String rot = p.getProperty("rotation");
            if (rot != null) {
                double[] m = numbers(rot, 9);
                rotation.setIdentity();
                for (int r = 0; r < 3; r++) {
                    for (int c = 0; c < 3; c++) {
                        rotation.setElement(r, c, m[r * 3 + c]);
                    }
                }
            }
            String at = p.getProperty("origin");
            if (at != null) {
                double[] v = numbers(at, 3);
                origin.set(v[0], v[1], v[2]);
            }
            readVector(p.getProperty("lookAt"), lookAt);
            readVector(p.getProperty("up"), upVector);
            readVector(p.getProperty("normal"), normal);
        } catch (IllegalArgumentException e) {
            note(notes, "Bad descriptor " + path + ": " + e.getMessage());
        }
    }

    private static void note(NoteStore notes, String text) {
        AppLog.logger.error(text);
        if (notes != null) {
            notes.addValue(NoteStore.ERROR, text);
        }
    }

    private static void readVector(String text, Vector3 target) {
        if (text != null) {
            double[] v = numbers(text, 3);
            target.set(v[0], v[1], v[2]);
        }
    }

    private static double[] numbers(String text, int count) {
        String[] parts = text.trim().split("[\\s,;]+");
        if (parts.length != count) {
            throw new IllegalArgumentException(count + " numbers expected: " + text);
        }
        double[] result = new double[count];
        for (int i = 0; i < count; i++) {
            result[i] = Double.parseDouble(parts[i]);
        }
        return result;
    }

    public Path getPath() {
        return path;
    }

    /** File name of the element. */
    public String getName() {
        Path name = path.getFileName();
        return name == null ? "" : name.toString();
    }

    /** File name without its extension. */
    public String getLabel() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getTitle() {
        return title != null ? title : getLabel();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getZIndex() {
        return zIndex;
    }

    /** The file the element's image comes from. */
    public Path getSourceFile() {
        return source != null ? source : path;
    }

    /** The element's resolution class, which sets the largest tile. */
    public DisplayResolution getKind() {
        return isUhd() ? DisplayResolution.UHD : DisplayResolution.HD;
    }

    /** The bytes (4 a pixel) of the layers' images that are there, read from their headers. */
    public long getSize(ImageLayer[] kinds) {
        long size = 0;
        for (ImageLayer kind : kinds) {
            java.awt.Dimension d = imageSize(kind.fileOf(getSourceFile()));
            size += d == null ? 0 : 4L * d.width * d.height;
        }
        return size;
    }

    /** Marks the element's image as UHD or not, without reading it. */
    public void setResolution(DisplayResolution resolution) {
        uhd = resolution == DisplayResolution.UHD;
    }

    /** Takes its image from another file; the UHD source also makes the element UHD. */
    public void setSource(SourceType type, Path file, boolean reload) {
        source = file;
        if (type == SourceType.UHD_SOURCE) {
            uhd = true;
        } else if (reload) {
            uhd = null;
        }
    }

    /** Places the element (the camera of a panorama) at a point. */
    public void setPosition(geom.Point3 point) {
        origin.set(point);
    }

    public Matrix3 getRotation() {
        return rotation;
    }

    /** Where the element (the camera of a panorama) stands. */
    public Geometry2.Position2 getOrigin() {
        return origin;
    }

    /** Whether the element stands within the distance of the feature's box. */
    public boolean isNear(Feature feature, float distance) {
        Bounds bounds = feature.getBounds();
        return Bounds.isValid(bounds) && bounds.distanceTo(origin.x, origin.y, origin.z) <= distance;
    }

    public Vector3 getLookAt() {
        return lookAt;
    }

    public Vector3 getUpVector() {
        return upVector;
    }

    public Vector3 getNormal() {
        return normal;
    }

    public boolean hasLayer(LayerKind kind) {
        return layers.contains(kind);
    }

    public boolean hasLayerKind(LayerKind kind) {
        return hasLayer(kind);
    }

    /** Whether the element's file is there. */
    public boolean isValid() {
        return Files.isRegularFile(path);
    }

    /** Whether the element's image is at least UHD wide (read from the image header once). */
    public boolean isUhd() {
        if (uhd == null) {
            uhd = imageWidth() >= UHD_WIDTH;
        }
        return uhd;
    }

    private int imageWidth() {
        java.awt.Dimension size = imageSize(path);
        return size == null ? 0 : size.width;
    }

    /** The size of an image file, read from its header; null when it cannot be read. */
    private static java.awt.Dimension imageSize(Path file) {
        try (ImageInputStream in = ImageIO.createImageInputStream(file.toFile())) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new java.awt.Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Free-form values attached to the element. */
    public History getMetadata() {
        return metadata;
    }

    /** Settings the element was given and did not take itself. */
    public History getHistory() {
        return history;
    }

    /** Takes a setting the element knows (title, baseName); {@code false} for any other. */
    public boolean applyProperty(String key, String value) {
        switch (key) {
            case "title":
                setTitle(value);
                return true;
            case "baseName":
                setBaseName(value);
                return true;
            default:
                properties.put(key, value);
                return false;
        }
    }

    /** A setting the element does not apply itself (kept by applyProperty); null if not given. */
    public Object getProperty(String key) {
        return properties.get(key);
    }

    /** The project and folder the element belongs to. */
    public PathResolver getResolver() {
        return resolver;
    }

    public void setResolver(PathResolver resolver) {
        this.resolver = resolver;
    }

    /** Scales the element, relative to its current scale or absolutely; {@link #update()} applies it. */
    public void setScale(double scale, boolean relative) {
        this.scale = relative ? this.scale * scale : scale;
    }

    /** Applies the scale to the element's placement. */
    public void update() {
        matrix.setScale(scale);
    }

    /** Placement of the element in the project. */
    public Matrix2 getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix2 matrix) {
        this.matrix.set(matrix);
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public DocumentSource getOptions() {
        return options;
    }

    /** How the element's image is cut into tiles. */
    public TaskContext getTaskContext() {
        return taskContext;
    }

    /** Registers work running on the element. */
    public void track(Future2<?> work) {
        tracked.add(work);
    }

    public void untrack(Future2<?> work) {
        tracked.remove(work);
    }

    /** Registers a check that running loads of the element ask whether to go on. */
    public void addCheck(Future2<BufferedImage> check) {
        checks.add(check);
    }

    public void removeCheck(Future2<BufferedImage> check) {
        checks.remove(check);
    }

    /** The images the element keeps for its image tasks. */
    public ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * Whether the document shows in the element's image: it is shown, has a box, and the box lies in front of the
     * element's camera (where its matrix puts it, looking along its look-at direction) within {@code scale} kilometres.
     */
    public boolean isVisible(Document3 document, float scale) {
        Bounds box = document.getBounds();
        if (!document.isShown() || !Bounds.isValid(box)) {
            return false;
        }
        Position2 eye = new Position2();
        matrix.transform(eye);
        Vector3 direction = new Vector3(lookAt);
        matrix.transform(direction);
        for (geom.Point3 corner : box.corners(false)) {
            Vector3 d = new Vector3(corner.x - eye.x, corner.y - eye.y, corner.z - eye.z);
            if (d.dot(direction) > 0 && box.distanceTo(eye.x, eye.y, eye.z) <= 1000.0 * scale) {
                return true;
            }
        }
        return false;
    }

    /** Forgets the work and checks registered on the element. */
    public void clear() {
        tracked.clear();
        checks.clear();
    }

    @Override
    public String toString() {
        return getName();
    }

    private SphereModel sphereModel;
    private SceneView view;

    /**
     * The element's image as a panorama sphere of 4 by 4 tiles (made at the first call); null while the element has
     * no image file.
     */
    public synchronized SphereModel getSphereModel() {
        if (sphereModel == null && Files.isRegularFile(getSourceFile())) {
            sphereModel = new SphereModel(this, 4);
        }
        return sphereModel;
    }

    /** The 3D scene that shows the element (its panorama sphere). */
    public void setView(SceneView view) {
        this.view = view;
    }

    /** The element that indexes this one in a catalog: an element is its own index entry. */
    public Element2 getIndex() {
        return this;
    }
}
