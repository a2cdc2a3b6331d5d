package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;

/** Finds and works the program's screens in tests: menu items, windows that show, their buttons and texts. */
final class Screens {
    private Screens() {
    }

    /** Clicks a menu item of the main window (later, on the event thread: the screen may be modal). */
    static void clickMenu(CommandFrame frame, String menu, String label) {
        SwingUtilities.invokeLater(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                if (frame.getJMenuBar().getMenu(i).getText().equals(menu)) {
                    for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
                        if (c instanceof JMenuItem item && label.equals(item.getText())) {
                            item.doClick();
                        }
                    }
                }
            }
        });
    }

    /** The first showing window of the type that passes the test, waited for up to 10 s. */
    static <T extends Window> T showing(Class<T> type, Predicate<T> test) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shows");
    }

    /** Waits up to 5 s for the condition (a screen fills itself on the event thread once it shows). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        return showing(type, w -> true);
    }

    /** The message of the next message box that shows; it is closed. */
    static String message() throws Exception {
        JDialog box = showing(JDialog.class, d -> all(d, JOptionPane.class).size() > 0);
        String text = box.getTitle() + ": " + all(box, JOptionPane.class).get(0).getMessage();
        SwingUtilities.invokeAndWait(box::dispose);
        return text;
    }

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container k) {
                found.addAll(all(k, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + text));
    }

    /** The texts of the text fields and panes of the window, one a line. */
    static String texts(Container root) {
        StringBuilder b = new StringBuilder();
        all(root, JTextComponent.class).forEach(t -> b.append(t.getText()).append('\n'));
        return b.toString();
    }

    /** The file chooser of the dialog that shows, waited for up to 10 s. */
    static FileChooserDialog2 chooser() throws InterruptedException {
        JDialog dialog = showing(JDialog.class, d -> all(d, FileChooserDialog2.class).size() > 0);
        return all(dialog, FileChooserDialog2.class).get(0);
    }

    /** The main window of the program behind the licence, on the project of the folder opened as the start opens it. */
    static CommandFrame start(AppContext context, java.nio.file.Path dir) {
        Config config = new Config(dir);
        Settings settings = Settings.getInstance();
        Config2 project = AppHolder.resolve(config, settings, new ProfileStore("tester", dir.toString()));
        settings.setAttribute("validation.config", project.getConfigEntry());
        context.execute(settings, config, java.util.Map.of());
        return context.getMainWindow().getCommandFrame();
    }

    static void disposeAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
    /** The main window and a 3D view (the context's active one, in a frame of its own) of a sphere of radius 0.5 at the origin, seen from (0, 0, 3). */
    static CameraView3D sphereView(AppContext context) throws Exception {
        CameraView3D[] view = new CameraView3D[1];
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            view[0] = new CameraView3D(context, null, true, "Site");
            JFrame frame = new JFrame();
            frame.add(view[0]);
            frame.setBounds(0, 0, 400, 300);
            frame.setVisible(true);
            view[0].getCanvas().addNode(new Sphere(0.5f, Primitive.GENERATE_NORMALS | Primitive.GEOMETRY_NOT_SHARED, 200));
            context.setFlags(view[0]);
        });
        geometry.Vector32 eye = new geometry.Vector32(0, 0, 3);
        view[0].getCanvas().lookAt(eye, null, new geometry.Vector32(0, 0, 0), null, true, true);
        Request request = new Request(view[0], view[0].getCanvas(), null);
        for (int i = 0; i < 50 && request.getEyePosition(null).distance(eye) > 1e-6; i++) {
            Thread.sleep(100);
        }
        return view[0];
    }
}
