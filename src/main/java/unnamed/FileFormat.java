package unnamed;

import Config3.ShapeFactory;
import geometry.Matrix3;
import geometry.Vector32;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.FloatBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.loaders.Scene;
import org.jogamp.java3d.loaders.objectfile.ObjectFile;

/** The model file formats the import reads: the program's own MSZ and VSZ, and OBJ and RVM, which it converts. */
public enum FileFormat implements FormatKind {
    MSZ("msz", false),
    VSZ("vsz", false),
    OBJ("obj", true),
    RVM("rvm", true);

    private final ExtensionFormat extension;
    private final boolean converted;

    FileFormat(String extension, boolean converted) {
        this.extension = new ExtensionFormat(extension);
        this.converted = converted;
    }

    @Override
    public ExtensionFormat getExtensionFormat() {
        return extension;
    }

    /** The extension with its dot. */
    public String getExtension() {
        return extension.getExtension();
    }

    public boolean accepts(File file) {
        return extension.accept(file);
    }

    /** Whether the filter is for files of this format. */
    public boolean accepts(FileFilter2 filter) {
        return getExtension().equalsIgnoreCase(filter.getExtension());
    }

    @Override
    public boolean isKeepAllowed() {
        return converted;
    }

    @Override
    public boolean isKnown(File file) {
        return accepts(file) && file.isFile();
    }

    @Override
    public boolean isConvertible() {
        return converted;
    }

    @Override
    public boolean isOverwritable() {
        return true;
    }

    /**
     * The model of the resource's file, under the item of the resource's job. OBJ files give an item named after
     * the file (with its record) and a mesh item per named object, in the resource's transform; VSZ files give that
     * item the tree of their entries list (see {@link EntryLoader}). The program's own MSZ page streams are read by
     * {@link PageTreeLoader}, RVM models with the attributes of their result file by {@link ImportResolver}.
     */
    @Override
    public ColoredItem load(FileResource resource) throws Exception {
        Path path = resource.getFile().toPath();
        if (this == RVM) {
            return ImportResolver.execute(resource);
        }
        if (this == MSZ) {
            return readPages(resource);
        }
        ColoredItem item = ColoredItem.create(null, path.toString());
        if (this == OBJ) {
            readObj(path, resource.getMetadata(), item);
        } else {
            EntryLoader.readItems(path, item);
        }
        ExportJob job = resource.getParser();
        if (job != null) {
            job.getItem().add(item);
        }
        return item;
    }

    /** The item tree of the resource's MSZ page stream, read under the resource's job (the loader's option "job"). */
    private static ColoredItem readPages(FileResource resource) throws FileNotFoundException {
        ExportJob job = resource.getParser();
        PageTreeLoader loader = new PageTreeLoader(resource.getOwner(), job != null ? job.getConfig() : null,
                resource.getHistory(), false, resource.getFile().getName(), resource.getSource());
        loader.getOptions().put("job", job);
        loader.loadBytes(resource.getFile());
        return (ColoredItem) loader.getDefaults().get(PageTreeLoader.rootKey);
    }

    /** Adds a mesh item per object of the OBJ file (Java3D's reader) to the item: its triangle corners and normals. */
    private static void readObj(Path path, Matrix3 transform, ColoredItem item) throws FileNotFoundException {
        Scene scene = new ObjectFile(ObjectFile.TRIANGULATE).load(path.toString());
        Map<String, Object> objects = new TreeMap<>(scene.getNamedObjects());
        for (Map.Entry<String, Object> named : objects.entrySet()) {
            GeometryArray geometry = (GeometryArray) ((Shape3D) named.getValue()).getGeometry();
            int count = geometry.getValidVertexCount();
            boolean withNormals = (geometry.getVertexFormat() & GeometryArray.NORMALS) != 0;
            float[] coordinates = new float[3 * count];
            float[] normalValues = new float[3 * count];
            if ((geometry.getVertexFormat() & GeometryArray.USE_NIO_BUFFER) != 0) {
                ((FloatBuffer) geometry.getCoordRefBuffer().getBuffer()).duplicate().rewind().get(coordinates);
                if (withNormals) {
                    ((FloatBuffer) geometry.getNormalRefBuffer().getBuffer()).duplicate().rewind().get(normalValues);
                }
            } else if ((geometry.getVertexFormat() & GeometryArray.BY_REFERENCE) != 0) {
                coordinates = geometry.getCoordRefFloat();
                normalValues = withNormals ? geometry.getNormalRefFloat() : normalValues;
            } else {
                geometry.getCoordinates(0, coordinates);
                if (withNormals) {
                    geometry.getNormals(0, normalValues);
                }
            }
            List<Vector32> points = new ArrayList<>();
            List<ShapeFactory> normals = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Vector32 point = new Vector32(coordinates[3 * i], coordinates[3 * i + 1], coordinates[3 * i + 2]);
                ShapeFactory normal = new ShapeFactory(normalValues[3 * i], normalValues[3 * i + 1], normalValues[3 * i + 2]);
                if (transform != null) {
                    transform.transform(point);
                    transform.transform(normal);
                    if (withNormals) {
                        normal.normalize();
                    }
                }
                points.add(point);
                normals.add(normal);
            }
            item.add(new MeshItem(named.getKey(), points, normals, null));
        }
    }
}
