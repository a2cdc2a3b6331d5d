package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes a ZIP archive of text entries, one an exported item; an entry name given twice gets a number before its extension. */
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

    @Override
    public void close() throws IOException {
        out.close();
    }
}
