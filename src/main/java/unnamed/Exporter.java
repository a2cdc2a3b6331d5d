package unnamed;

import java.io.ByteArrayOutputStream;

/** Writes an item tree in the program's binary form (MSZ), as CadModelImporter does: the header named by the title with its label, MODEL, then the items. */
public final class Exporter {
    private Exporter() {
    }

    /** The group's item tree as bytes; with {@code visibleOnly}, hidden items are left out. */
    public static byte[] export(AnimatedObject group, boolean visibleOnly, boolean withBodies, boolean verbose, String title,
            String label) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(bytes);
        ExportRunner.run(title, "", 0, "", null, "", "Label: " + label, AppContext2.getContext(), out, title);
        try {
            out.writeUTF("MODEL");
            write(group, visibleOnly, withBodies, new ReportWriter().setOutput(out).setPrefix(title).setSuffix(label).setVerbose(verbose));
            out.flush();
        } catch (java.io.IOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
        return bytes.toByteArray();
    }

    private static void write(ColoredItem item, boolean visibleOnly, boolean withBodies, ReportWriter writer) throws java.io.IOException {
        if ((visibleOnly && !item.isVisible()) || (!withBodies && item instanceof MeshItem)) {
            return;
        }
        String kind = item instanceof MeshItem ? "BODY" : "ITEM";
        writer.getOutput().writeUTF(kind);
        item.writeTo(writer);
        item.forEachChild(child -> {
            try {
                write(child, visibleOnly, withBodies, writer);
            } catch (java.io.IOException e) {
                AppLog.logger.error(AppLog.stackTrace(e));
            }
        });
        writer.getOutput().writeUTF("END " + kind);
    }
}
