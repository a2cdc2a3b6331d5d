package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Dates and durations as the program formats and parses them; the bug report's mailto: address. */
class DatesAndBugReportTest {
    @TempDir
    Path dir;

    @Test
    void datesAndDurationsAreFormattedAndParsed() {
        Project project = Project.of(dir, true);
        project.setProperty("surveyDate", "2024-05-02 10:15:00");
        assertEquals("2024-05-02", project.resolveKey("date"));
        project.setProperty("date", "2024-06-30");
        assertEquals("2024-06-30", project.resolveKey("date"));
        assertEquals("2024-06-30T00:00:00",
                DateUtils.formatDateWithPattern(DateUtils.parseDate("2024-06-30T00:00:00"), DateUtils.isoFormat));
        assertNull(DateUtils.parseDate("not a date"));

        assertEquals("01:01:01", DateUtils.formatDuration(3661));
        assertEquals("1 day 01:01:01", DateUtils.formatDuration(90061));
        assertEquals("2 days 07:33:20", DateUtils.formatDuration(200000));
        assertEquals(" 1d 2h 3m 4s", DateUtils.formatDurationFromMillis(93784000L));
        assertEquals(" 0s", DateUtils.formatDurationFromMillis(300L));
    }

    @Test
    void bugReportMailtoCarriesAppProjectAndStatus() throws Exception {
        if (Context.current() == null) {
            new AppContext();
        }
        Project project = Project.of(dir, true);
        project.setRevision("B");
        project.setVersion("2.1");
        project.ensureSettings().getProperties().put("reportEmail", "support@example.com");
        project.saveDefault();
        Project opened = Project.of(dir, true);
        ProjectRegistry.getInstance().register(opened);
        assertTrue(opened.isManaged());

        String mailto = new BugReportLauncher(Settings.getInstance()).createMailto();
        URI uri = new URI(mailto);
        assertEquals("mailto", uri.getScheme());
        assertTrue(mailto.startsWith("mailto:support@example.com?subject=Bug%20report&body="));
        String body = URLDecoder.decode(mailto.substring(mailto.indexOf("&body=") + 6), StandardCharsets.UTF_8);
        assertTrue(body.contains("Application: " + AppInfo.getName() + " v. " + AppInfo.getVersion() + "\n"));
        assertTrue(body.contains("Path: " + dir.toAbsolutePath() + "\n"));
        assertTrue(body.contains(", revision B\n"));
        assertTrue(body.contains("Version: 2.1, build "));
        assertTrue(body.contains("Summary: " + Settings.getInstance().getSummary() + "\n"));
        assertTrue(body.contains("Status: " + ReportStatus.UNDEFINED.getLabel() + "\n"));
    }
}
