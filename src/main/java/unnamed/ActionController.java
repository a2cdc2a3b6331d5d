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
                "Measure;measure;measure;Measure distances;1005"));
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

    @Override
    public void actionPerformed(ActionEvent e) {
        Object panel = SwingUtilities.getAncestorOfClass(RadioButtonPanel.class, (Component) e.getSource());
        if (panel != null) {
            ((RadioButtonPanel) panel).setSelectedValue(e.getActionCommand());
        }
    }
}
