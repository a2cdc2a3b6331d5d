package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Project > Import a panorama: name, format, position and the rotation clicked on the preview, stored in the project. */
class PanoramaImportTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        Settings3.setLimit(10000);
        LicenseTypeState.setCurrent(null);
        Screens.disposeAll();
    }

    /** The import dialog from the main window's menu, on a project in the temporary folder. */
    private ImportDialog open() throws Exception {
        Config2 project = new Config2("Site", tmp, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Import a panorama");
        return Screens.showing(ImportDialog.class);
    }

    /** A picture of the size, top half sky blue, bottom half green, saved as PNG. */
    private Path image(String name, int width, int height) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.CYAN);
        g.fillRect(0, 0, width, height / 2);
        g.setColor(Color.GREEN);
        g.fillRect(0, height / 2, width, height - height / 2);
        g.dispose();
        Path file = tmp.resolve(name);
        ImageIO.write(img, "png", file.toFile());
        return file;
    }

    private static JTextField field(ImportDialog d, int index) {
        return Screens.all(d.getContentPane(), JTextField.class).get(index);
    }

    @Test
    void aPanoramaIsStoredWithItsNameFormatPositionAndClickedRotation() throws Exception {
        ImportDialog d = open();
        Path file = image("hall.png", 2048, 1024);
        SwingUtilities.invokeAndWait(() -> assertTrue(d.acceptImage(file)));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("hall", field(d, 2).getText());
            assertEquals("2K (2048 x 1024)", Screens.all(d.getContentPane(), JComboBox.class).get(0).getSelectedItem());
            // a click a quarter across the preview: the scan faces 90 degrees
            ImageCanvas preview = Screens.all(d.getContentPane(), ImageCanvas.class).get(0);
            Point2D at = preview.getTransform().transform(new Point2D.Double(512, 300), null);
            preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_CLICKED, 0, 0, (int) at.getX(),
                    (int) at.getY(), 1, false));
            assertTrue(Screens.all(d.getContentPane(), JLabel.class).stream().anyMatch(l -> "90.00°".equals(l.getText())));
            JTextField name = field(d, 2);
            name.setText("Hall North");
            field(d, 4).setText("1.5");
            field(d, 5).setText("2");
            field(d, 6).setText("-3");
            Screens.all(d.getContentPane(), JTextArea.class).get(0).setText("Seen from the door");
            name.getInputVerifier().verify(name);
            Screens.button(d.getContentPane(), "Import").doClick();
        });
        Screens.await(() -> !d.isDisplayable());
        assertFalse(d.isDisplayable());

        Path folder = tmp.resolve("panoramas");
        BufferedImage stored = ImageIO.read(folder.resolve("Hall North.jpg").toFile());
        assertEquals(List.of(2048, 1024), List.of(stored.getWidth(), stored.getHeight()));
        Properties p = ImportSession.readDescriptor(folder.resolve("Hall North.xml"));
        assertEquals("Hall North", p.getProperty("name"));
        assertEquals("PANO", p.getProperty("type"));
        assertEquals("2K (2048 x 1024)", p.getProperty("format"));
        assertEquals("1.500 2.000 -3.000", p.getProperty("position"));
        assertEquals("90.00", p.getProperty("rotation"));
        assertEquals("Seen from the door", p.getProperty("comment"));
        assertEquals(file.toString(), p.getProperty("source"));
    }

    @Test
    void anImageWiderThanTheLimitNeedsAUhdLicenceAndAPanoramaIsTwiceAsWideAsHigh() throws Exception {
        ImportDialog d = open();
        Settings3.setLimit(1000);
        Path wide = image("wide.png", 1200, 600);
        SwingUtilities.invokeLater(() -> d.acceptImage(wide));
        assertEquals("Image too wide: The image is too wide: this licence imports no UHD panoramas.", Screens.message());
        assertEquals("", field(d, 0).getText());

        LicenseTypeState.setCurrent(EdfMode.EXPERT);
        SwingUtilities.invokeAndWait(() -> assertTrue(d.acceptImage(wide)));
        assertEquals(ScanType.UHD, d.getDataType());

        Path square = image("square.png", 600, 600);
        SwingUtilities.invokeLater(() -> d.acceptImage(square));
        assertEquals("Unsupported image: The image is no panorama: it must be twice as wide as it is high.",
                Screens.message());
        assertEquals(wide.toString(), field(d, 0).getText());

        // less high than a tile, the UHD panorama is cut into one row of tiles
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(d.acceptImage(wide));
            Screens.button(d.getContentPane(), "Import").doClick();
        });
        Screens.await(() -> !d.isDisplayable());
        assertEquals(1024, ImageIO.read(tmp.resolve("panoramas/wide/tiles/wide_tile_0_1.jpg").toFile()).getWidth());
    }

    /** A UHD panorama is also cut into the sphere viewer's tiles (right to left), preview and page file. */
    @Test
    void aUhdPanoramaIsCutIntoTiles() throws Exception {
        ImportDialog d = open();
        BufferedImage pano = new BufferedImage(2048, 1024, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = pano.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 1024, 1024);
        g.setColor(Color.BLUE);
        g.fillRect(1024, 0, 1024, 1024);
        g.dispose();
        Path file = Files.createDirectories(tmp.resolve("in")).resolve("pano.png");
        ImageIO.write(pano, "png", file.toFile());
        Settings3.setLimit(2000);
        LicenseTypeState.setCurrent(EdfMode.EXPERT);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(d.acceptImage(file));
            Screens.button(d.getContentPane(), "Import").doClick();
        });
        Screens.await(() -> !d.isDisplayable());
        assertFalse(d.isDisplayable());

        Path tiles = tmp.resolve("panoramas/pano/tiles");
        BufferedImage first = ImageIO.read(tiles.resolve("pano_tile_0_0.jpg").toFile());
        assertEquals(1024, first.getWidth());
        assertTrue((first.getRGB(512, 512) & 0xff) > 200, "column 0 is the image's right end");
        assertTrue((ImageIO.read(tiles.resolve("pano_tile_0_1.jpg").toFile()).getRGB(512, 512) >> 16 & 0xff) > 200);
        assertEquals(5000, ImageIO.read(tiles.resolve("pano_page.jpg").toFile()).getWidth(), "at least minWidth");
        Properties page = new Properties();
        try (java.io.Reader in = Files.newBufferedReader(tmp.resolve("panoramas/pano/pano.page"))) {
            page.load(in);
        }
        assertEquals("2", page.getProperty("rows"));
        // the tile set is no layer of the import folder
        assertEquals(List.of("panoramas"), ImportSession.layers(ProjectRegistry.current(), tmp.resolve("panoramas")).stream()
                .map(PathResolver::getName).toList());
    }
}
