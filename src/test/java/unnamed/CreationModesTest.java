package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** View > Item creation modes: a mode button sets the active document's creation mode; the others wait meanwhile. */
class CreationModesTest {

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void modeButtonSetsTheDocumentsCreationMode() throws Exception {
        Config2 project = new Config2("Modes", Files.createTempDirectory("modes"), false);
        ProjectRegistry.getInstance().register(project);
        Sphere2 document = new Sphere2(null, project);
        project.select(document);
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "View", "Item creation modes");
        JDialog dialog = Screens.showing(JDialog.class, d -> "Item creation modes".equals(d.getTitle()));

        SwingUtilities.invokeAndWait(() -> radio(dialog, "cylinder").doClick());
        assertEquals(3105, document.getItemCreateMode());
        assertTrue(radio(dialog, "cylinder").isSelected());
        assertFalse(radio(dialog, "line").isEnabled(), "another mode waits until the mode is left");

        SwingUtilities.invokeAndWait(() -> radio(dialog, "none").doClick());
        assertEquals(0, document.getItemCreateMode());
        assertTrue(radio(dialog, "line").isEnabled());
    }

    private static JRadioButton radio(JDialog dialog, String mode) {
        return Screens.all(dialog, JRadioButton.class).stream().filter(r -> mode.equals(r.getActionCommand())).findFirst()
                .orElseThrow();
    }
}
