package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Vector3;
import geometry.Vector32;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Box;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The 3D camera view: a scene on its canvas, fly and walk, the floor, camera markers, drops and its state in XML. */
class CameraViewTest {

    private static TransformGroup box(double x, double y, double z, float size, Color color) {
        Appearance look = new Appearance();
        look.setColoringAttributes(new ColoringAttributes(color.getRed() / 255f, color.getGreen() / 255f,
                color.getBlue() / 255f, ColoringAttributes.SHADE_FLAT));
        Transform3D place = new Transform3D();
        place.setTranslation(new Vector3d(x, y, z));
        TransformGroup group = new TransformGroup(place);
        group.addChild(new Box(size, size, size, Box.GENERATE_NORMALS | Box.GEOMETRY_NOT_SHARED, look));
        return group;
    }

    private static Vector32 eye(Canvas2 canvas) {
        Vector32 eye = new Vector32();
        canvas.getViewParameters(null, eye, null, null);
        return eye;
    }

    @Test
    void cameraViewShowsNavigatesMarksTakesDropsAndKeepsItsState() throws Exception {
        AppContext context = new AppContext();
        CameraView3D[] made = new CameraView3D[1];
        SwingUtilities.invokeAndWait(() -> {
            made[0] = new CameraView3D(context, null, true, "Site");
            JFrame frame = new JFrame();
            frame.add(made[0]);
            frame.setBounds(0, 0, 400, 300);
            frame.setVisible(true);
        });
        CameraView3D view = made[0];
        context.register(view);
        Canvas2 canvas = view.getCanvas();
        // a floor 20 x 20 with its top at y = 0, and a red box on it
        canvas.getTerrain().add(box(0, -10, 0, 10f, Color.GREEN));
        canvas.addNode(box(0, 1, -8, 1f, Color.RED));
        canvas.lookAt(new Vector32(0, 3, 6), null, new Vector32(0, 0, -6), null, true, true);

        // the canvas shows the floor below the middle of the view
        Robot robot = new Robot();
        Point at = canvas.getLocationOnScreen();
        Color shown = Color.BLACK;
        for (int i = 0; i < 100 && !(shown.getGreen() > 100 && shown.getRed() < 100); i++) {
            Thread.sleep(100);
            shown = robot.getPixelColor(at.x + canvas.getWidth() / 2, at.y + canvas.getHeight() * 3 / 4);
        }
        assertTrue(shown.getGreen() > 100 && shown.getRed() < 100, shown.toString());

        // flying forward follows the view down; walking keeps the eye at eye height over the floor
        KeyEvent forward = new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(forward));
        assertTrue(eye(canvas).y < 3 && eye(canvas).z < 6);
        view.toggleWalk();
        assertTrue(view.isWalking());
        Vector32 before = eye(canvas);
        SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(forward));
        assertEquals(Dates.getEyeHeight(), eye(canvas).y, 1e-4);
        assertTrue(eye(canvas).z < before.z);
        view.toggleWalk();
        canvas.lookAt(new Vector32(2, 7, 4), null, new Vector32(0, 0, -6), null, true, true);
        assertTrue(view.alignToFloor());
        assertEquals(Dates.getEyeHeight(), eye(canvas).y, 1e-4);

        // a view from above shows the camera's field of view while camera markers are on
        CameraView3D.setGlobalEnabled(true);
        CameraNode top = new CameraNode(context, new NodeData2(-1f));
        assertNotNull(view.buildNode(top, new BranchGroup()));
        CameraView3D.setGlobalEnabled(false);
        assertNull(view.buildNode(top, new BranchGroup()));

        // an item dropped onto the view: the camera looks at the middle of its bounds
        ColoredItem item = new ColoredItem() {
            @Override
            public Bounds getBounds() {
                Bounds bounds = new Bounds();
                bounds.include(3, 0, -4);
                bounds.include(5, 2, -2);
                return bounds;
            }
        };
        NodeData dragged = new NodeData(new ItemHandler(item), true);
        boolean[] taken = new boolean[1];
        view.getDropTarget().drop(new DropTargetDropEvent(view.getDropTarget().getDropTargetContext(), new Point(5, 5),
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return dragged;
            }

            @Override
            public void acceptDrop(int action) {
            }

            @Override
            public void dropComplete(boolean success) {
                taken[0] = success;
            }
        });
        assertTrue(taken[0]);
        assertEquals(new Vector32(4, 1, -3), canvas.getTarget(null));
        assertEquals(1.5, eye(canvas).distance(new Vector32(4, 1, -3)), 1e-6);

        // the view state written to XML brings the camera back
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element views = doc.createElement("views");
        view.writeXml(doc, views);
        Vector32 savedEye = eye(canvas);
        Vector3 savedLook = canvas.getLookDirection();
        canvas.lookAt(new Vector32(9, 9, 9), null, new Vector32(), null, true, true);
        assertNotEquals(savedEye, eye(canvas));
        view.readXml((Element) views.getFirstChild(), null);
        assertTrue(eye(canvas).epsilonEquals(savedEye, 1e-3), eye(canvas) + " " + savedEye);
        assertTrue(canvas.getLookDirection().epsilonEquals(savedLook, 2e-3));
        assertFalse(view.isWalking());
    }
}
