package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Takes the clicks of the item-creation mode buttons: the mode named by the button's command becomes the panel's
 * selected one. Its settings list the buttons, each "label;mode;icon;tooltip;code[;extra]".
 */
public class ActionController implements ActionListener {
    private static final ActionController INSTANCE = new ActionController();
    private final LightweightSettings settings = new LightweightSettings();

    public ActionController() {
        settings.setValue("createModes", List.of("Select;none;select;Select items;0", "Point;point;point;Place points;3201",
                "Line;line;line;Draw lines;3202", "Box;box;box;Place boxes;3105;box",
                "Cylinder;cylinder;cylinder;Place cylinders;3105;cylinder", "Region;region;region;Mark a region;3424;region",
                "Measure;measure;measure;Measure distances;1005", "Marker;marker;marker;Place point markers;3204",
                "Face;face;face;Draw four-corner faces;3501", "Circle;circle;circle;Draw circles through three points;3504",
                "Sphere;sphere;sphere;Place spheres by centre and outline;3408"));
    }

    public static ActionController getInstance() {
        return INSTANCE;
    }

    /** The file the program works on: the open project's folder, else the working folder. */
    public static java.io.File getCurrentFile() {
        Config2 project = ProjectRegistry.current();
        return project != null ? project.getPath().toFile() : new java.io.File(".");
    }

    public LightweightSettings getSettings() {
        return settings;
    }

    /** A mode button sets its panel's mode; the main toolbar's "refresh" has the views drawn again. */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object panel = SwingUtilities.getAncestorOfClass(RadioButtonPanel.class, (Component) e.getSource());
        if (panel != null) {
            ((RadioButtonPanel) panel).setSelectedValue(e.getActionCommand());
        } else if ("refresh".equals(e.getActionCommand()) && Context.getInstance() != null) {
            Context.getInstance().getAllViews().forEach(FlagUtil::refreshView);
        }
    }

    // ---- the main toolbar (ToolBarPanel): the main window's 3D views, the active view, the display mode

    /** The 3D views of the main window (its 3D view dock); none without a main window. */
    public static List<View3DPanel> getViews() {
        AppContext3 window = Context.getInstance() instanceof AppContext app ? app.getMainWindow() : null;
        return window == null ? List.of() : List.of(window.open3DView());
    }

    public static View3DPanel findView(int index) {
        return getViews().get(index);
    }

    /** The view the program's tools work in: the context's active view. */
    public static FlagUtil getActiveView() {
        return Context.getActiveView();
    }

    /** The context keeps the view among its parts. */
    public static void attach(FlagUtil view) {
        if (view != null && Context.getInstance() != null) {
            Context.getInstance().attach(view);
        }
    }

    /** The camera of the active 3D view walks (at eye height) or flies. */
    public static void toggleCamera() {
        if (getActiveView() instanceof CameraView3D view) {
            view.toggleWalk();
        }
    }

    /** The session of the open project. */
    public static UserSession getSession() {
        return Context.getInstance().getSession();
    }

    /** Keeps the display mode of the main window in the context's settings: full shows the views alone. */
    public static void setDisplayMode(boolean full) {
        Context.getInstance().getSettings().put("displayMode.full", full);
    }
}
