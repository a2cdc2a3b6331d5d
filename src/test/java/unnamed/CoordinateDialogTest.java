package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import geom.Point3;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.event.WindowEvent;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Transform an object: the selected marker of the 3D view moved by an offset and a unit conversion. */
class CoordinateDialogTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static void assertAt(double x, double y, double z, Point3 p) {
        assertEquals(x, p.x, 1e-9);
        assertEquals(y, p.y, 1e-9);
        assertEquals(z, p.z, 1e-9);
    }

    @Test
    void markerMovedByOffsetAndUnitConversionAndPreviewTakenBackOnClosing() throws Exception {
        Config2 project = new Config2("Site", tmp, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        CameraView3D[] view = new CameraView3D[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = context.getMainWindow().openMainWindow("MySurvey");
            view[0] = new CameraView3D(context, null, true, "Site");
            JFrame viewFrame = new JFrame();
            viewFrame.add(view[0]);
            viewFrame.setBounds(0, 0, 400, 300);
            viewFrame.setVisible(true);
        });
        context.register(view[0]);
        // a marker at (1, 2, 3) placed in the view and selected
        BillboardMarker marker = new BillboardMarker();
        marker.init(context, null);
        marker.setPosition(new Vector32(1, 2, 3), false);
        context.placeDocument(marker, view[0], null);
        view[0].getCanvas().addNode(marker.createNode(new Request(view[0], view[0].getCanvas(), null), null).group);
        SelectedSet selection = new SelectedSet();
        selection.add(marker);
        context.register(selection);

        // offset (0.5, 0, -1) taken off, then centimetres to metres: previewed, then OK keeps it
        Screens.clickMenu(frame[0], "Tools", "Transform an object");
        CoordinateDialog dialog = Screens.showing(CoordinateDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            dialog.setOffset(new Vector3(0.5, 0, -1));
            Screens.button(dialog, "Unit conversion").doClick();
            dialog.setFromUnit(LengthUnit.CENTIMETER);
            Screens.button(dialog, "Preview").doClick();
        });
        assertAt(0.005, 0.02, 0.04, marker.getCenter());
        SwingUtilities.invokeAndWait(Screens.button(dialog, "OK")::doClick);
        assertFalse(dialog.isShowing());
        assertAt(0.005, 0.02, 0.04, marker.getCenter());

        // an offset previewed, then the window closed: the marker is back where it was
        Screens.clickMenu(frame[0], "Tools", "Transform an object");
        CoordinateDialog again = Screens.showing(CoordinateDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            again.setOffset(new Vector3(1, 1, 1));
            Screens.button(again, "Preview").doClick();
        });
        assertAt(-0.995, -0.98, -0.96, marker.getCenter());
        SwingUtilities.invokeAndWait(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        assertAt(0.005, 0.02, 0.04, marker.getCenter());
    }
}
