package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Switch;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Vector32;

/** Point clouds drawn by the GLSL shader, scene-graph groups and look-ups, orientation frames for alignment keys. */
class SceneGraphTest {

    /** A 1 x 1 square of n x n points at the origin, red on the left half and green on the right. */
    private static List<Sample> square(int n) {
        List<Sample> samples = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                samples.add(new Sample(-0.5 + i / (n - 1.0), -0.5 + j / (n - 1.0), 0, i < n / 2 ? 0xff0000 : 0x00ff00));
            }
        }
        return samples;
    }

    private static Color pixel(Robot robot, SceneCanvas canvas, int x, int y) throws Exception {
        Thread.sleep(1500);
        Point p = canvas.getLocationOnScreen();
        BufferedImage image = robot.createScreenCapture(new Rectangle(p.x, p.y, 200, 200));
        return new Color(image.getRGB(x, y));
    }

    /** Project > Browse modules: its 3D view shows the project's scan, drawn by the point shader in its colours. */
    @Test
    void projectScanIsDrawnByThePointShaderInTheBrowseWindow(@TempDir Path dir) throws Exception {
        Config2 project = new Config2("Site", Files.createDirectories(dir.resolve("project")), true);
        project.loadItems(null, 1);
        // the scan as its file's loader read it: a square of 150 x 150 points, red on the left half, green on the right
        ModelState state = new ModelState();
        state.setCloud(square(150));
        project.setProjectFile(new FileModelLoader(project, state));
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        try {
            CommandFrame[] frame = new CommandFrame[1];
            SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
            Screens.clickMenu(frame[0], "Project", "Browse modules");
            BrowserFrame browser = Screens.showing(BrowserFrame.class);
            Canvas2 canvas = Screens.all(browser, CameraViewPanel.class).get(0).getCanvas();
            canvas.lookAt(new Vector32(0, 0, 1.2), null, new Vector32(0, 0, 0), null, true, true);
            Thread.sleep(1500);
            Point at = canvas.getLocationOnScreen();
            int w = canvas.getWidth(), h = canvas.getHeight();
            BufferedImage image = new Robot().createScreenCapture(new Rectangle(at.x, at.y, w, h));
            // red only left of the middle, green only right of it
            int[] left = count(image, 0, w / 2), right = count(image, w / 2, w);
            assertTrue(left[0] > 1000 && left[1] == 0, "left " + left[0] + " red, " + left[1] + " green");
            assertTrue(right[1] > 1000 && right[0] == 0, "right " + right[0] + " red, " + right[1] + " green");
        } finally {
            Screens.disposeAll();
        }
    }

    /** The red and the green pixels of the image between the columns. */
    private static int[] count(BufferedImage image, int from, int to) {
        int[] counts = new int[2];
        for (int x = from; x < to; x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y) & 0xffffff;
                counts[0] += rgb == 0xff0000 ? 1 : 0;
                counts[1] += rgb == 0x00ff00 ? 1 : 0;
            }
        }
        return counts;
    }

    /** The shader's colour styles: a height ramp over the spread, and the clip height that leaves the points above out. */
    @Test
    void pointShaderStyles() throws Exception {
        SceneCanvas canvas = new SceneCanvas(SimpleUniverse.getPreferredConfiguration());
        JFrame frame = new JFrame();
        frame.setUndecorated(true);
        frame.add(canvas);
        frame.setBounds(0, 0, 200, 200);
        frame.setVisible(true);
        SimpleUniverse universe = new SimpleUniverse(canvas);
        try {
            universe.getViewingPlatform().setNominalViewingTransform();
            PointCloudNode.setPointSize(4f);
            PointCloudNode cloud = new PointCloudNode(square(40), null);
            SceneGroup group = new SceneGroup();
            group.addShape(cloud, null);
            universe.addBranchGraph(group);
            Robot robot = new Robot();

            // height ramp over a spread of 1: red at the top, blue at the bottom
            cloud.setParameters(PointStyle.HEIGHT, 1f, 1f, 0f, 1f, 0);
            Color top = pixel(robot, canvas, 100, 55);
            Color bottom = pixel(robot, canvas, 100, 145);
            assertTrue(top.getRed() > 150 && top.getBlue() < 50, top.toString());
            assertTrue(bottom.getBlue() > 150 && bottom.getRed() < 50, bottom.toString());

            // clip height at 0: the upper half is left out
            cloud.updatePosition(new Config3.Color3(0f, 0f, 0f));
            assertEquals(Color.BLACK, pixel(robot, canvas, 100, 55));
            assertTrue(pixel(robot, canvas, 100, 145).getBlue() > 150);
            // a lower position is not passed: the clip stays at 0
            assertFalse(cloud.updatePosition(new Config3.Color3(0f, -0.5f, 0f)));
            assertTrue(pixel(robot, canvas, 100, 145).getBlue() > 150);
        } finally {
            PointCloudNode.setPointSize(1f);
            universe.cleanup();
            frame.dispose();
        }
    }

    @Test
    void groupsAndLookUps() {
        // a scene group lists the items of its point clouds
        SceneGroup group = new SceneGroup();
        PointCloudNode cloud = new PointCloudNode(square(40), null);
        cloud.setUserData(SizedItem.DEFAULT);
        group.addShape(cloud, null);
        assertEquals(List.of(SizedItem.DEFAULT), group.getShapeData());
        group.removeShape(cloud, null);
        assertTrue(group.getShapeData().isEmpty());

        // named groups and the user data above a node
        TransformGroup root = SceneGraphUtil.createTransformGroup("root", false);
        BranchGroup markers = SceneGraphUtil.createBranchGroup("markers", true);
        root.addChild(markers);
        BranchGroup inner = SceneGraphUtil.createLimitedBranchGroup(null, false);
        Shape3D leaf = new Shape3D();
        inner.addChild(leaf);
        markers.addChild(inner);
        assertSame(markers, SceneGraphLookup.findNamedGroup("markers", root));
        assertEquals("markers", SceneGraphLookup.findUserData(leaf));
        NodeData3 data = new NodeData3() {
            public Object getData() {
                return "marker 1";
            }

            public Object parent() {
                return null;
            }
        };
        inner.setUserData(data);
        assertSame(data, SceneGraphLookup.findNodeData(leaf));

        // the tree's description leaves object groups out unless asked for
        assertTrue(SceneGraphUtil.describeTree(root, true, true, true, true, 0).contains("markers"));
        assertFalse(SceneGraphUtil.describeTree(root, true, true, false, true, 0).contains("markers"));

        // a bounding cuboid: the placement group shows a unit cube scaled and moved onto the box
        TransformGroup placement = SceneGraphUtil.createTransformGroup("", false);
        Switch show = new Switch();
        show.addChild(new BranchGroup());
        show.addChild(new BranchGroup());
        placement.addChild(show);
        Bounds box = new Bounds();
        box.include(1, 2, 3);
        box.include(3, 6, 7);
        assertTrue(SceneGraphUtil.updateGroup(box, null, placement, null, "box"));
        assertEquals(0, show.getWhichChild());
        assertEquals("box", SceneGraphUtil.getUserData2(placement));
        Transform3D t = new Transform3D();
        placement.getTransform(t);
        Vector3d move = new Vector3d();
        Vector3d scale = new Vector3d();
        t.get(move);
        t.getScale(scale);
        assertEquals(new Vector3d(2, 4, 5), move);
        assertEquals(new Vector3d(1, 2, 2), scale);
        assertFalse(SceneGraphUtil.updateGroup(new Bounds(), null, placement, null, "box"));
        assertEquals(1, show.getWhichChild());
    }

    @Test
    void orientationFramesForAlignmentKeys() {
        Document2 wall = new Document2() {
        };
        wall.frame = new AxisFrame();
        wall.frame.setOrigin(new Vector32(1, 2, 3));

        AxisFrame front = frameFor(wall, "FRONT");
        assertEquals(new Vector32(1, 2, 3), new Vector32(front.getOrigin()));
        assertEquals(new geometry.Vector3(1, 0, 0), new geometry.Vector3(front.getFirstAxis()));
        assertEquals(new geometry.Vector3(0, 1, 0), new geometry.Vector3(front.getSecondAxis()));

        AxisFrame back = frameFor(wall, "BACK");
        assertEquals(new geometry.Vector3(-1, 0, 0), new geometry.Vector3(back.getFirstAxis()));
        assertEquals(new geometry.Vector3(0, 1, 0), new geometry.Vector3(back.getSecondAxis()));

        // the alignment on the document's own x axis: its normal first, its x axis turned back second
        AxisFrame own = frameFor(wall, "ALIGNED_ON_AXIS_X");
        assertEquals(new geometry.Vector3(0, 0, 1), new geometry.Vector3(own.getFirstAxis()));
        assertEquals(new geometry.Vector3(-1, 0, 0), new geometry.Vector3(own.getSecondAxis()));

        assertEquals(null, frameFor(wall, "SIDEWAYS"));
    }

    private static AxisFrame frameFor(Document2 document, String key) {
        Controller controller = new Controller(document, key, false, 1, 2, -1, new StringWriter());
        OrientationCalculator calculator = new OrientationCalculator(new Request(null, null, controller));
        assertTrue(calculator.hasFrameData());
        return calculator.buildAlignment(document);
    }
}
