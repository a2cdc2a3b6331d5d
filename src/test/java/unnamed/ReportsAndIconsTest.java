package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Measurement reports written by ReportExporter2, and icons loaded by IconLoader. */
class ReportsAndIconsTest {

    @TempDir
    Path dir;

    @Test
    void reportsAreWrittenWithTheirNumbersAndUnits() throws Exception {
        AppContext context = new AppContext();
        Config2 site = new Config2("Site", dir, false);
        site.loadItems(null, 0);
        ProjectRegistry.getInstance().register(site);
        ColoredItem walls = site.getWorkspace().getCurrentView();
        walls.setColor(Color.RED);
        FaceItem wall = new FaceItem("Wall1", List.of(new Bounds(0, 0, 0), new Bounds(1, 0, 0), new Bounds(1, 2, 0)), false, 0.02);
        wall.setAttribute("material", "concrete", false);
        walls.add(wall);

        // Project > Measurement reports, into the chosen folder
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Measurement reports");
        FileChooserDialog2 chooser = Screens.chooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(dir.toFile());
            chooser.approveSelection();
        });
        Screens.await(() -> Files.exists(dir.resolve("FaceItem.zip")));
        Screens.disposeAll();

        // text report and, beside it, the polyline file (scene y up -> file z up, millimetres)
        assertTrue(Files.readAllLines(dir.resolve("Site.txt")).contains("  Wall1\t3.000 m\t40.0 mm"));
        List<String> polylines = Files.readAllLines(dir.resolve("Site_polylines.txt"));
        assertTrue(polylines.contains("POLYLINE Wall1\tSTYLE \"color:#FF0000\""));
        assertTrue(polylines.contains("LINE\tFROM (-1000.0, 0.0, 0.0)\tTO (-1000.0, 0.0, 2000.0)\tWIDTH \"40.0 mm\""));

        // one text file and one archive per group
        assertTrue(Files.readString(dir.resolve("FaceItem.txt")).contains("Wall1\n  material: concrete"));
        try (ZipFile zip = new ZipFile(dir.resolve("FaceItem.zip").toFile())) {
            String entry = new String(zip.getInputStream(zip.getEntry("Wall1.txt")).readAllBytes());
            assertTrue(entry.contains("center: -500.0 0.0 1000.0 mm"), entry);
        }

        // XML and the numbers of a measured value in its pivot unit
        assertTrue(Files.readString(dir.resolve("Site.xml")).contains("<Wall1/>"));
        assertTrue(Files.readString(dir.resolve("Site_colours.txt")).contains("Wall1"));
        assertEquals("1,50000 m", ReportExporter2.format(new ScaledValue<>(LengthUnit.CENTIMETER, 150.0), Locale.FRENCH, 5));
    }

    /** A model imported by Project > Import models is reported in each file, its import list an XML element too. */
    @Test
    void reportsOfAnImportedModelAreAllWritten() throws Exception {
        AppContext context = new AppContext();
        Config2 project = Screens.start(context, Files.createDirectories(dir.resolve("plant")));
        ModelImportTest.importModel(project, Files.writeString(dir.resolve("part.obj"), "v 0 0 0\nv 1 0 0\nv 0 2 0\nf 1 2 3\n"),
                false, false);
        Screens.clickMenu((CommandFrame) context.getMainFrame(), "Project", "Measurement reports");
        FileChooserDialog2 chooser = Screens.chooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(dir.toFile());
            chooser.approveSelection();
        });
        Screens.await(() -> Files.exists(dir.resolve("MeshItem.zip")));
        Screens.disposeAll();
        assertTrue(Files.readString(dir.resolve("plant.txt")).contains("  part.obj"));
        assertTrue(Files.readString(dir.resolve("plant.xml")).contains("<ImportedFiles/>"));
        assertTrue(Files.exists(dir.resolve("plant_colours.txt")));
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
