package unnamed;

import Config3.ShapeFactory;
import geometry.Matrix3;
import geometry.Vector32;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

/**
 * Reads an RVM model file (the binary plant model format: big-endian chunks HEAD, MODL, CNTB groups with their
 * primitives PRIM, CNTE, END:) into a tree of named nodes under a root named after the file. {@link #submit} then
 * makes the body of each primitive: the box around it, placed by the primitive's matrix and the import's transform.
 */
public class ImportJob {
    /** Whether imports tidy the names of the groups read (a common prefix becomes the root's name). */
    public static boolean DEBUG = false;

    private static final String[] KINDS = {"", "Pyramid", "Box", "Rectangular torus", "Circular torus",
            "Elliptical dish", "Spherical dish", "Snout", "Cylinder", "Sphere", "Line", "Facet group"};
    /** The parameters (floats) after the box of each kind of primitive; the facet group has its own. */
    private static final int[] PARAMETERS = {0, 7, 3, 4, 3, 2, 2, 9, 2, 1, 2, 0};

    private final Context owner;
    private final Config2 config;
    private final boolean ready;
    private final boolean withStructure;
    private final boolean withGeometry;
    private final boolean strict;
    private TaskHandler handler;
    /** The read mode of the job ({@link Context#DEFAULT}). */
    public int mode;
    private Matrix3 metadata;
    private BiConsumer<Long, Long> progressListener = AbstractSceneLoader.noProgress;
    private File file;
    private FileResource options;
    private TreeNode root;
    /** The model's header: what the file says of itself (HEAD and MODL). */
    public ConfigMap anchor = new ConfigMap();
    /** The primitives of each node: kind, matrix (12 floats) and box (6 floats). */
    private final Map<TreeNode, List<float[]>> primitives = new LinkedHashMap<>();
    private long position;

    public ImportJob(Context owner, Config2 config, boolean ready, boolean withStructure, boolean withGeometry,
            boolean strict) {
        this.owner = owner;
        this.config = config;
        this.ready = ready;
        this.withStructure = withStructure;
        this.withGeometry = withGeometry;
        this.strict = strict;
    }

    public void setHandler(TaskHandler handler) {
        this.handler = handler;
    }

    public void setMetadata(Matrix3 metadata) {
        this.metadata = metadata;
    }

    public void setProgressListener(BiConsumer<Long, Long> progressListener) {
        this.progressListener = progressListener != null ? progressListener : AbstractSceneLoader.noProgress;
    }

    /** The resource the job read. */
    public FileResource getOptions() {
        return options;
    }

    public File getSourcePath() {
        return file;
    }

    /** The tree read: the file's node, its groups below it. */
    public TreeNode getRoot() {
        return root;
    }

    /**
     * Reads the file's groups (as nodes when the job keeps the structure, else their primitives go to the root). In strict mode a chunk the reader does not know fails the whole file; else the
     * groups read up to it are kept, with a warning in the resource's notes.
     */
    public void setFile(File file) throws IOException {
        this.file = file;
        options = new FileResource(owner, file);
        options.setMetadata(metadata);
        options.setReady(ready);
        options.setSettings(config);
        root = new TreeNode();
        root.setName(file.getName());
        primitives.clear();
        long total = Files.size(file.toPath());
        position = 0;
        try (InputStream in = Files.newInputStream(file.toPath());
                DataInputStream data = new DataInputStream(new BufferedInputStream(in))) {
            java.util.Deque<TreeNode> groups = new java.util.ArrayDeque<>(List.of(root));
            for (String id = readId(data); !id.equals("END:"); id = readId(data)) {
                switch (id) {
                    case "HEAD":
                        readInt(data);
                        for (String key : new String[] {"Info", "Note", "Date", "User", "Encoding"}) {
                            anchor.put(key, readText(data));
                        }
                        break;
                    case "MODL":
                        readInt(data);
                        anchor.put("Project", readText(data));
                        anchor.put("Model", readText(data));
                        break;
                    case "CNTB":
                        readInt(data);
                        TreeNode node = new TreeNode();
                        node.setName(readText(data));
                        readFloats(data, 3);
                        readInt(data);
                        if (withStructure) {
                            groups.peek().addChild(node);
                        }
                        groups.push(node);
                        break;
                    case "CNTE":
                        readInt(data);
                        if (groups.size() > 1) {
                            groups.pop();
                        }
                        break;
                    case "PRIM":
                        readInt(data);
                        int kind = readInt(data);
                        float[] shape = new float[19];
                        shape[0] = kind;
                        System.arraycopy(readFloats(data, 18), 0, shape, 1, 18);
                        skipParameters(data, kind);
                        primitives.computeIfAbsent(withStructure ? groups.peek() : root, g -> new ArrayList<>()).add(shape);
                        break;
                    default:
                        String message = "Unknown chunk " + id + " at byte " + (position - 24) + " of " + file.getName();
                        if (strict) {
                            throw new IOException(message);
                        }
                        options.getHistory().addValue(NoteStore.valueMarker, message);
                        return;
                }
                progressListener.accept(position, total);
            }
        }
    }

    /**
     * Makes the bodies of the primitives read, in the executor (which takes no more tasks): a box mesh for each,
     * under the node's documents (or handed to the job's handler). True when done.
     */
    public Future<Boolean> submit(TreeNode tree, ExecutorService executor) {
        Future<Boolean> result = executor.submit(() -> {
            for (Map.Entry<TreeNode, List<float[]>> entry : primitives.entrySet()) {
                if (!withGeometry || !isWithin(entry.getKey(), tree)) {
                    continue;
                }
                List<Document3> bodies = new ArrayList<>();
                List<float[]> shapes = entry.getValue();
                for (int i = 0; i < shapes.size(); i++) {
                    float[] shape = shapes.get(i);
                    if (handler != null) {
                        handler.handle(box(shape), null, options.getOptions(), false, i, file);
                    } else {
                        bodies.add(box(shape));
                    }
                }
                entry.getKey().setFonts(bodies);
                entry.getKey().getAttributes().put("fonts", bodies);
            }
            return true;
        });
        executor.shutdown();
        return result;
    }

    private static boolean isWithin(TreeNode node, TreeNode tree) {
        for (TreeNode n = node; n != null; n = n.getParent()) {
            if (n == tree) {
                return true;
            }
        }
        return false;
    }

    /** The box of a primitive as a mesh: its 12 triangles, placed by its matrix, then by the import's transform. */
    private MeshItem box(float[] shape) {
        float[] m = Arrays.copyOfRange(shape, 1, 13);
        float[] b = Arrays.copyOfRange(shape, 13, 19);
        Vector32[] corners = new Vector32[8];
        for (int i = 0; i < 8; i++) {
            double x = b[(i & 1) != 0 ? 3 : 0];
            double y = b[(i & 2) != 0 ? 4 : 1];
            double z = b[(i & 4) != 0 ? 5 : 2];
            corners[i] = new Vector32(m[0] * x + m[3] * y + m[6] * z + m[9], m[1] * x + m[4] * y + m[7] * z + m[10],
                    m[2] * x + m[5] * y + m[8] * z + m[11]);
            if (metadata != null) {
                metadata.transform(corners[i]);
            }
        }
        int[][] faces = {{0, 2, 1, 3}, {4, 5, 6, 7}, {0, 1, 4, 5}, {2, 6, 3, 7}, {0, 4, 2, 6}, {1, 3, 5, 7}};
        List<Vector32> points = new ArrayList<>();
        List<ShapeFactory> normals = new ArrayList<>();
        for (int[] f : faces) {
            for (int c : new int[] {f[0], f[1], f[2], f[2], f[1], f[3]}) {
                points.add(new Vector32(corners[c]));
                normals.add(new ShapeFactory());
            }
        }
        int kind = (int) shape[0];
        return new MeshItem(kind > 0 && kind < KINDS.length ? KINDS[kind] : "Primitive " + kind, points, normals, null);
    }

    /** A chunk name: four characters, one in each big-endian word, then the chunk's two header words. */
    private String readId(DataInputStream data) throws IOException {
        char[] id = new char[4];
        for (int i = 0; i < 4; i++) {
            id[i] = (char) readInt(data);
        }
        readInt(data);
        readInt(data);
        return new String(id);
    }

    private int readInt(DataInputStream data) throws IOException {
        position += 4;
        return data.readInt();
    }

    private float[] readFloats(DataInputStream data, int count) throws IOException {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            position += 4;
            values[i] = data.readFloat();
        }
        return values;
    }

    /** A text: its length in words, then its bytes, padded with zeros to whole words. */
    private String readText(DataInputStream data) throws IOException {
        byte[] bytes = new byte[4 * readInt(data)];
        data.readFully(bytes);
        position += bytes.length;
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    /** Skips the parameters of a primitive of the kind: a fixed count, or the polygons of a facet group. */
    private void skipParameters(DataInputStream data, int kind) throws IOException {
        if (kind != 11) {
            readFloats(data, kind > 0 && kind < PARAMETERS.length ? PARAMETERS[kind] : 0);
            return;
        }
        for (int polygons = readInt(data); polygons > 0; polygons--) {
            for (int contours = readInt(data); contours > 0; contours--) {
                readFloats(data, 6 * readInt(data));
            }
        }
    }
}
