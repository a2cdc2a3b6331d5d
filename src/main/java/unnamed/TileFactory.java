package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The pages of a native page stream: each is its type, the id of the tree node (group) it goes under, then the
 * document's data as it writes it. The pages are the model's meshes ({@link MeshItem}) and the objects of the 3D
 * scene (point markers, four-corner faces, circular faces), each read back by its type.
 */
public final class TileFactory {

    private TileFactory() {
    }

    /** Whether the document goes into a page stream as a page. */
    public static boolean isPage(Document3 document) {
        return document instanceof MeshItem || document instanceof BillboardMarker || document instanceof QuadFace
                || document instanceof CircleShape;
    }

    /** A new, empty object of the 3D scene of the type (its TYPE_ID), of its kind; null for another type. */
    public static Document2 create(int type) {
        switch (type) {
            case BillboardMarker.TYPE_ID:
                return new BillboardMarker();
            case QuadFace.TYPE_ID:
                QuadFace face = new QuadFace();
                face.setProperty("profile", "FACE", false); // its kind (QuadFace.getKind): a four-corner face
                return face;
            case CircleShape.TYPE_ID:
                return new CircleShape();
            default:
                return null;
        }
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
        Document2 object = create(type);
        if (object != null) {
            if (!object.readFrom(in, title, version)) {
                throw new IOException("Cannot read the page of type " + type + " in " + title);
            }
            object.setParentId(groupId);
            return object;
        }
        if (type != MeshItem.TYPE_ID) {
            throw new IOException("Unknown page type " + type + " in " + title);
        }
        MeshItem page = MeshItem.read(in);
        page.setParentId(groupId);
        return page;
    }
}
