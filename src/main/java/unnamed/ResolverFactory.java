package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Finds the layer of the project in use where a scan was imported at a place. */
final class ResolverFactory {
    private ResolverFactory() {
    }

    /** The layer of the project's import folder whose import stands at the scene point; null when none does. */
    static PathResolver fromTransform(Position2 key) {
        Config2 project = ProjectRegistry.current();
        if (project == null) {
            return null;
        }
        for (PathResolver layer : ImportSession.layers(project, project.getPath().resolve(ImportSession.FOLDER))) {
            try (var files = Files.list(layer.toTransform(true))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Properties p = file.toString().endsWith(SceneNode.suffix.get()) ? ImportSession.readDescriptor(file)
                            : null;
                    String[] m = p == null ? new String[0] : p.getProperty("transform", "").split("[ ;]+");
                    if (m.length == 16 && Math.abs(Double.parseDouble(m[3]) - key.x) < 1e-6
                            && Math.abs(Double.parseDouble(m[7]) - key.y) < 1e-6
                            && Math.abs(Double.parseDouble(m[11]) - key.z) < 1e-6) {
                        return layer;
                    }
                }
            } catch (java.io.IOException e) {
                // a layer folder not made yet holds no import
            }
        }
        return null;
    }
}
