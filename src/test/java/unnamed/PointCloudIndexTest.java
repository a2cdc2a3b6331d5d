package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Point-cloud indexes (IndexBuilder) of PTS and E57 scans, from Project > Build a point-cloud index and from the builder's own main. */
class PointCloudIndexTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    /** A PTS scan: 300 points in a 5 cm cluster (one cell, which gets a file of its own) and 40 spread over 5 m. */
    private static List<double[]> writePts(Path file) throws IOException {
        Random random = new Random(7);
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i < 340; i++) {
            double s = i < 300 ? 0.05 : 5;
            points.add(new double[] {1 + s * random.nextDouble(), 1 + s * random.nextDouble(), s * random.nextDouble()});
        }
        StringBuilder text = new StringBuilder(points.size() + "\n");
        points.forEach(p -> text.append(String.format(Locale.ROOT, "%.4f %.4f %.4f -120 10 20 30%n", p[0], p[1], p[2])));
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
        return points;
    }

    /** The points of an index folder read back: from the data file's entries and from the cells' own files. */
    private static List<double[]> readIndex(Path index, String name) throws IOException {
        Properties header = new Properties();
        try (var in = Files.newBufferedReader(index.resolve(name + ".index"))) {
            header.load(in);
        }
        String[] origin = header.getProperty("origin").split(" ");
        List<double[]> points = new ArrayList<>();
        try (DataInputStream data = new DataInputStream(Files.newInputStream(index.resolve("points.dat")))) {
            int entries = data.readInt();
            long size = data.readLong();
            assertEquals(header.getProperty("entries"), String.valueOf(entries));
            int total = 0;
            for (int i = 0; i < entries; i++) {
                data.readLong();
                assertEquals(total, data.readInt());
                total += data.readInt();
            }
            assertEquals(size, total);
            addPoints(points, data.readNBytes(total), origin);
        }
        for (File cell : index.toFile().listFiles((d, file) -> file.endsWith(".bin"))) {
            addPoints(points, Files.readAllBytes(cell.toPath()), origin);
        }
        return points;
    }

    private static void addPoints(List<double[]> points, byte[] bytes, String[] origin) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        while (buffer.hasRemaining()) {
            points.add(new double[] {Double.parseDouble(origin[0]) + buffer.getFloat(), Double.parseDouble(origin[1]) + buffer.getFloat(),
                    Double.parseDouble(origin[2]) + buffer.getFloat(), buffer.getFloat(), buffer.getInt()});
        }
    }

    private static boolean contains(List<double[]> points, double x, double y, double z) {
        return points.stream().anyMatch(p -> Math.abs(p[0] - x) < 1e-4 && Math.abs(p[1] - y) < 1e-4 && Math.abs(p[2] - z) < 1e-4);
    }

    @Test
    void aFolderOfScansIsIndexedFromTheMenuAndReadBack() throws Exception {
        Path scans = dir.resolve("site");
        List<double[]> pts = writePts(scans.resolve("hall.pts"));
        ImageStackTest.writeScan(Files.createDirectories(scans.resolve("e57")).toFile(), true);
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Build a point-cloud index");
        JDialog chooserDialog = Screens.showing(JDialog.class, d -> !Screens.all(d, JFileChooser.class).isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = Screens.all(chooserDialog, JFileChooser.class).get(0);
            chooser.setSelectedFile(scans.toFile());
            chooser.approveSelection();
        });
        Path index = dir.resolve("index").resolve("site");
        assertEquals("Point-cloud index: Index written to " + index, Screens.message());

        assertEquals(List.of("north", "hall"), Files.readAllLines(index.resolve("scans.txt")));
        List<double[]> points = readIndex(index, "site");
        assertEquals(340 + 64, points.size());
        for (double[] p : pts) {
            assertTrue(contains(points, p[0], p[1], p[2]));
        }
        assertTrue(points.stream().anyMatch(p -> p[3] == -120 && p[4] == (10 << 16 | 20 << 8 | 30)));
        // the E57 scan is placed by its pose: a quarter turn about z, then (1, 2, 3); its point (7, 7) at 4.9
        assertTrue(contains(points, 1 - 7, 2 + 7, 3 + 4.9));
        String[] cells = index.toFile().list((d, name) -> name.endsWith(".bin"));
        assertEquals(1, cells.length);
        assertTrue(Files.readString(index.resolve("scans.log")).contains("Scan written: hall"));
    }

    @Test
    void aScanWithABrokenLineStopsTheIndexWithItsMessage() throws Exception {
        Path scans = dir.resolve("broken");
        writePts(scans.resolve("hall.pts"));
        Files.writeString(scans.resolve("hall.pts"), "0.5 x 1\n", java.nio.file.StandardOpenOption.APPEND);
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().buildIndex(scans));
        String message = Screens.message();
        assertTrue(message.startsWith("Point-cloud index: The index failed: Not a point in "), message);
    }

    @Test
    void theBuildersMainAsksForAnEmptyIndexFolderAndIndexesTheScans() throws Exception {
        writePts(dir.resolve("scans").resolve("hall.pts"));
        Files.createDirectories(dir.resolve("full"));
        Files.writeString(dir.resolve("full").resolve("old.txt"), "old");
        Path index = dir.resolve("hallindex");
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "-cp",
                System.getProperty("java.class.path"), "unnamed.IndexBuilder", "-atoms", "100")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write((dir.resolve("nowhere") + "\n" + dir.resolve("scans") + "\n" + dir.resolve("full") + "\n"
                + index + "\n\n").getBytes());
        process.getOutputStream().flush();
        String out = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), out);
        assertTrue(out.contains("The folder does not exist."), out);
        assertTrue(out.contains("The folder is not empty."), out);
        assertTrue(out.contains("340 points indexed"), out);
        assertEquals(340, readIndex(index, "index").size());
        assertTrue(Files.readString(index.resolve("index.index")).contains("atomCount=100"));
    }
}
