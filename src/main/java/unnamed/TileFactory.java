package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The pages of a native page stream: each is its type, the id of the tree node (group) it goes under, then the
 * document's data as it writes it. The pages are the model's meshes ({@link MeshItem}).
 */
public final class TileFactory {

    private TileFactory() {
    }

    /** Whether the document goes into a page stream as a page. */
    public static boolean isPage(Document3 document) {
        return document instanceof MeshItem;
    }

    /** Writes the page under the group of the id. */
    public static void write(DataOutputStream out, Document3 page, int groupId) throws IOException {
        out.writeInt(page.getType());
        out.writeInt(groupId);
        page.writeTo(new ReportWriter().setOutput(out));
    }

    /** The next page of the stream (of the model with the title and version given), with the id of its group. */
    public static Document3 read(PageInput in, Config2 options, String title, String version, boolean zUp)
            throws IOException {
        int type = in.readInt();
        int groupId = in.readInt();
        if (type != MeshItem.TYPE_ID) {
            throw new IOException("Unknown page type " + type + " in " + title);
        }
        MeshItem page = MeshItem.read(in);
        page.setParentId(groupId);
        return page;
    }
}
