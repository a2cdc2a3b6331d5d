package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The tunables (AppConfig2) read from a settings map: plain values, lists and the overrides text. */
class TunablesTest {

    @Test
    void tunablesAndOverridesAreReadFromSettings() {
        ConfigMap settings = new ConfigMap();
        settings.put("fadeScale", 0.5);
        settings.put("threshold", 0.75);
        settings.put("enabled", "false");
        settings.put("labels", "near,far");
        settings.put("values", "a,b");
        settings.put("overrides", "number=7; override=OFF; detail=kept");
        settings.put("configs", "x=1|y=2");
        settings.put("config", "mode=fast");
        AppConfig2.load(settings);

        assertEquals(0.5f, AppConfig2.fadeScale);
        assertEquals(0.75, AppConfig2.threshold);
        assertEquals(0.1, AppConfig2.maxDelay);
        assertFalse(AppConfig2.enabled);
        assertArrayEquals(new String[] {"near", "far"}, AppConfig2.labels);
        assertArrayEquals(new String[] {"a", "b"}, AppConfig2.getOverrideValues());
        assertEquals(7, AppConfig2.getOverrideNumber());
        assertFalse(AppConfig2.isOverrideEnabled());
        assertEquals("kept", AppConfig2.getOverrideDetail());
        assertEquals(2, AppConfig2.getOverrideConfigs().size());
        assertEquals("2", AppConfig2.getOverrideConfigs().get(1).get("y"));
        assertEquals("fast", AppConfig2.getOverrideConfig().get("mode"));
        assertTrue(AppConfig2.getOverrideString() == null);
    }
}
