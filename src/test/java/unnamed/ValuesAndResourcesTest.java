package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Display settings of the value types (ValueRegistry) and resources found by ResourceLocator. */
class ValuesAndResourcesTest {

    /** A setting key holding a 3D position, as the program's position editors have. */
    enum PositionKey implements CheckStep {
        CENTER;

        @Override
        public CoordinateFormat getFormat() {
            return CoordinateFormat.POSITION3;
        }
    }

    @TempDir
    Path dir;

    @BeforeEach
    @AfterEach
    void restoreDefaults() {
        ValueRegistry.setDefaultValue(2);
        for (ValueType type : ValueType.values()) {
            ValueRegistry.applyLevel(type, null);
            type.selectKind(LengthUnit.METRE, false);
        }
        ValueRegistry.setLocales(Locale.ENGLISH);
    }

    @Test
    void precisionOfTheValueTypeIsUsedWhenFormatting() {
        assertEquals("1.23 m", ValueRegistry.formatAt(1.23456, PositionKey.CENTER, true));
        ValueRegistry.applyLevel(ValueType.LENGTH_GENERIC, 4);
        assertEquals("1.2346 m", ValueRegistry.formatAt(1.23456, PositionKey.CENTER, true));
        assertEquals("1.2346", ValueRegistry.formatAt(1.23456, PositionKey.CENTER, false));
    }

    @Test
    void inputAndFormatLocalesAreApplied() {
        ValueRegistry.setLocale(Locale.GERMAN);
        ScaledValue<ValueKind> typed = ValueRegistry.lookup("12,3 cm");
        assertEquals(0.123, typed.convertTo(LengthUnit.METRE).doubleValue(), 1e-9);
        ValueRegistry.setFormatLocale(Locale.FRENCH);
        assertEquals("0,12 m", ValueType.LENGTH_GENERIC.formatLevelText(typed, true));
    }

    @Test
    void settingsCommandsSetLevelsAndUnitsAndTellTheObservers() {
        List<Object> heard = new ArrayList<>();
        Observer observer = (observable, type) -> heard.add(type);
        ValueRegistry.addObserverToAll(observer);
        assertTrue(ValueRegistry.applyCommand(Arrays.asList("display.pipe_diam.decimals", "3")));
        assertTrue(ValueRegistry.applyCommand(Arrays.asList("display.PIPE_DIAM.unit", "CENTIMETER")));
        assertTrue(ValueRegistry.applyCommand(Arrays.asList("display.decimals", "1")));
        assertFalse(ValueRegistry.applyCommand(Arrays.asList("display.PIPE_DIAM.unit", "GALLON")));
        assertFalse(ValueRegistry.applyCommand(Arrays.asList("display.NOSUCH.decimals", "3")));
        assertEquals("3.142 cm", ValueType.PIPE_DIAM.formatLevelText(ValueRegistry.createPivot(0.0314159), true));
        assertEquals("0.250", ValueType.SCALAR_GENERIC.formatLevelText(ValueRegistry.lookup("0.25"), true));
        assertTrue(heard.contains(ValueType.PIPE_DIAM) && heard.contains(ValueType.LENGTH_GENERIC));
        ValueRegistry.removeObserverFromAll(observer);
    }

    @Test
    void settingsReportIsWrittenThroughTheSinkAndReadsBack() {
        ValueRegistry.applyLevel(ValueType.PIPE_DIAM, 5);
        ValueType.PIPE_DIAM.selectKind(AltLengthUnit.FOOT, false);
        StringWriter text = new StringWriter();
        ValueRegistry.writeReport(new ReportSink(), new PrintWriter(text, true));
        List<String> lines = text.toString().lines().toList();
        assertTrue(lines.contains("display.PIPE_DIAM.decimals = 5"));
        assertTrue(lines.contains("display.PIPE_DIAM.unit = FOOT"));
        assertTrue(lines.contains("display.LENGTH_GENERIC.decimals = default"));

        restoreDefaults();
        for (String line : lines) {
            if (!line.startsWith("#")) {
                ValueRegistry.applyCommand(Arrays.asList(ValueRegistry.pattern.split(line)));
            }
        }
        assertEquals(5, ValueType.PIPE_DIAM.getLevel());
        assertEquals(AltLengthUnit.FOOT, ValueType.PIPE_DIAM.getUnit());
    }

    @Test
    void iconLogoAndSplashAreFoundUnderTheBasePath() {
        for (URL url : new URL[] {ResourceLocator.getDefaultUrl(), ResourceLocator.getSplashUrl(),
                ResourceLocator.getVariantUrl(true), ResourceLocator.getVariantUrl(false)}) {
            assertTrue(url.getPath().contains("/images/"), String.valueOf(url));
        }
        assertTrue(((ImageIcon) ResourceLocator.getSplashIcon()).getIconWidth() > 0);
        assertTrue(ResourceLocator.getBaseUrl().getPath().endsWith(ResourceLocator.getDefaultSuffix()));
    }

    @Test
    void aNameNotOnTheClassPathIsFoundAsAFile() throws Exception {
        File file = Files.createFile(dir.resolve("own-logo.png")).toFile();
        assertEquals(file.toURI().toURL(), ResourceLocator.resolveUrl(file.getPath(), true));
        assertEquals(file.toURI().toURL(), ResourceLocator.resolveExternalUrl(file.getPath()));
        assertEquals(ResourceLocator.getBaseUrl(), ResourceLocator.resolveExternalUrl(null));
    }
}
