package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a ZIP archive of text entries, one an exported item; an entry name given twice gets a number before its extension.
 * Also writes the header of a point-cloud index.
 */
public class ArchiveWriter implements AutoCloseable {

    private final ZipOutputStream out;
    private final Set<String> names = new HashSet<>();

    public ArchiveWriter(File file) throws IOException {
        out = new ZipOutputStream(new FileOutputStream(file), StandardCharsets.UTF_8);
    }

    /** Adds an entry with the text (UTF-8). */
    public void addEntry(String name, String text) throws IOException {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        String unique = name;
        for (int n = 2; !names.add(unique); n++) {
            unique = base + "_" + n + ext;
        }
        out.putNextEntry(new ZipEntry(unique));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }

    /**
     * Writes the header of a point-cloud index as key=value lines (its cube's origin and edge, the atoms of its cells,
     * its levels, the layout, entry size and index type, then the entries of {@code history}) and closes the stream.
     */
    public static void write(Bounds cube, OutputStream stream, int atomCount, PageLayout layout, Config config, History history) throws IOException {
        geometry.Vector32 origin = cube.getOrigin();
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8))) {
            out.println("origin=" + origin.x + " " + origin.y + " " + origin.z);
            out.println("size=" + cube.getEdgeSize());
            out.println("atomCount=" + atomCount);
            out.println("atomSize=" + config.atomSize);
            out.println("levels=" + SceneModel.depthOf(cube.getEdgeSize(), config));
            out.println("layout=" + layout);
            out.println("entrySize=" + config.chunkSizer.getEntrySize());
            out.println("type=" + config.indexType);
            history.forEach((key, value) -> out.println(key + "=" + value));
            if (out.checkError()) {
                throw new IOException("The index header cannot be written");
            }
        }
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
