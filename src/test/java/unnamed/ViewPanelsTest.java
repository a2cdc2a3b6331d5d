package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Vector32;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.utils.geometry.ColorCube;
import org.junit.jupiter.api.Test;

/** The panels of the view settings: the component preview. */
class ViewPanelsTest {

    @Test
    void componentPreviewZoomsResetsCentresAndFits() throws Exception {
        AppContext context = new AppContext();
        new Config2("Site", Files.createTempDirectory("preview"), true);
        BaseView[] view = new BaseView[1];
        JFrame frame = new JFrame("3D view");
        SwingUtilities.invokeAndWait(() -> {
            view[0] = new BaseView(context, false, true, ViewType.VIEW3D) {
            };
            view[0].setLayout(new BorderLayout());
            view[0].add(view[0].getCanvas());
            frame.add(view[0]);
            frame.setSize(400, 400);
            frame.setVisible(true);
            view[0].getCanvas().initialize();
            view[0].getCanvas().addNode(new ColorCube(2.0));
            context.setFlags(view[0]);
            context.getActiveContext().handleCommand("componentPreview");
        });
        Thread.sleep(1500);
        Canvas2 canvas = view[0].getCanvas();
        SwingUtilities.invokeAndWait(() -> {
            EditorPanel2 preview = find(Window.getWindows(), EditorPanel2.class);
            assertNotNull(preview);
            AbstractButton[] buttons = findAll(preview, AbstractButton.class);
            // a click on the cube selects it
            MouseEvent click = new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0L, 0, canvas.getWidth() / 2,
                    canvas.getHeight() / 2, 1, false, MouseEvent.BUTTON1);
            for (MouseListener l : canvas.getMouseListeners()) {
                l.mouseClicked(click);
            }
            Rectangle2D selected = canvas.getSelectionInfo().getNode();

            buttons[0].doClick(); // zoom: 200% -> 300% of the view's camera
            assertEquals((float) (canvas.getDefaultScale() / 3.), canvas.getCameraScale(), 1e-4f);

            ProjectSource map = preview.getView();
            buttons[2].doClick(); // centre the preview on the selection
            assertFalse(map.centerOn(selected.getCenterX(), selected.getCenterY(), map.getScale()));

            buttons[1].doClick(); // reset the preview
            assertFalse(map.centerOn(0, 0, 1.0));

            Vector32 eye = new Vector32();
            canvas.getViewParameters(null, eye, null, null);
            buttons[3].doClick(); // fit the view to the cube
            Vector32 fitted = new Vector32();
            canvas.getViewParameters(null, fitted, null, null);
            assertTrue(fitted.z < eye.z && fitted.z > 2.0);
        });
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static <T> T find(Window[] windows, Class<T> type) {
        for (Window w : windows) {
            T[] found = findAll(w, type);
            if (found.length > 0) {
                return found[0];
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T[] findAll(Container parent, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container inner) {
                found.addAll(java.util.Arrays.asList(findAll(inner, type)));
            }
        }
        return found.toArray((T[]) java.lang.reflect.Array.newInstance(type, 0));
    }
}
