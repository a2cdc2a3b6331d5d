package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Properties;

import content.SourceFormat;

/**
 * Writes the page file of a tile set that no element takes: the properties an {@link Element2} reads (title, page,
 * layers, origin, rotation) and how the image was cut (sizes, tile rows, border, angle, offset, label and the rest).
 */
public final class TileExporter {
    private TileExporter() {
    }

    public static boolean export(int pageIndex, Quality quality, Path file, String name, Matrix2 matrix, Dimension sourceSize,
            Dimension targetSize, int rowCount, int border, double angle, int offset, boolean bordered, String note, String label,
            int flags, int mode, int alpha, String title, String outputPath, int orientation, String description, Date date,
            Object extra, DocumentSource options, String baseName, SourceFormat format, Object target) {
        Properties p = new Properties();
        p.setProperty("title", title == null || title.isEmpty() ? name : title);
        p.setProperty("page", String.valueOf(pageIndex));
        p.setProperty("layers", "IMAGE,PAGE,TILE");
        p.setProperty("origin", matrix.m03 + " " + matrix.m13 + " " + matrix.m23);
        p.setProperty("rotation", matrix.m00 + " " + matrix.m01 + " " + matrix.m02 + " " + matrix.m10 + " " + matrix.m11 + " "
                + matrix.m12 + " " + matrix.m20 + " " + matrix.m21 + " " + matrix.m22);
        p.setProperty("quality", String.valueOf(quality));
        p.setProperty("sourceSize", sourceSize.width + " " + sourceSize.height);
        p.setProperty("targetSize", targetSize.width + " " + targetSize.height);
        p.setProperty("rows", String.valueOf(rowCount));
        p.setProperty("border", String.valueOf(border));
        p.setProperty("bordered", String.valueOf(bordered));
        p.setProperty("angle", String.valueOf(angle));
        p.setProperty("offset", String.valueOf(offset));
        p.setProperty("label", String.valueOf(label));
        p.setProperty("flags", String.valueOf(flags));
        p.setProperty("mode", String.valueOf(mode));
        p.setProperty("alpha", String.valueOf(alpha));
        p.setProperty("orientation", String.valueOf(orientation));
        p.setProperty("output", String.valueOf(outputPath));
        p.setProperty("description", String.valueOf(description));
        p.setProperty("note", String.valueOf(note));
        p.setProperty("date", String.valueOf(date == null ? "" : date.getTime()));
        p.setProperty("baseName", String.valueOf(baseName));
        p.setProperty("format", String.valueOf(format));
        try (Writer out = Files.newBufferedWriter(file)) {
            p.store(out, "tile set of " + name);
            return true;
        } catch (IOException e) {
            AppLog.logger.error("Cannot write " + file + ": " + e.getMessage());
            return false;
        }
    }
}
