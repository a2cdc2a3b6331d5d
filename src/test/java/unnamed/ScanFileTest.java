package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32C;

import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import geometry.Matrix3;

/** A model's orientation and position written into the XML section of its E57 scan file, in place. */
class ScanFileTest {

    private static File scanFile(String xml) throws Exception {
        File file = Files.createTempFile("scan", ".e57").toFile();
        Files.write(file.toPath(), new byte[FileIO.PAGE_SIZE]);
        Archive2 archive = new Archive2();
        archive.dataOffset = FileIO.PAGE_SIZE;
        byte[] text = xml.getBytes(StandardCharsets.UTF_8);
        try (RecordingOutputStream out = new RecordingOutputStream(file, archive.dataOffset, 0)) {
            out.write(text);
        }
        archive.dataSize = text.length;
        archive.fileSize = file.length();
        FileIO.writeArchive(file, archive);
        return file;
    }

    private static Element pose(File file) throws Exception {
        Archive2 archive = FileIO.openArchive(file);
        assertEquals(file.length(), archive.fileSize);
        Document document = FileIO.parseXml(FileIO.openStream(file, archive));
        assertEquals(1, document.getElementsByTagName("pose").getLength());
        return (Element) document.getElementsByTagName("pose").item(0);
    }

    private static String value(Element pose, String part, String axis) {
        return XmlNodes.getChildText(XmlNodes.findChild(pose, part), axis);
    }

    @Test
    void orientationAndPositionAreWrittenInPlace() throws Exception {
        String name = "<name type=\"String\">" + "north wall ".repeat(150) + "</name>";
        File file = scanFile("<?xml version=\"1.0\" encoding=\"UTF-8\"?><e57Root type=\"Structure\"><data3D type=\"Vector\">"
                + "<vectorChild type=\"Structure\">" + name + "</vectorChild></data3D></e57Root>");
        Matrix3 transform = new Matrix3();
        transform.rotZ(Math.PI / 2);
        transform.setTranslation(new Vector3d(1.5, -2, 3));
        assertTrue(new AppearanceXmlWriter(file.toPath()).saveFromTransform(transform));

        Element pose = pose(file);
        assertEquals("1.5", value(pose, "translation", "x"));
        assertEquals(0.7071, Double.parseDouble(value(pose, "rotation", "z")), 1e-4);
        assertEquals(0.7071, Double.parseDouble(value(pose, "rotation", "w")), 1e-4);
        assertTrue(pose.getOwnerDocument().getElementsByTagName("name").item(0).getTextContent().startsWith("north wall"));

        // a second save replaces the pose; every page keeps a valid checksum
        transform.setIdentity();
        assertTrue(new AppearanceXmlWriter(file.toPath()).saveFromTransform(transform));
        assertEquals("0.0", value(pose(file), "translation", "x"));
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(0, bytes.length % FileIO.PAGE_SIZE);
        for (int start = 0; start < bytes.length; start += FileIO.PAGE_SIZE) {
            CRC32C crc = new CRC32C();
            crc.update(bytes, start, FileIO.PAGE_DATA);
            assertEquals((int) crc.getValue(), ByteBuffer.wrap(bytes).getInt(start + FileIO.PAGE_DATA));
        }
    }

    @Test
    void fileWithoutScanIsLeftAlone() throws Exception {
        File file = scanFile("<e57Root type=\"Structure\"/>");
        byte[] before = Files.readAllBytes(file.toPath());
        assertFalse(new AppearanceXmlWriter(file.toPath()).saveFromTransform(new Matrix3()));
        assertTrue(java.util.Arrays.equals(before, Files.readAllBytes(file.toPath())));
    }
}
