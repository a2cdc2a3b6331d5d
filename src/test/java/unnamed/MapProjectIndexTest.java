package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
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
        image(reporting.resolve("images/logo.png"), 200, 140);
        image(reporting.resolve("images/overview.png"), 2400, 1000);
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("surveyReport");
        });
        String html = Files.readString(reporting.resolve("survey_report.html"));
        assertTrue(html.contains("Survey S-17 v3"), html);
        assertTrue(html.contains("<h1>Survey report - " + DateFormatter.format(project.getDate()) + "</h1>"), html);
        assertTrue(html.contains("src=\"images/overview.png\" width=\"1200\" height=\"500\""), html);
        // the logo scaled to 70 high; the missing client logo keeps its name
        assertEquals(70, ImageIO.read(reporting.resolve("images/logo.png").toFile()).getHeight());
        assertTrue(html.contains("images/client_logo.png"), html);
    }
}
