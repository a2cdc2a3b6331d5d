package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.loaders.IncorrectFormatException;
import org.jogamp.java3d.loaders.ParsingErrorException;
import org.jogamp.java3d.loaders.Scene;
import org.jogamp.java3d.loaders.objectfile.ObjectFile;

/** Loads the program's small marker shapes (Wavefront OBJ resources) and makes scene shapes of them. */
public final class ShapeLoader {

    private ShapeLoader() {
    }

    /** The geometry of the first shape in the OBJ resource (a class-path name), with normals. */
    public static Geometry load(String resource) {
        URL url = ShapeLoader.class.getResource(resource);
        if (url == null) {
            throw new IllegalArgumentException(resource);
        }
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            Scene scene = new ObjectFile(ObjectFile.RESIZE).load(reader);
            Iterator<Node> nodes = scene.getSceneGroup().getAllChildren();
            while (nodes.hasNext()) {
                Node node = nodes.next();
                if (node instanceof Shape3D shape) {
                    return shape.getGeometry();
                }
            }
            throw new IncorrectFormatException(resource);
        } catch (IOException | ParsingErrorException e) {
            throw new IllegalArgumentException(resource, e);
        }
    }

    public static Shape3D createShape(Geometry geometry, Appearance appearance) {
        return new Shape3D(geometry, appearance);
    }
}
