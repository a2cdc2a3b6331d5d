package unnamed;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The shot schedule window: its tabs in the main panel, the tab properties, and the file filters of its dialogs. */
public class ScheduleFrame extends JFrame {
    /** Exported data sets. */
    public static final FileFilter secondFileFilter = new FileNameExtensionFilter("Data set files (*.dat)", "dat");
    /** Saved schedules of either format, to load. */
    public static final FileFilter thirdFileFilter =
            new FileNameExtensionFilter("Schedule files (*.sch, *.schz)", "sch", "schz");
    public static final FileFilter fifthFileFilter = new FileNameExtensionFilter("Schedule files (*.sch)", "sch");
    public static final FileFilter sixthFileFilter =
            new FileNameExtensionFilter("Compressed schedule files (*.schz)", "schz");

    public JPanel mainPanel;
    /** Whether the schedule has been loaded. */
    public boolean ready;
    private final JTabbedPane tabs = new JTabbedPane();
    private final HashMap<String, Object> properties = new HashMap<>();

    public ScheduleFrame() {
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(tabs, BorderLayout.CENTER);
        setContentPane(mainPanel);
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public JTabbedPane getTabs() {
        return tabs;
    }

    /** The file name at the end of a resource path. */
    public static String extractName(String path) {
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(i + 1);
    }

    /** The path with forward slashes, no doubled slashes, and a slash at its end. */
    public static String cleanPath(String path) {
        String p = path.replace('\\', '/').replaceAll("/{2,}", "/");
        return p.isEmpty() || p.endsWith("/") ? p : p + "/";
    }
}
