package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** View > Main toolbar (ToolBarPanel): the mode toggle and the divider fold the main view's side, the 3D and camera toggles. */
class MainToolbarTest {
    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        Screens.disposeAll();
    }

    @Test
    void foldsTheSideShowsTheThreeDViewAndSwitchesItsCamera() throws Exception {
        AppContext context = new AppContext();
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "Main toolbar");
        SwingUtilities.invokeAndWait(() -> { });
        ToolBarPanel toolBar = Screens.all(frame[0], ToolBarPanel.class).get(0);
        List<AbstractButton> buttons = Screens.all(toolBar, AbstractButton.class);
        AbstractButton mode = buttons.get(0), view3d = buttons.get(2), camera = buttons.get(3);
        JSplitPane split = context.getMainWindow().getSplitPane();
        SwingUtilities.invokeAndWait(() -> split.setDividerLocation(200));

        // the mode toggle folds the side away and keeps its width; the divider's right button brings it back
        SwingUtilities.invokeAndWait(mode::doClick);
        assertEquals(split.getInsets().left, split.getDividerLocation());
        assertTrue(toolBar.rightDivider.isVisible() && !toolBar.leftDivider.isVisible());
        assertEquals(true, context.getSettings().get("displayMode.full"));
        SwingUtilities.invokeAndWait(toolBar.rightDivider::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(200, split.getDividerLocation());
        assertFalse(mode.isSelected());
        // the divider's left button folds it as the toggle does, and the toggle shows it
        SwingUtilities.invokeAndWait(toolBar.leftDivider::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(mode.isSelected());
        assertEquals(split.getInsets().left, split.getDividerLocation());

        // the 3D toggle docks the main window's 3D view in the main view; the camera toggle has it walk
        View3DPanel panel = context.getMainWindow().open3DView();
        SwingUtilities.invokeAndWait(view3d::doClick);
        Screens.await(() -> panel.getDockParent() != null);
        assertNotNull(panel.getDockParent());
        assertTrue(SwingUtilities.isDescendingFrom(panel.getComponent(), split));
        SwingUtilities.invokeAndWait(camera::doClick);
        assertTrue(((CameraView3D) Context.getActiveView()).isWalking());
        SwingUtilities.invokeAndWait(view3d::doClick);
        Screens.await(() -> panel.getDockParent() == null);
        assertEquals(null, panel.getDockParent());
    }
}
