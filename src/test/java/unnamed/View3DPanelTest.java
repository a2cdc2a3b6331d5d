package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Matrix3;
import geometry.Vector32;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The 3D view dock (View3DPanel), opened from the main window's View > 3D view item. */
class View3DPanelTest {

    @BeforeEach
    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    void keepsTheCameraOverHideAndShowAndIsOffWhereTheLicenceLimitsIt() throws Exception {
        AppContext context = new AppContext();
        // what the licence check sets for a Standard licence
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "3D view");
        View3DPanel[] opened = new View3DPanel[1];
        SwingUtilities.invokeAndWait(() -> opened[0] = context.getMainWindow().open3DView());
        View3DPanel panel = opened[0];
        Screens.await(() -> panel.getDockParent() != null);
        assertTrue(panel.isReady());
        CameraView3D first = panel.getView();
        // the dock shows the canvas drawing (black), not its own background over it
        SwingUtilities.invokeAndWait(frame[0]::toFront);
        Robot robot = new Robot();
        Point at = first.getCanvas().getLocationOnScreen();
        Point middle = new Point(at.x + first.getCanvas().getWidth() / 3, at.y + first.getCanvas().getHeight() / 3);
        for (int i = 0; i < 400 && !Color.BLACK.equals(robot.getPixelColor(middle.x, middle.y)); i++) {
            Thread.sleep(50); // the first frame of a new canvas may take seconds on a loaded machine
        }
        assertEquals(Color.BLACK, robot.getPixelColor(middle.x, middle.y), () -> "windows: "
                + java.util.Arrays.stream(Window.getWindows()).filter(Window::isShowing).map(Window::getBounds).toList());
        Matrix3[] before = new Matrix3[1];
        SwingUtilities.invokeAndWait(() -> {
            Canvas2 canvas = first.getViewer();
            canvas.lookAt(new Vector32(3, 4, 5), null, new Vector32(1, 0, 0), null, true, false);
            canvas.setCameraScale(7f);
            before[0] = canvas.getOrientation();
            // the render toggle pauses the drawing
            panel.toggleAction.setSelected(true);
        });
        assertFalse(first.isRenderingEnabled());
        assertEquals("Resume rendering", panel.toggleAction.getText());

        panel.scheduleRefresh();
        Screens.await(() -> panel.getDockParent() == null);
        assertNull(panel.getDockParent());
        SwingUtilities.invokeAndWait(panel::activate);
        CameraView3D second = panel.getView();
        assertNotSame(first, second);
        assertTrue(panel.getDockParent() != null && panel.isReady());
        assertTrue(second.getViewer().getOrientation().epsilonEquals(before[0], 1e-9));
        assertEquals(new Vector32(1, 0, 0), second.getViewer().getTarget(null));
        assertEquals(7f, second.getViewer().getCameraScale());
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(second.isRenderingEnabled());
        // Annotate opens the annotation of what the view shows
        SwingUtilities.invokeLater(() -> annotate(panel).action(panel));
        ImageAnnotationDialog annotation = Screens.showing(ImageAnnotationDialog.class);
        assertEquals(second.getWidth(), annotation.getImage().getWidth());
        SwingUtilities.invokeAndWait(annotation::dispose);

        // a Distributor licence has no 3D view: the dock says so
        panel.scheduleRefresh();
        Screens.await(() -> panel.getDockParent() == null);
        LicenseTypeState.setCurrent(EdfMode.DISTRIB);
        Screens.clickMenu(frame[0], "View", "3D view");
        Screens.await(() -> panel.getDockParent() != null);
        assertEquals("The Distributor licence has no 3D view",
                Screens.all(panel.getContentPane(), JLabel.class).get(0).getText());
        assertTrue(panel.toggleAction.isEnabled());

        // without a licence type the render toggle is off
        LicenseTypeState.setCurrent(null);
        SwingUtilities.invokeAndWait(panel::showView);
        assertFalse(panel.toggleAction.isEnabled());
        assertEquals("This view is not available", Screens.all(panel.getContentPane(), JLabel.class).get(0).getText());
    }

    /** The docked view's header names the project and the scan as soon as Project > Build a point-cloud index opens it. */
    @Test
    void theHeaderNamesTheScanOpenedInTheDockedView(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir)
            throws Exception {
        java.nio.file.Files.writeString(java.nio.file.Files.createDirectories(dir.resolve("scan")).resolve("scan.pts"),
                "1\n0 0 0 0 200 200 200\n");
        AppContext context = new AppContext();
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        Config2 project = Screens.start(context, dir);
        CommandFrame frame = context.getMainWindow().getCommandFrame();
        Screens.clickMenu(frame, "View", "3D view");
        View3DPanel[] dock = new View3DPanel[1];
        SwingUtilities.invokeAndWait(() -> dock[0] = context.getMainWindow().open3DView());
        View3DPanel panel = dock[0];
        Screens.await(() -> panel.listBoundTitles().length > 0);
        Screens.clickMenu(frame, "Project", "Build a point-cloud index");
        FileChooserDialog2 chooser = Screens.chooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(dir.resolve("scan").toFile());
            chooser.approveSelection();
        });
        Screens.message();
        String header = Screens.all((java.awt.Container) panel.listBoundTitles()[0].getComponent(),
                bibliothek.gui.dock.util.swing.OrientedLabel.class).get(0).getText();
        assertTrue(header.endsWith(", " + project.getName() + ", scan"), header);
    }

    private static bibliothek.gui.dock.action.actions.SimpleButtonAction annotate(View3DPanel panel) {
        bibliothek.gui.dock.action.DockActionSource source = panel.getLocalActionOffers();
        for (int i = 0; i < source.getDockActionCount(); i++) {
            if (source.getDockAction(i) instanceof bibliothek.gui.dock.action.actions.SimpleButtonAction b
                    && "Annotate".equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no Annotate action");
    }
}
