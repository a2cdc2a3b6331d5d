package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The overlay styles the patch dialog edits: presets per patch mode, and the saved text form read back. */
class OverlayStyleTest {
    @AfterEach
    void forget() {
        for (PatchMode m : PatchMode.values()) {
            AppConfig.PREFS.remove("overlay." + m.name());
        }
    }

    @Test
    void eachPatchModeHasItsPreset() {
        OverlayStyle demo = new OverlayStyle(PatchMode.DEMO_PATCH);
        assertEquals(2, demo.getMode());
        assertEquals(new Color(160, 160, 160).getRGB() & 0xffffff, demo.getStrokeColor().getRGB() & 0xffffff);
        assertEquals(1.0f, demo.getHeight());
        OverlayStyle flatten = new OverlayStyle(PatchMode.DEMO_HQ_FLATTEN);
        assertEquals(0, flatten.getMode());
        assertEquals(1.3f, flatten.getWidth());
        OverlayStyle off = new OverlayStyle(PatchMode.DISABLED);
        assertEquals(1.4f, off.getHeight());
        // an unknown colour mode draws red
        off.applyMode(7, 0f);
        assertEquals(Color.RED.getRGB() & 0xffffff, off.getFillColor().getRGB() & 0xffffff);
        assertEquals(0, off.getMode());
    }

    @Test
    void savedStyleIsReadBackPerMode() {
        OverlayStyle style = new OverlayStyle(PatchMode.VIRTUAL);
        style.setMode((byte) 3).setScaleX(12.5f).setRadius(-0.4f).setFillColor(new Color(10, 20, 30))
                .setEndAlpha((byte) 90).setHeight(2.2f);
        AppOptions.getInstance().storeStyle(style, false);
        OverlayStyle back = AppConfig.current().forMode(PatchMode.VIRTUAL);
        assertEquals(3, back.getMode());
        assertEquals(12.5f, back.getScaleX());
        assertEquals(-0.4f, back.getRadius());
        assertEquals(new Color(10, 20, 30), back.getFillColor());
        assertEquals(2.2f, back.getHeight());
        // the other modes keep their presets; strength decides which saved styles match
        assertEquals(2, AppConfig.current().forMode(PatchMode.DEMO_PATCH).getMode());
        assertEquals(1, AppOptions.getInstance().findMatches(null, 90).size());
        assertEquals(0, AppOptions.getInstance().findMatches(null, 91).size());
        assertEquals(0, AppOptions.getInstance().findMatches(PatchMode.DEMO_PATCH, 1).size());
    }
}
