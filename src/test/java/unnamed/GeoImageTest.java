package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import geometry.DoublePoint;
import geometry.Point2;
import geometry.Vector32;

/** Georeferenced images: two reference points map pixels to the ground and back; the item survives its XML. */
class GeoImageTest {
    @Test
    void referencePointsMapPixelsAndRoundTripXml() throws Exception {
        ImageItem item = new ImageItem();
        item.setWorldAxisX(new Point2(0, 0));
        item.setWorldOrigin(new Bounds(10, 0, 20));
        item.setWorldAxisY(new Point2(100, 100));
        item.setWorldCorner(new Bounds(20, 0, 30));
        item.commitLocal();
        item.setPath(Paths.get("site/north.png"));
        assertEquals("north", item.getBaseName());

        Vector32 w = item.mapToWorld(50, 50);
        assertEquals(15, w.x, 1e-6);
        assertEquals(25, w.z, 1e-6);
        DoublePoint p = item.mapToScreen(new Vector32(20, 0, 30));
        assertEquals(100, p.x, 1e-6);
        assertEquals(100, p.y, 1e-6);
        Vector32 back = item.mapFromScreen(p);
        assertEquals(20, back.x, 1e-6);
        assertEquals(30, back.z, 1e-6);

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element node = doc.createElement("image");
        doc.appendChild(node);
        item.writeXml(doc, node, 0);
        ImageItem read = new ImageItem();
        read.load(node);
        assertTrue(read.getValid());
        assertEquals(item.getLocalOrigin(), read.getLocalOrigin());
        assertEquals(item.getLocalCorner(), read.getLocalCorner());
        assertEquals(item.getLocalAxisY(), read.getLocalAxisY());
        assertEquals(item.getRange(), read.getRange());
        assertEquals(ItemStatus.INCOMPLETE, read.getStatus());
        assertEquals(Paths.get("site/north.png"), read.getPath());
        assertEquals(15, read.mapToWorld(50, 50).x, 1e-6);
    }
}
