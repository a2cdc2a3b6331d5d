package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import content.ImageFactory;
import content.Layout;

/**
 * A panorama or scan import (ImportDialog): the name, type and format of the scan, its placement (position and
 * rotation, after the base matrix), a comment and a note file. The export stores the image, at the size of its format,
 * with its descriptor (the name and {@link SceneNode#suffix}: a properties XML file) in a layer folder of the import
 * folder (a UHD panorama also cut into tiles, {@link #tile}); the result is the scene node the descriptor places.
 */
public class ImportSession {
    /** The import folder of a project when no other is given. */
    public static final String FOLDER = "panoramas";

    private final Config2 project;
    private final Matrix2 base;
    private final Path folder;
    private final boolean fixed;
    private final List<PathResolver> files;
    private ScanType type;
    private String name = "";
    private Layout format;
    private Matrix2 transform;
    private String comment = "";
    private String note = "";
    private boolean replace = true;
    private volatile int status;
    private volatile ResultCode resultCode;
    private SceneNode result;
    private BufferedImage image;
    private File source;
    private Path target;

    private ImportSession(Config2 project, Matrix2 base, ScanType type, Path folder, boolean fixed) {
        this.project = project;
        this.base = base;
        this.type = type;
        this.folder = folder;
        this.fixed = fixed;
        this.files = layers(project, folder);
    }

    /**
     * A session of the project importing into the folder (relative to the project folder; its import folder when
     * null); a fixed session works on a scan imported before.
     */
    public static ImportSession create(Config2 project, Matrix2 base, ScanType type, String directory, boolean fixed) {
        return new ImportSession(project, base, type, project.getPath().resolve(directory == null ? FOLDER : directory),
                fixed);
    }

    /** The layers of an import folder: the folder itself, then its sub-folders by name. */
    static List<PathResolver> layers(Config2 project, Path folder) {
        List<PathResolver> layers = new ArrayList<>();
        Path root = project.getPath().toAbsolutePath();
        layers.add(layer(project, root, folder));
        try (Stream<Path> dirs = Files.list(folder)) {
            // a UHD import's tile set (a folder with its page file) is no layer
            dirs.filter(Files::isDirectory)
                    .filter(d -> !Files.exists(d.resolve(Element2.FILE_NAMES.format(d.getFileName().toString(), false))))
                    .sorted().forEach(d -> layers.add(layer(project, root, d)));
        } catch (IOException e) {
            // a folder not made yet has no sub-folders
        }
        return layers;
    }

    private static PathResolver layer(Config2 project, Path root, Path dir) {
        Path abs = dir.toAbsolutePath();
        return new PathResolver(project, dir.getFileName().toString(), abs.startsWith(root) ? root.relativize(abs) : abs);
    }

    /** Whether the image can be imported: a panorama twice as wide as it is high. */
    public static boolean isSupported(BufferedImage image) {
        return image.getWidth() == 2 * image.getHeight();
    }

    /** The descriptor of an import, or null when it cannot be read. */
    static Properties readDescriptor(Path file) {
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            p.loadFromXML(in);
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    public boolean isFixed() {
        return fixed;
    }

    public Path getOutputPath() {
        return folder;
    }

    /** The folder the descriptor of the import is written to. */
    public Path getFolder() {
        return target != null ? target : folder;
    }

    public List<PathResolver> getFiles() {
        return files;
    }

    public List<PathResolver> getFileList() {
        return files;
    }

    public ScanType getType() {
        return type;
    }

    public void setType(ScanType type) {
        this.type = type;
    }

    public String getBaseName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The format the image is stored at; null before one is set or taken from the image (or for a small image). */
    public Layout getFormat() {
        return format;
    }

    public void setLayout(Layout format) {
        this.format = format;
    }

    /** The placement of the scan in scene coordinates (before the base matrix). */
    public void setTransform(Matrix2 transform) {
        this.transform = transform;
    }

    /** Whether the files of an earlier import of the same name are replaced. */
    public void setFlag(boolean replace) {
        this.replace = replace;
    }

    public ImportSession setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public ImportSession setNote(String note) {
        this.note = note;
        return this;
    }

    /** 1 while the import's files are written, else 0. */
    public int getStatus() {
        return status;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public SceneNode getResult() {
        return result;
    }

    /**
     * Whether the import can run: the import folder is there or can be made; to save, the name is also given and,
     * unless earlier files are replaced, not taken.
     */
    public boolean validate(boolean save, String name) {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            return false;
        }
        return !save || !name.isEmpty() && (replace || !Files.exists(getFolder().resolve(name + SceneNode.suffix.get())));
    }

    /**
     * Stores the image (null for a virtual scan or points of interest: their descriptor only, at once) from the source
     * file in the target layer (the import folder when null); the answer is done when the files are written. Without
     * {@code save} nothing is written.
     */
    public CompletableFuture<Void> export(BufferedImage image, File source, PathResolver target, boolean save,
            ProgressDialog2 progress) {
        this.image = image;
        this.source = source;
        this.target = target != null ? target.toTransform(true) : folder;
        if (!save) {
            resultCode = ResultCode.USER_ABORT;
            return null;
        }
        status = 1;
        if (image == null) {
            write(progress);
            return null;
        }
        return CompletableFuture.runAsync(() -> write(progress));
    }

    /** Stores the import again in its format (a fixed session's new format or placement). */
    public CompletableFuture<Void> saveAsync() {
        if (image == null) {
            return CompletableFuture.completedFuture(null);
        }
        status = 1;
        return CompletableFuture.runAsync(() -> write(null));
    }

    private void write(ProgressDialog2 progress) {
        try {
            if (!validate(true, name)) {
                throw new IOException("The import " + name + " cannot be written in " + getFolder());
            }
            Files.createDirectories(getFolder());
            Properties p = new Properties();
            BufferedImage stored = image;
            if (image != null) {
                SourceKind kind = SourceKind.fromHeight(image.getHeight());
                if (format == null && kind != SourceKind.ORIG) {
                    format = Layout.values()[kind.ordinal() - 1];
                }
                stored = scale(image, format);
                Path file = getFolder().resolve(name + ".jpg");
                if (!ImageIO.write(stored, "jpg", file.toFile())) {
                    throw new IOException("No JPEG writer for " + file);
                }
                p.setProperty("image", file.getFileName().toString());
                p.setProperty("source", source != null ? source.getPath() : "");
                if (type == ScanType.UHD) {
                    tile(file);
                }
            }
            if (progress != null) {
                progress.updateProgress(50f);
            }
            Matrix2 placement = new Matrix2();
            placement.setIdentity();
            if (base != null) {
                placement.set(base);
            }
            if (transform != null) {
                placement.mul(transform);
            }
            Position2 shown = UserSession.wrap(new Position2(placement.m03, placement.m13, placement.m23), null, null);
            Matrix2 turn = CoordinateConverter.convert(placement);
            p.setProperty("name", name);
            p.setProperty("type", type.name());
            p.setProperty("format", format != null ? format.getLabel() : "original");
            p.setProperty("position", String.format(Locale.ROOT, "%.3f %.3f %.3f", shown.x, shown.y, shown.z));
            p.setProperty("rotation", String.format(Locale.ROOT, "%.2f", Math.toDegrees(Math.atan2(turn.m10, turn.m00))));
            p.setProperty("transform", Defaults.format(placement));
            p.setProperty("comment", comment);
            p.setProperty("note", note);
            try (OutputStream out = Files.newOutputStream(getFolder().resolve(name + SceneNode.suffix.get()))) {
                p.storeToXML(out, "Import of " + name);
            }
            SceneNode node = new SceneNode();
            node.title = name;
            node.transform.set(placement);
            node.imageSource = stored != null ? ImageFactory.instance.wrap(stored) : null;
            node.ready = true;
            result = node;
            resultCode = ResultCode.SUCCESS;
        } catch (IOException | RuntimeException e) {
            AppLog.logger.error("The import of " + name + " failed: " + AppLog.format(e));
            resultCode = ResultCode.FAILED;
        } finally {
            status = 0;
        }
    }

    /**
     * Cuts a stored UHD panorama into the JPG tiles and the preview of the sphere viewer, with their page file, in a
     * folder of the import's name beside it (PageTileRenderer).
     */
    private void tile(Path file) throws IOException {
        ProgressWorker worker = new ProgressWorker();
        ConfigMap weights = new ConfigMap();
        weights.put("tiles", 1f);
        worker.setKey("tiles");
        worker.setWeights(weights);
        worker.setWeight(1);
        if (!new PageTileRenderer(new SystemInfo(0, name, file.toFile()), getFolder()).renderTiles(worker)) {
            throw new IOException("The tiles of " + name + " could not be made");
        }
    }

    /** The image at the size of the format, as RGB (JPEG); unchanged in size without a format. */
    private static BufferedImage scale(BufferedImage image, Layout format) {
        int w = format != null ? format.getWidth() : image.getWidth();
        int h = format != null ? format.getHeight() : image.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return out;
    }
}
