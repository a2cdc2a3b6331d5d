package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Vector3;
import geometry.Vector32;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Box;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The camera overlays of a 3D view: the navigation menu on the canvas, the camera toolbar beside it, the fade. */
class CameraOverlayTest {
    private static final int STEP = 32;
    private static CameraView3D view;
    private static Canvas2 canvas;

    @BeforeAll
    static void openView(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", Files.createDirectories(dir.resolve("project")), true);
        project.loadItems(null, 1);
        project.center = new Vector32(0, 0, -8);
        Settings.getInstance().setBasePath(dir);
        // what the licence check sets for a Standard licence; View > 3D view docks the view in the main window
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "3D view");
        View3DPanel[] dock = new View3DPanel[1];
        SwingUtilities.invokeAndWait(() -> dock[0] = context.getMainWindow().open3DView());
        Screens.await(() -> dock[0].getDockParent() != null && dock[0].isReady());
        view = dock[0].getView();
        canvas = view.getCanvas();
        Appearance red = new Appearance();
        red.setColoringAttributes(new ColoringAttributes(1f, 0f, 0f, ColoringAttributes.SHADE_FLAT));
        Transform3D place = new Transform3D();
        place.setTranslation(new Vector3d(0, 1, -8));
        TransformGroup box = new TransformGroup(place);
        box.addChild(new Box(1f, 1f, 1f, Box.GENERATE_NORMALS, red));
        canvas.addNode(box);
    }

    @AfterAll
    static void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        Screens.disposeAll();
    }

    private static void home() {
        view.setTopDown(false);
        view.setProjection(ProjectionType.PERSPECTIVE);
        canvas.lookAt(new Vector32(0, 3, 6), null, new Vector32(0, 0, -6), null, true, true);
    }

    private static Vector32 eye() {
        Vector32 eye = new Vector32();
        canvas.getViewParameters(null, eye, null, null);
        return eye;
    }

    /** Presses and releases the mouse on the canvas over the button at x of the menu's row (after a frame is drawn). */
    private static void clickMenu(int x) throws Exception {
        Thread.sleep(300);
        RoundRectangle2D bar = view.getNavigationMenu().getShape(canvas.getSize());
        int y = (int) bar.getCenterY();
        SwingUtilities.invokeAndWait(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), 0, x, y, 1, false,
                        MouseEvent.BUTTON1));
            }
        });
    }

    /** The middle of the menu's n-th 30-pixel button (sub-menus open before them add their width). */
    private static int button(int n) {
        return (int) view.getNavigationMenu().getShape(canvas.getSize()).getX() + 3 + n * STEP + 15;
    }

    private static void clickButton(Component button) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(), 0, 5, 5, 1, false,
                        MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    void menuMovesZoomsWalksAndSwitchesProjection() throws Exception {
        home();
        assertTrue(view.getLayers().contains(view.getNavigationMenu()));
        // open the move buttons (2nd button), then "move right" and "move forward" of the sub-menu
        clickMenu(button(1));
        Thread.sleep(300);
        int subStart = button(1) + 3; // the sub-menu opens in front of its toggle, its buttons inside its margin
        clickMenu(subStart);
        assertTrue(eye().x > 0.1, eye().toString());
        double z = eye().z;
        clickMenu(subStart + 4 * STEP);
        assertTrue(eye().z < z - 0.1);
        clickMenu(button(1) + 6 * STEP + 6); // closes the sub-menu again: its toggle moved right by its width
        Thread.sleep(300);
        // fly/walk, then perspective/orthographic
        clickMenu(button(2));
        assertTrue(view.isWalking());
        clickMenu(button(2));
        assertFalse(view.isWalking());
        clickMenu(button(4));
        assertEquals(ProjectionType.ORTHOGRAPHIC, view.getProjection());
        float scale = canvas.getCameraScale();
        clickMenu(button(1));
        Thread.sleep(300);
        clickMenu(subStart + 4 * STEP); // forward in an orthographic view zooms in
        assertTrue(canvas.getCameraScale() < scale);
        clickMenu(button(1) + 6 * STEP + 6);
        Thread.sleep(300);
        clickMenu(button(4));
        assertEquals(ProjectionType.PERSPECTIVE, view.getProjection());
    }

    @Test
    void toolbarGivesStandardViewsOrthographicPivotAndTopDown() throws Exception {
        home();
        NavigationOverlay bar = (NavigationOverlay) view.overlay;
        Component[] buttons = ((JPanel) bar.getComponent(0)).getComponents();
        clickButton(buttons[8]); // front view: looking along -z at the target
        assertEquals(-1., canvas.getLookDirection().z, 1e-6);
        clickButton(buttons[9]); // right view: looking along -x
        assertEquals(-1., canvas.getLookDirection().x, 1e-6);
        clickButton(buttons[10]); // top view: looking down
        assertEquals(-1., canvas.getLookDirection().y, 1e-6);
        Vector32 before = eye();
        clickButton(buttons[2]); // move up: a step in the camera's up direction
        assertTrue(eye().distance(before) > 0.1);
        clickButton(buttons[11]);
        assertEquals(ProjectionType.ORTHOGRAPHIC, view.getProjection());
        clickButton(buttons[11]);
        assertEquals(ProjectionType.PERSPECTIVE, view.getProjection());
        // the pivot makes the project's rotation centre the camera's target
        clickButton(buttons[12]);
        assertTrue(view.isPivot());
        assertEquals(new Vector32(0, 0, -8), canvas.getTarget(null));
        clickButton(buttons[12]);
        assertFalse(view.isPivot());
        // top-down looks straight down, and back
        home();
        Vector3 look = canvas.getLookDirection();
        clickButton(buttons[13]);
        assertTrue(view.isTopDown());
        assertEquals(-1., canvas.getLookDirection().y, 1e-6);
        clickButton(buttons[13]);
        assertEquals(look.y, canvas.getLookDirection().y, 1e-6);
        // collapsing leaves the small button, which opens the toolbar again
        clickButton(buttons[0]);
        assertTrue(bar.isCollapsed() && !bar.isVisible() && bar.getCollapsedPanel().isVisible());
        clickButton(bar.getCollapsedPanel().getComponent(0));
        assertTrue(bar.isVisible() && !bar.isCollapsed());
    }

    @Test
    void screenshotButtonMakesAnImage() throws Exception {
        home();
        NavigationMenu menu = NavigationMenu.create(view, List.of(ToolType.SCREENSHOT));
        Path shots = Settings.getInstance().getBasePath().resolve("screenshots");
        try {
            menu.setActive(true);
            Thread.sleep(500);
            RoundRectangle2D bar = menu.getShape(canvas.getSize());
            int x = (int) bar.getX() + 3 + 15;
            int y = (int) bar.getCenterY();
            SwingUtilities.invokeAndWait(() -> {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                    canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), 0, x, y, 1, false,
                            MouseEvent.BUTTON1));
                }
            });
        } finally {
            menu.setActive(false);
        }
        // the picture is written in the background (ImageSaveWorker)
        BufferedImage[] shot = new BufferedImage[1];
        Screens.await(() -> {
            try (var list = Files.list(shots)) {
                Path file = list.findFirst().orElse(null);
                return file != null && (shot[0] = ImageIO.read(file.toFile())) != null;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        assertNotNull(shot[0]);
        BufferedImage image = shot[0];
        assertEquals(view.getWidth(), image.getWidth());
        // the red box in the middle of the view is in the picture
        Color middle = new Color(image.getRGB(image.getWidth() / 2 + 15, image.getHeight() / 3));
        assertTrue(middle.getRed() > 200 && middle.getGreen() < 80, middle.toString());
    }

    @Test
    void fadeEndsOnTimeAndLeavesTheView() throws Exception {
        home();
        Robot robot = new Robot();
        Point box = canvas.getLocationOnScreen();
        box.translate(canvas.getWidth() / 2, canvas.getHeight() / 3);
        long start = System.nanoTime();
        FadeInFuture[] fade = new FadeInFuture[1];
        SwingUtilities.invokeAndWait(() -> fade[0] = new FadeInFuture(view, Easing.FADE_IN, 1500, true));
        assertTrue(view.getLayers().contains(fade[0]));
        Thread.sleep(250);
        // early in the fade the view is still nearly covered
        assertTrue(robot.getPixelColor(box.x, box.y).getRed() < 100, robot.getPixelColor(box.x, box.y).toString());
        assertTrue(fade[0].get(5, TimeUnit.SECONDS));
        long took = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        assertTrue(took >= 1500 && took < 2500, took + " ms");
        Thread.sleep(300);
        assertFalse(view.getLayers().contains(fade[0]));
        assertTrue(robot.getPixelColor(box.x, box.y).getRed() > 200, robot.getPixelColor(box.x, box.y).toString());
    }
}
