package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 12: survey report, data indexes, coordinate averages. */
class MapProjectIndexTest {

    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static void image(Path file, int w, int h) throws Exception {
        Files.createDirectories(file.getParent());
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
    }

    @Test
    void surveyReportIsFilledFromItsTemplate() throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", dir, true);
        project.setCode("S-17");
        project.setRevision("3");
        project.setDateText("2024-05-06");
        Path reporting = project.dataDir().resolve("reporting");
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        // written on the first run, into a folder of its own
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Project", "Survey report");
        Screens.await(() -> Files.exists(reporting.resolve("survey_report.html")));
        assertTrue(Files.exists(reporting.resolve("survey_report.html")));
        image(reporting.resolve("images/logo.png"), 200, 140);
        image(reporting.resolve("images/overview.png"), 2400, 1000);
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Project", "Survey report");
        Path report = reporting.resolve("survey_report.html");
        Screens.await(() -> Files.exists(report));
        SwingUtilities.invokeAndWait(() -> { });
        String html = Files.readString(report);
        assertTrue(html.contains("Survey S-17 v3"), html);
        assertTrue(html.contains("<h1>Survey report - " + DateFormatter.format(project.getDate()) + "</h1>"), html);
        assertTrue(html.contains("src=\"images/overview.png\" width=\"1200\" height=\"500\""), html);
        // the logo scaled to 70 high; the missing client logo keeps its name
        assertEquals(70, ImageIO.read(reporting.resolve("images/logo.png").toFile()).getHeight());
        assertTrue(html.contains("images/client_logo.png"), html);
    }
    @Test
    void settingsFormShowsItsPresetPosition() throws Exception {
        SettingsPanel2.main(new String[0]);
        JFrame frame = Screens.showing(JFrame.class, f -> "SettingsPanel2".equals(f.getTitle()));
        PositionEditor editor = Screens.all(frame, PositionEditor.class).get(0);
        List<String> texts = Arrays.stream(editor.getComponents()).filter(c -> c instanceof JTextField)
                .map(c -> ((JTextField) c).getText()).toList();
        assertEquals(List.of("500480.123", "600879.345", "7000.678"), texts);
        assertEquals(5, Screens.all(frame, javax.swing.JTable.class).get(0).getColumnCount());
    }

    @Test
    void indexIsSavedAsSortedKeyValueLines() throws Exception {
        Map<String, IndexEntry> index = new TreeMap<>(Map.of("scan2", new IndexEntry(7, ""), "scan1", new IndexEntry(3, "")));
        assertTrue(DataIndex.writeIndex(dir.resolve("idx"), index));
        assertEquals(List.of("scan1=3", "scan2=7"), Files.readAllLines(dir.resolve("idx/index.txt")));
    }

    @Test
    void averagesAndDeviationsOfCoordinates() {
        List<Position2> points = List.of(new Position2(0, 0, 0), new Position2(2, 4, 6), new Position2(10, 10, 10));
        // the third point is masked out
        assertEquals(new Position2(1, 2, 3), VectorStats.computeVector(points, new short[] {1, 1, 0}));
        assertEquals(new Position2(4, 14 / 3.0, 16 / 3.0), VectorStats.computeVectorAll(points));
        assertEquals(null, VectorStats.computeVector(List.of("no point"), null));
        assertEquals(1.0, VectorStats.standardDeviation(new double[] {1, 3, 100}, new short[] {1, 1, 0}), 1e-9);
    }
    @Test
    void boxPopupMovesAndScalesTheBox() throws Exception {
        ValuePopupPanel.main(new String[0]);
        JFrame frame = Screens.showing(JFrame.class, f -> "ValuePopupPanel".equals(f.getTitle()));
        ValuePopupPanel popup = Screens.all(frame, ValuePopupPanel.class).get(0);
        List<Bounds> seen = new java.util.ArrayList<>();
        popup.addListener(seen::add);
        List<javax.swing.JSpinner> spinners = Screens.all(frame, javax.swing.JSpinner.class);
        SwingUtilities.invokeAndWait(() -> {
            spinners.get(0).setValue(2.0); // centre x 0 -> 2
            spinners.get(0).setValue(3.0); // centre x 2 -> 3
            spinners.get(4).setValue(4.0); // size y 2 -> 4
        });
        assertEquals(new Position2(2, 0, 0), seen.get(0).getCenter());
        assertEquals(new Position2(3, 0, 0), seen.get(1).getCenter());
        assertEquals(new Position2(2, -2, -1), seen.get(2).getMin());
        assertEquals(new Position2(4, 2, 1), seen.get(2).getMax());
    }
}
