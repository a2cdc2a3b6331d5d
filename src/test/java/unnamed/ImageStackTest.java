package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import geometry.Vector32;

/** An E57 scan file (8 x 8 points in two data packets over page ends, an image) read through ImageStack and its main. */
class ImageStackTest {

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A data packet of the 32 records from {@code first} on: point k lies in row k / 8, column k % 8. */
    private static byte[] packet(int first) {
        ByteBuffer[] streams = {le(256), le(256), le(256), le(128), le(32), le(32), le(32)};
        BitSet rows = new BitSet(), columns = new BitSet();
        for (int k = first; k < first + 32; k++) {
            int r = k / 8, c = k % 8;
            streams[0].putDouble(c);
            streams[1].putDouble(r);
            streams[2].putDouble(r * c / 10.0);
            streams[3].putFloat(k / 63f);
            streams[4].put((byte) (r * 32));
            streams[5].put((byte) (c * 32));
            streams[6].put((byte) 0);
            for (int bit = 0; bit < 3; bit++) {
                rows.set(3 * (k - first) + bit, (r >> bit & 1) == 1);
                columns.set(3 * (k - first) + bit, (c >> bit & 1) == 1);
            }
        }
        List<byte[]> buffers = new java.util.ArrayList<>();
        for (ByteBuffer stream : streams) {
            buffers.add(stream.array());
        }
        buffers.add(Arrays.copyOf(rows.toByteArray(), 12));
        buffers.add(Arrays.copyOf(columns.toByteArray(), 12));
        ByteBuffer packet = le(1040).put((byte) 1).put((byte) 0).putShort((short) 1039).putShort((short) 9);
        buffers.forEach(b -> packet.putShort((short) b.length));
        buffers.forEach(packet::put);
        return packet.array();
    }

    /** Writes scan.e57 into the folder; {@code grid}: the scan has index bounds (rows and columns). */
    static File writeScan(File dir, boolean grid) throws Exception {
        BufferedImage picture = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(1, 2, 0x336699);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        ByteArrayOutputStream binary = new ByteArrayOutputStream();
        binary.write(le(32).put((byte) 1).position(8).putLong(32 + 2080).putLong(FileIO.skip(1024, 32)).array());
        binary.write(packet(0));
        binary.write(packet(32));
        long blob = FileIO.skip(1024, binary.size());
        binary.write(le(16).putLong(8, 16 + png.size()).array());
        binary.write(png.toByteArray());
        String fields = "<cartesianX type='Float'/><cartesianY type='Float'/><cartesianZ type='Float'/><intensity type='Float' precision='single'/>"
                + "<colorRed type='Integer' minimum='0' maximum='255'/><colorGreen type='Integer' minimum='0' maximum='255'/>"
                + "<colorBlue type='Integer' minimum='0' maximum='255'/><rowIndex type='Integer' minimum='0' maximum='7'/>"
                + "<columnIndex type='Integer' minimum='0' maximum='7'/>";
        String xml = "<?xml version='1.0' encoding='UTF-8'?><e57Root type='Structure'><data3D type='Vector'><vectorChild type='Structure'>"
                + "<name type='String'>north</name><pose type='Structure'><rotation type='Structure'><w type='Float'>0.70710678</w>"
                + "<z type='Float'>0.70710678</z></rotation><translation type='Structure'><x type='Float'>1</x><y type='Float'>2</y>"
                + "<z type='Float'>3</z></translation></pose><cartesianBounds type='Structure'><xMinimum type='Float'>0</xMinimum>"
                + "<xMaximum type='Float'>7</xMaximum><yMinimum type='Float'>0</yMinimum><yMaximum type='Float'>7</yMaximum>"
                + "<zMinimum type='Float'>0</zMinimum><zMaximum type='Float'>4.9</zMaximum></cartesianBounds>"
                + (grid ? "<indexBounds type='Structure'><rowMinimum>0</rowMinimum><rowMaximum>7</rowMaximum><columnMinimum>0</columnMinimum>"
                        + "<columnMaximum>7</columnMaximum></indexBounds>" : "")
                + "<points type='CompressedVector' fileOffset='1024' recordCount='64'><prototype type='Structure'>" + fields
                + "</prototype></points></vectorChild></data3D><images2D type='Vector'><vectorChild type='Structure'>"
                + "<name type='String'>north-east</name><visualReferenceRepresentation type='Structure'><pngImage type='Blob' fileOffset='"
                + blob + "' length='" + png.size() + "'/></visualReferenceRepresentation></vectorChild></images2D></e57Root>";
        File file = new File(dir, "scan.e57");
        Files.write(file.toPath(), new byte[FileIO.PAGE_SIZE]);
        byte[] text = xml.getBytes(StandardCharsets.UTF_8);
        try (RecordingOutputStream out = new RecordingOutputStream(file, 1024, 0)) {
            out.write(binary.toByteArray());
            out.write(text);
        }
        Archive2 archive = new Archive2();
        archive.dataOffset = FileIO.skip(1024, binary.size());
        archive.dataSize = text.length;
        archive.fileSize = file.length();
        FileIO.writeArchive(file, archive);
        return file;
    }

    /** Runs ImageStack's main in the folder (it reads ./scan.e57) and returns what it printed. */
    private static String runMain(File dir) throws Exception {
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "-cp",
                System.getProperty("java.class.path"), "unnamed.ImageStack").directory(dir).redirectErrorStream(true).start();
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    @Test
    void scanIsReadAndExported() throws Exception {
        File dir = Files.createTempDirectory("scan").toFile();
        ImageStack stack = ImageStack.open(writeScan(dir, true), false);
        assertEquals(new Vector32(7, 7, 4.9), stack.getBounds().max());
        assertEquals(64, stack.getTotalLength());
        SpriteDef scan = stack.getFirstSprite();
        Row[] rows = stack.readRows(scan, -1);
        assertEquals(0.6, rows[19].getValueByName("cartesianZ").doubleValue(), 1e-12);
        assertEquals(7, rows[63].getValueByName("rowIndex").intValue());
        assertEquals(6, rows[62].getValueByName("columnIndex").intValue());
        AtomicInteger count = new AtomicInteger();
        assertEquals(64, stack.forEachBlock(scan, block -> count.addAndGet(block.cursor), 10, -1));
        assertEquals(64, count.get());
        assertEquals("-1.500", ImageStack.formatFixed(-1.5, 3));
        assertEquals("0.00042", ImageStack.formatFixed(0.00042, 5));
        assertEquals("3.00000", ImageStack.formatFixed(2.999996, 5));

        // gridded scan: text export (PTX) with an intensity and a colour image
        String output = runMain(dir);
        assertTrue(output.contains("First rows:\nnorth[ cartesianX=0.0, cartesianY=0.0, cartesianZ=0.0, intensity=0.0"), output);
        assertTrue(output.contains("Rows one by one: 640 rows (64 x 10)") && output.contains("Black points (rows): 10")
                && output.contains("Black points (blocks): 10"), output);
        List<String> lines = Files.readAllLines(new File(dir, "scan.ptx").toPath());
        assertEquals(74, lines.size());
        assertEquals(List.of("8", "8", "1.000000 2.000000 3.000000"), lines.subList(0, 3));
        assertEquals(1, Double.parseDouble(lines.get(4).split(" ")[0]), 1e-6);
        assertEquals("1.000000 2.000000 3.000000 1", lines.get(9));
        assertEquals("3.00000 2.00000 0.60000 0.30159 64 96 0 ", lines.get(10 + 19));
        assertEquals(0xFF4C4C4C, ImageIO.read(new File(dir, "scan_intensity.png")).getRGB(2, 4));
        assertEquals(0xFF406000, ImageIO.read(new File(dir, "scan_color.png")).getRGB(2, 4));

        // a scan without rows and columns: its images are written instead
        writeScan(dir, false);
        assertTrue(runMain(dir).contains("4 x 3 image read in"));
        assertEquals(0xFF336699, ImageIO.read(new File(dir, "north-east.png")).getRGB(1, 2));
    }
}
