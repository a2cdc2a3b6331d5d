package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Measurement reports written by ReportExporter2, and icons loaded by IconLoader. */
class ReportsAndIconsTest {

    @TempDir
    Path dir;

    @Test
    void reportsAreWrittenWithTheirNumbersAndUnits() throws Exception {
        new AppContext();
        ColoredItem walls = new JobGroup(new Config2("Site", dir, false)).getJob("Walls").getItem();
        walls.setColor(Color.RED);
        FaceItem wall = new FaceItem("Wall1", List.of(new Bounds(0, 0, 0), new Bounds(1, 0, 0), new Bounds(1, 2, 0)), false, 0.02);
        wall.setAttribute("material", "concrete", false);
        walls.add(wall);
        Geometry2.Matrix2 matrix = new Geometry2.Matrix2();
        matrix.setIdentity();

        // text report and, beside it, the polyline file (scene y up -> file z up, millimetres)
        assertTrue(ReportExporter2.writeFullReport(dir.resolve("report.txt").toFile(), walls, matrix, true, true));
        assertTrue(Files.readAllLines(dir.resolve("report.txt")).contains("  Wall1\t3.000 m\t40.0 mm"));
        List<String> polylines = Files.readAllLines(dir.resolve("report_polylines.txt"));
        assertTrue(polylines.contains("POLYLINE Wall1\tSTYLE \"color:#FF0000\""));
        assertTrue(polylines.contains("LINE\tFROM (-1000.0, 0.0, 0.0)\tTO (-1000.0, 0.0, 2000.0)\tWIDTH \"40.0 mm\""));

        // one text file and one archive per group
        Map<String, List<Document3>> groups = ReportExporter2.groupByKey(walls);
        assertTrue(ReportExporter2.writeGroupsText(dir, groups) && ReportExporter2.writeGroups(dir, groups));
        assertTrue(Files.readString(dir.resolve("FaceItem.txt")).contains("Wall1\n  material: concrete"));
        try (ZipFile zip = new ZipFile(dir.resolve("FaceItem.zip").toFile())) {
            String entry = new String(zip.getInputStream(zip.getEntry("Wall1.txt")).readAllBytes());
            assertTrue(entry.contains("center: -500.0 0.0 1000.0 mm"), entry);
        }

        // XML and the numbers of a measured value in its pivot unit
        assertTrue(ReportExporter2.writeXml(dir.resolve("report.xml").toFile(), walls, matrix));
        assertTrue(Files.readString(dir.resolve("report.xml")).contains("<Wall1/>"));
        assertEquals("1,50000 m", ReportExporter2.format(new ScaledValue<>(LengthUnit.CENTIMETER, 150.0), Locale.FRENCH, 5));
    }

    @Test
    void iconsAreLoadedTintedAndBadgedAtTheAskedSize() {
        // an SVG icon with the "_selected" suffix: drawn blue at 32 px
        ImageIcon selected = IconLoader.loadIconFromFile("icons", "missing_selected", 32);
        assertEquals(32, selected.getIconWidth());
        assertEquals(0xFF23AAFF, ((BufferedImage) selected.getImage()).getRGB(2, 2));

        // a PNG icon at 24 px
        ImageIcon png = IconLoader.loadIconFromFile("icons/editor", "zoom", 24);
        assertEquals(24, png.getIconHeight());
        assertTrue(png.getDescription().endsWith("icons/editor/zoom.png"));

        // the badge "new" puts a green dot on the plain icon
        ImageIcon plain = IconLoader.loadIconFromName("icons/missing.svg", 32);
        BufferedImage badged = (BufferedImage) IconLoader.withBadge(plain, "new").getImage();
        assertEquals(0xFF666666, ((BufferedImage) plain.getImage()).getRGB(2, 2));
        assertEquals(0xFF2CA02C, badged.getRGB(12, 4));
    }
}
