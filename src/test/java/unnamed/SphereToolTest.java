package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.DoublePoint;
import geometry.Vector32;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 3D view tools: a sphere fitted to points picked in the scan. */
class SphereToolTest {

    @Test
    void pickedPointsOfAScannedSphereFitItAndAddItToTheProject(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", dir, true);
        project.loadItems(null, 0);
        // the scan: a sphere of radius 0.5 at the origin, as a surface in the view and as samples in the scene
        SceneModel.add(new SpatialHash(100, 0.05, SphereFitTest.sphere(0, 0, 0, 0.5, 0.0005, 30000, 0), project));
        CameraView3D[] view = new CameraView3D[1];
        CommandFrame[] window = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            window[0] = context.getMainWindow().openMainWindow("MySurvey");
            view[0] = new CameraView3D(context, null, true, "Site");
            JFrame frame = new JFrame();
            frame.add(view[0]);
            frame.setBounds(0, 0, 400, 300);
            frame.setVisible(true);
            view[0].getCanvas().addNode(new Sphere(0.5f, Primitive.GENERATE_NORMALS | Primitive.GEOMETRY_NOT_SHARED, 200));
            context.setFlags(view[0]);
        });
        Canvas2 canvas = view[0].getCanvas();
        Vector32 eye = new Vector32(0, 0, 3);
        canvas.lookAt(eye, null, new Vector32(0, 0, 0), null, true, true);
        Request request = new Request(view[0], canvas, null);
        for (int i = 0; i < 50 && request.getEyePosition(null).distance(eye) > 1e-6; i++) {
            Thread.sleep(100);
        }
        // Tools > Fit sphere to points makes the tool a layer of the active 3D view
        SwingUtilities.invokeAndWait(() -> {
            JMenu tools = null;
            for (int i = 0; i < window[0].getJMenuBar().getMenuCount(); i++) {
                if (window[0].getJMenuBar().getMenu(i).getText().equals("Tools")) {
                    tools = window[0].getJMenuBar().getMenu(i);
                }
            }
            for (int i = 0; i < tools.getItemCount(); i++) {
                JMenuItem item = tools.getItem(i);
                if (item.getText().equals("Fit sphere to points")) {
                    item.doClick();
                }
            }
        });
        RouteSelector tool = (RouteSelector) view[0].getLayers().stream().filter(l -> l instanceof RouteSelector)
                .findFirst().orElseThrow();
        double[][] picks = {{0, 0, 0.5}, {0.3, 0, 0.4}, {0, 0.3, 0.4}, {-0.2, -0.2, 0.412}, {0.3, 0, 0.4}};
        for (int p = 0; p < 4; p++) {
            DoublePoint pixel = request.toScreen(new Vector32(picks[p][0], picks[p][1], picks[p][2]));
            SwingUtilities.invokeAndWait(() -> click(canvas, (int) Math.round(pixel.x), (int) Math.round(pixel.y)));
            if (p == 1) {
                // the same pixel again is the same point: refused
                SwingUtilities.invokeAndWait(() -> click(canvas, (int) Math.round(pixel.x), (int) Math.round(pixel.y)));
                assertEquals(2, tool.getCount());
            }
        }
        // four points: the sphere is fitted, refitted on the scan's shell samples and filed in the project
        Sphere2 sphere = (Sphere2) tool.getLastResult();
        assertEquals(0.5, sphere.getRadius(false), 2e-3);
        assertEquals(0, sphere.getCenter().distance(new Vector32(0, 0, 0)), 2e-3);
        assertTrue(project.getGroup().getExportJob().getItem().children.contains(sphere));
        assertFalse(view[0].getLayers().contains(tool));
    }

    private static void click(Canvas2 canvas, int x, int y) {
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            MouseEvent e = new MouseEvent(canvas, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
            for (MouseListener l : canvas.getMouseListeners()) {
                if (id == MouseEvent.MOUSE_PRESSED) {
                    l.mousePressed(e);
                } else {
                    l.mouseReleased(e);
                }
            }
        }
    }
}
