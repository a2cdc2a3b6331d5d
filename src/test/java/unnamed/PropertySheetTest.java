package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** View > Properties: the property sheet of the selected sphere, its name and visibility edited, its measures listed. */
class PropertySheetTest {
    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static JDialog properties(CommandFrame frame) throws InterruptedException {
        Screens.clickMenu(frame, "View", "Properties");
        return Screens.showing(JDialog.class, d -> "Properties".equals(d.getTitle()));
    }

    @Test
    void theSelectedSpheresSheetEditsItsNameAndVisibilityAndListsItsMeasures() throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));

        // nothing selected: the editor's error panel
        JDialog none = properties(frame[0]);
        assertTrue(Screens.all(none, JLabel.class).stream().anyMatch(l -> "No editor for this selection".equals(l.getText())));
        SwingUtilities.invokeAndWait(none::dispose);

        Sphere2 sphere = new Sphere2(context, null);
        sphere.setRadius(0.5, false);
        sphere.setName("Ball", false);
        SelectedSet selection = new SelectedSet();
        selection.add(sphere);
        context.register(selection);
        JDialog dialog = properties(frame[0]);
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = Screens.all(dialog, JTextField.class);
            JTextField name = fields.get(0);
            assertEquals("Ball", name.getText());
            // area and volume of a sphere of radius 0.5 m, read-only
            assertEquals(Math.PI + " m\u00b2", fields.get(1).getText());
            assertEquals("0.523598775598299 m\u00b3", fields.get(2).getText());
            assertFalse(fields.get(1).isEnabled());
            name.setText("Dome");
            name.postActionEvent();
            // Drawn: Hidden
            Screens.all(dialog, javax.swing.JToggleButton.class).stream().filter(b -> "Hidden".equals(b.getText()))
                    .findFirst().orElseThrow().doClick();
        });
        assertEquals("Dome", sphere.getName());
        assertTrue(sphere.isHidden());
        assertTrue(sphere.isDrawnIn3D());
    }
}
