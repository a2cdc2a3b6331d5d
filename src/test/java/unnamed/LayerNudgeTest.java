package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Matrix4;

/** Tools > Move a layer and Rotate a layer: the nudge panel moves the project's selected document along an axis. */
class LayerNudgeTest {
    @TempDir
    Path tmp;
    private CommandFrame frame;
    private MeshItem layer;

    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        Screens.disposeAll();
    }

    /** A project whose selected document is a mesh at the origin, the main window and its docked 3D view. */
    private void open() throws Exception {
        Config2 project = new Config2("Site", tmp, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        layer = new MeshItem("Tank", List.of(), List.of(), null);
        project.select(layer);
        AppContext context = new AppContext();
        LicenseTypeState.setCurrent(EdfMode.STANDARD); // what the licence check sets for a Standard licence
        SwingUtilities.invokeAndWait(() -> frame = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame, "View", "3D view");
        Screens.await(() -> Context.getActiveView() != null);
    }

    private MoveControlPanel nudge(String item) throws Exception {
        Screens.clickMenu(frame, "Tools", item);
        JDialog dialog = Screens.showing(JDialog.class, d -> "Nudge a layer".equals(d.getTitle()));
        SwingUtilities.invokeAndWait(() -> { });
        return Screens.all(dialog, MoveControlPanel.class).get(0);
    }

    /** Picks the axis by its toggle, sets the step and clicks the + (1) or - (-1) button. */
    private static void step(MoveControlPanel panel, String axis, double value, int direction) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Screens.all(panel, JToggleButton.class).stream().filter(t -> t.getToolTipText().equals(axis)).findFirst()
                    .orElseThrow().doClick();
            panel.getSpinner().setValue(value);
            List<JButton> buttons = Screens.all(panel, JButton.class);
            AbstractButton b = direction > 0 ? buttons.get(buttons.size() - 1) : buttons.get(0);
            b.doClick();
        });
    }

    private static String label(MoveControlPanel panel) {
        return Screens.all(panel, JLabel.class).get(0).getText();
    }

    @Test
    void theSelectedDocumentIsMovedAndTurnedAlongTheChosenAxis() throws Exception {
        open();
        MoveControlPanel panel = nudge("Move a layer");
        step(panel, "Along the Y axis", 2.5, 1);
        assertEquals("<html>Move 2.5 m on Y</html>", label(panel));
        Matrix4 m = layer.getTransform();
        assertEquals(0, m.m03, 1e-6);
        assertEquals(2.5, m.m13, 1e-6);
        // the X toggle nudges against the frame's first axis: - moves the layer towards +X
        step(panel, "Along the X axis", 1.5, -1);
        assertEquals(1.5, layer.getTransform().m03, 1e-6);
        assertTrue(layer.isModified());

        MoveControlPanel turn = nudge("Rotate a layer");
        step(turn, "Along the Z axis", 90, 1);
        assertEquals("<html>Turn 90.00° on Z</html>", label(turn));
        m = layer.getTransform();
        assertEquals(0, m.m00, 1e-6);
        assertEquals(1, m.m10, 1e-6);
        // turned round its own origin: it stays where it stood
        assertEquals(1.5, m.m03, 1e-6);
        assertEquals(2.5, m.m13, 1e-6);

        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(turn).dispose());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(TransformMode.DEFAULT, FontRenderer.getInstance().renderMode);
    }

    @Test
    void aLockedDocumentStays() throws Exception {
        open();
        layer.locked = true;
        MoveControlPanel panel = nudge("Move a layer");
        step(panel, "Along the Z axis", 3, 1);
        assertEquals(0, layer.getTransform().m23, 1e-6);
    }
}
