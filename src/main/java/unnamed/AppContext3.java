package unnamed;

import java.awt.Component;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Controller of the main window (CommandFrame): its frame, layout mode and animation settings, and the dispatch of its action commands. */
public class AppContext3 {

    private static final int LAYOUT_DEFAULT = 16;

    private static final int windowMode = 0;

    public double delay;
    public double duration;
    public double smoothing;
    public double interval;
    public double fallbackDelay;

    private final AppContext context;
    protected JFrame frame;
    private int layoutMode;
    private Owner owner;
    private int preferencesTab;

    public AppContext3(AppContext context) {
        this.context = context;
        load();
    }

    private void load() {
        layoutMode = AppConfig.PREFS.getInt("layout.mode", LAYOUT_DEFAULT);
        delay = AppConfig.PREFS.getDouble("delay", 0.0);
        fallbackDelay = delay;
        duration = AppConfig.PREFS.getDouble("duration", 0.0);
        smoothing = AppConfig.PREFS.getDouble("smoothing", 0.0);
        interval = AppConfig.PREFS.getDouble("interval", 0.0);
    }

    /** How the main window is brought to the front: 0 by toggling always-on-top. */
    public static int getWindowMode() {
        return windowMode;
    }

    /** Runs an action command of the main window; each screen's part adds its command here. */
    public void handleCommand(String command) {
        switch (command) {
            case "componentPreview":
                openComponentPreview();
                break;
            case "documents":
                openDocuments();
                break;
            case "bugReport":
                new BugReportLauncher(getConfig()).sendBugReport();
                break;
            default:
                AppLog.log.warn("No screen for command " + command);
        }
    }

    /** The component preview (EditorPanel2) of the open project's site, beside the active view, which it drives. */
    private void openComponentPreview() {
        Config2 project = ProjectRegistry.current();
        FlagUtil view = context.getFlags();
        if (project == null || view == null) {
            AppLog.log.warn("The component preview needs an open project and an active view");
            return;
        }
        EditorPanel2 panel = new EditorPanel2(context, new PathResolver(project, project.getName(), Path.of("")), view);
        panel.setModel(view);
        JDialog dialog = new JDialog(frame, "Component preview");
        dialog.add(panel);
        dialog.setSize(480, 360);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    /** The import dialog of the storage folder's documents (SettingsDialog), with their states looked up again. */
    private void openDocuments() {
        FileListManager manager = FileListManager.getInstance();
        if (manager.getProgressDialog() == null) {
            context.trackDocuments();
        }
        manager.refreshStates(false);
        manager.ensureVisible();
    }

    /** The program's settings screen, which {@link #start()} opens. */
    public AppContext3 getPanel() {
        return this;
    }

    /** Chooses the tab the settings screen opens at. */
    public AppContext3 setMode(int tab) {
        preferencesTab = tab;
        return this;
    }

    /** The tab the settings screen opens at. */
    public int getMode() {
        return preferencesTab;
    }

    /** Opens the settings screen (the "preferences" command). */
    public void start() {
        handleCommand("preferences");
    }

    public AppContext getSettings() {
        return context;
    }

    public AppContext getContext() {
        return context;
    }

    public Settings getConfig() {
        return Settings.getInstance();
    }

    /** The section of the window that shows the scene (the context's map views). */
    public Owner getOwner() {
        if (owner == null) {
            owner = new Owner(new Scene2(context));
        }
        return owner;
    }

    public JFrame getFrame() {
        return frame;
    }

    public Component getComponent() {
        return frame;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public void updateLookAndFeel() {
        if (frame != null) {
            SwingUtilities.updateComponentTreeUI(frame);
        }
    }

    public void refreshLayout() {
        if (frame != null) {
            frame.getContentPane().revalidate();
        }
    }

    public void refreshFrame() {
        if (frame != null) {
            frame.revalidate();
            frame.repaint();
        }
    }

    /** Takes the saved settings up again and shows them. */
    public void reload() {
        load();
        updateLookAndFeel();
        refreshLayout();
    }

    /** Closes the main window and ends the program. */
    public void exit() {
        context.stopWorkers();
        if (frame != null) {
            frame.dispose();
        }
        System.exit(0);
    }
}
