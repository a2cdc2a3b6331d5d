package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.jogamp.java3d.BranchGroup;
import org.w3c.dom.Element;

/**
 * A node of the 3D scene that a view shows or an item draws; for a scan it holds the table of the scan archive
 * (its title, column names and row count) and the placement of the scan.
 */
public class SceneNode extends BranchGroup {
    /** File name ending of a saved scan result. */
    public static final Supplier<String> suffix = () -> ".xml";

    String title = "";
    final List<String> names = new ArrayList<>();
    long size;
    final Matrix2 transform = new Matrix2();
    /** The fields of a scan's records, one per column, and the physical offset of its binary section. */
    ChannelElement[] fields = {};
    long offset;

    {
        transform.setIdentity();
    }

    public SceneNode() {
    }

    /** The table of a scan from the prototype of its points: a column per field, the record count and the offset. */
    public SceneNode(ImageStack stack, Element prototype) throws IOException {
        title = stack.name;
        List<ChannelElement> list = new ArrayList<>();
        for (Element field : XmlNodes.toList(prototype.getChildNodes())) {
            names.add(field.getNodeName());
            list.add(new ChannelElement(field));
        }
        fields = list.toArray(fields);
        Element points = (Element) prototype.getParentNode();
        if (!points.hasAttribute("recordCount") || !points.hasAttribute("fileOffset")) {
            throw new IOException("The points of " + stack.getFile() + " have no record count or file offset");
        }
        size = ImageStack.parseLongOr(points.getAttribute("recordCount"), "recordCount", true);
        offset = ImageStack.parseLongOr(points.getAttribute("fileOffset"), "fileOffset", true);
    }

    /** Number of columns. */
    public int count() {
        return names.size();
    }

    /** The image of an imported panorama, as it was stored; none for other nodes. */
    content.ImageHandle imageSource;
    /** Whether the node's files are written and complete. */
    boolean ready;

    public content.ImageHandle getImageSource() {
        return imageSource;
    }

    public boolean isReady() {
        return ready;
    }

    /** Placement of the scan in the project. */
    public Matrix2 getTransform() {
        return transform;
    }
}
