package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The action bar at the foot of the main window: status text, axis locks and the coordinate profile. */
class ActionPanelTest {
    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    void locksStatusAndProfile() throws Exception {
        Config2 project = new Config2("Bar", Files.createTempDirectory("bar"), false);
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            ActionPanel bar = context.getMainWindow().getActionPanel();
            bar.getLeftPanel().setText("Ready");
            assertEquals("Ready", bar.getLeftPanel().getLabel().getText());

            KeyModifierPanel keys = bar.getCenterPanel();
            FontRenderer renderer = FontRenderer.getInstance();
            renderer.setPicked(false);
            keys.getSecondToggle().doClick();
            assertTrue(renderer.isShowPlane());
            assertFalse(renderer.isShowArc());
            keys.getThirdToggle().doClick();
            assertTrue(renderer.isShowArc());
            // two locks on: the third axis cannot be locked too
            assertFalse(keys.getFirstToggle().isEnabled());

            keys.profileCombo.setSelectedIndex(1);
            assertEquals("Y up", project.resolveKey("profile"));
            assertSame(keys.profileCombo.getItemAt(1), ProjectRegistry.getInstance().getCurrentProfile());
        });
    }
}
