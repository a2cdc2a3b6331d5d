package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tools > Match images on an image set made here: fisheye views (480 x 360, the camera of ImageMatcher at a quarter
 * of its size) from inside a room whose walls carry random shapes. Six posed images, and six photos taken near them
 * whose rotations are known in another frame; each image is matched with its photo and the rotation error is small.
 */
class ImageMatchingTest {
    private static final Path SET = Paths.get("ditpm");
    private static final double F = 847 / 4.0;
    private static final double CX = 959.5 / 4 - 0.375;
    private static final double CY = 719.5 / 4 - 0.375;
    private static final double[] K = {0.0544777182540613, 0.0230571260053495, -0.0219103821103705, 0.00564221941325511};
    private static final double[] LOW = {-5, -5, 0};
    private static final double[] HIGH = {5, 5, 4};

    @TempDir
    Path tmp;

    private final BufferedImage[] walls = new BufferedImage[6];

    @AfterEach
    void clean() throws Exception {
        Screens.disposeAll();
        if (Files.exists(SET)) {
            try (Stream<Path> files = Files.walk(SET)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    @Test
    void photosMatchedWithThePosedImagesAndTheirErrorsLogged() throws Exception {
        clean();
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        // without its data set the matching says what it lacks
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Tools", "Match images");
        assertTrue(Screens.message().endsWith("the dataset's poses, ditpm/poses.txt, cannot be read"));
        Files.createDirectories(SET.resolve("images"));
        Files.createDirectories(SET.resolve("dataset"));
        Random random = new Random(7);
        for (int face = 0; face < 6; face++) {
            walls[face] = texture(random);
        }
        // the photos' rotations are known in a frame turned by 40 degrees about z from the set's
        double c = Math.cos(Math.toRadians(40));
        double s = Math.sin(Math.toRadians(40));
        double[][] frame = {{c, -s, 0}, {s, c, 0}, {0, 0, 1}};
        StringBuilder poses = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            double yaw = Math.toRadians(60 * i);
            double[] at = {-2 + 0.7 * i, 0.4 * (i % 2), 1.5};
            double[][] r = rotation(yaw, 0, 0);
            ImageIO.write(render(r, at), "jpg", SET.resolve("dataset").resolve(String.format("%04d.jpg", i)).toFile());
            poses.append("pose ").append(10 + i);
            for (double[] row : r) {
                for (double v : row) {
                    poses.append(' ').append(v);
                }
            }
            poses.append(' ').append(at[0]).append(' ').append(at[1]).append(' ').append(at[2]).append("\r\n");
            poses.append("image ").append(10 + i).append(" class ").append(i).append("\r\n");

            double[][] photo = rotation(yaw + Math.toRadians(6), Math.toRadians(4), 0);
            double[] from = {at[0] + 0.4 * r[0][0], at[1] + 0.4 * r[1][0], at[2] + 0.1};
            ImageIO.write(render(photo, from), "jpg", SET.resolve("images").resolve(i + ".jpg").toFile());
            double[][] known = multiply(frame, photo);
            StringBuilder text = new StringBuilder("rotation =");
            for (double[] row : known) {
                for (double v : row) {
                    text.append(' ').append(v);
                }
            }
            Files.writeString(SET.resolve("images").resolve(i + ".properties"), text + "\n");
        }
        Files.writeString(SET.resolve("poses.txt"), poses);

        Path log = AppLog.open(tmp.resolve("matching.log"), org.apache.logging.log4j.Level.INFO);
        String message = matchingMessage(context);
        assertTrue(String.valueOf(message).endsWith("The images are matched: the pose errors are in the log"), message);

        String text = Files.readString(log);
        Matcher frameLine = Pattern.compile("Dataset to photos: rotation (\\S+) (\\S+) (\\S+) deg").matcher(text);
        assertTrue(frameLine.find(), text);
        assertEquals(40, Double.parseDouble(frameLine.group(3)), 1, "the photos' frame is turned by 40 degrees about z");
        Matcher line = Pattern.compile("Image (\\d+) matched by photo #(\\d+), score \\S+, rotation error (\\S+), translation error")
                .matcher(text);
        List<String> matched = new ArrayList<>();
        while (line.find()) {
            assertEquals(line.group(1), line.group(2), "each image with the photo taken beside it");
            assertTrue(Double.parseDouble(line.group(3)) < 0.05, "rotation error " + line.group(3));
            matched.add(line.group(1));
        }
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), matched);

        // each photo given the rotation of another, the further on the later it is: no five poses agree
        String[] known = new String[7];
        for (int i = 1; i <= 6; i++) {
            known[i] = Files.readString(SET.resolve("images").resolve(i + ".properties"));
        }
        for (int i = 1; i <= 6; i++) {
            Files.writeString(SET.resolve("images").resolve(i + ".properties"), known[2 * i % 7]);
        }
        message = matchingMessage(context);
        assertTrue(String.valueOf(message).endsWith("no five poses agree, their errors are in the log"), message);
    }

    /** Tools > Match images: the message it ends with, waited for while the matching takes its time. */
    private static String matchingMessage(AppContext context) throws Exception {
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Tools", "Match images");
        String message = null;
        for (int i = 0; i < 8 && message == null; i++) {
            try {
                message = Screens.message();
            } catch (AssertionError notYet) {
                // the matching takes its time
            }
        }
        return message;
    }

    /** The consensus is the group of poses whose rotations agree; a pose turned away from them is left out. */
    @Test
    void consensusLeavesOutAPoseThatDisagrees() {
        List<app.matching.Pose> poses = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            geometry.Matrix3 m = new geometry.Matrix3();
            m.rotZ(i == 3 ? 1.0 : 0.4 + 0.01 * i);
            app.matching.Pose pose = new app.matching.Pose(m);
            pose.setId(i);
            poses.add(pose);
        }
        app.matching.ConsensusResult consensus = app.matching.MatchingUtils.findConsensus(poses, 5);
        assertEquals(java.util.Set.of(0, 1, 2, 4, 5), consensus.members);
        assertTrue(consensus.error < 0.03, "mean difference " + consensus.error);
    }

    /** Rotation of a camera (x right, y down, z forward) looking along the yaw about z, tilted up by the pitch. */
    private static double[][] rotation(double yaw, double pitch, double roll) {
        double[] forward = {Math.cos(yaw) * Math.cos(pitch), Math.sin(yaw) * Math.cos(pitch), Math.sin(pitch)};
        double[] right = {Math.sin(yaw), -Math.cos(yaw), 0};
        double[] down = {forward[1] * right[2] - forward[2] * right[1], forward[2] * right[0] - forward[0] * right[2],
                forward[0] * right[1] - forward[1] * right[0]};
        return new double[][] {{right[0], down[0], forward[0]}, {right[1], down[1], forward[1]}, {right[2], down[2], forward[2]}};
    }

    private static double[][] multiply(double[][] a, double[][] b) {
        double[][] m = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    m[i][j] += a[i][k] * b[k][j];
                }
            }
        }
        return m;
    }

    private static BufferedImage texture(Random random) {
        BufferedImage image = new BufferedImage(1000, 1000, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 1000, 1000);
        for (int i = 0; i < 300; i++) {
            int v = random.nextInt(256);
            g.setColor(new Color(v, v, v));
            int w = 15 + random.nextInt(90);
            int h = 15 + random.nextInt(90);
            if (random.nextBoolean()) {
                g.fillRect(random.nextInt(1000), random.nextInt(1000), w, h);
            } else {
                g.fillOval(random.nextInt(1000), random.nextInt(1000), w, h);
            }
        }
        g.dispose();
        return image;
    }

    /** The fisheye view (480 x 360) of the camera with rotation r (camera to room) at the point, 2 x 2 samples a pixel. */
    private BufferedImage render(double[][] r, double[] at) {
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_BYTE_GRAY);
        for (int v = 0; v < 360; v++) {
            for (int u = 0; u < 480; u++) {
                int sum = 0;
                for (int s = 0; s < 4; s++) {
                    sum += sample(r, at, (u + 0.25 + 0.5 * (s % 2) - CX) / F, (v + 0.25 + 0.5 * (s / 2) - CY) / F);
                }
                image.getRaster().setSample(u, v, 0, sum / 4);
            }
        }
        return image;
    }

    private int sample(double[][] r, double[] at, double x, double y) {
        double distorted = Math.hypot(x, y);
        double theta = distorted;
        for (int i = 0; i < 10; i++) {
            double t2 = theta * theta;
            double f = theta * (1 + t2 * (K[0] + t2 * (K[1] + t2 * (K[2] + t2 * K[3])))) - distorted;
            double df = 1 + t2 * (3 * K[0] + t2 * (5 * K[1] + t2 * (7 * K[2] + t2 * 9 * K[3])));
            theta -= f / df;
        }
        double radial = distorted > 0 ? Math.sin(theta) / distorted : 0;
        double[] ray = {radial * x, radial * y, Math.cos(theta)};
        double[] d = new double[3];
        for (int i = 0; i < 3; i++) {
            d[i] = r[i][0] * ray[0] + r[i][1] * ray[1] + r[i][2] * ray[2];
        }
        double nearest = Double.MAX_VALUE;
        int axis = 0;
        for (int i = 0; i < 3; i++) {
            double t = d[i] > 0 ? (HIGH[i] - at[i]) / d[i] : d[i] < 0 ? (LOW[i] - at[i]) / d[i] : Double.MAX_VALUE;
            if (t < nearest) {
                nearest = t;
                axis = i;
            }
        }
        double[] hit = {at[0] + nearest * d[0], at[1] + nearest * d[1], at[2] + nearest * d[2]};
        double a = hit[axis == 0 ? 1 : 0] + 5;
        double b = hit[axis == 2 ? 1 : 2] + 5;
        BufferedImage wall = walls[2 * axis + (d[axis] > 0 ? 1 : 0)];
        return wall.getRaster().getSample(Math.min(999, (int) (a * 100)), Math.min(999, (int) (b * 100)), 0);
    }
}
