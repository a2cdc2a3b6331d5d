package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A format of files the program imports as a layer of the scene (the file formats, a format by extension). */
public interface RenderLayer {
    /** The format of files no loader reads. */
    RenderLayer UNSUPPORTED = new RenderLayer() {
        @Override
        public String toString() {
            return "UNSUPPORTED";
        }
    };

    /** The format assumed when none is given. */
    RenderLayer DEFAULT = new RenderLayer() {
        @Override
        public String toString() {
            return "DEFAULT";
        }
    };

    /** Whether layers of this format change while shown (streamed), rather than being loaded once. */
    default boolean isDynamic() {
        return false;
    }

    /** The model the resource's file holds, read by this format's reader; null when no reader reads it. */
    default ColoredItem load(FileResource resource) throws Exception {
        return null;
    }

    /** The kind of layer files of this format import as: models unless the format says otherwise. */
    default LayerType getType() {
        return LayerType.GROUP;
    }

    /** The known file formats that accept the file, in their order; empty when none does. */
    static List<RenderLayer> forPath(Path path) {
        List<RenderLayer> found = new ArrayList<>();
        for (FileFormat format : FileFormat.values()) {
            if (format.accepts(path.toFile())) {
                found.add(format);
            }
        }
        return found;
    }
}
