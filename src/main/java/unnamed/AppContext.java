package unnamed;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** The desktop (Swing) host of the program: its main window, dialogs and the lifecycle of a run. */
public class AppContext extends Context implements ProjectSettings {
    private static final String SCALE = "scale";
    private static final String EFFECT_COLOR = "effect.color";
    private static final String EFFECT_INTENSITY = "effect.intensity";
    private static final String EFFECT_SIZE = "effect.size";
    private static final String EFFECT_ENABLED = "effect.enabled";


    private static FileWatcher fileWatcher;

    private final AppContext3 window = new AppContext3(this);
    private boolean running;
    private boolean busy;
    private boolean toolkitReady;
    private FlagUtil activeView;

    public AppContext() {
    }

    public static AppContext getInstance() {
        return Context.current() instanceof AppContext app ? app : null;
    }

    public static AppContext current() {
        return getInstance();
    }

    public static AppContext getCurrent() {
        return getInstance();
    }

    public static AppContext get() {
        return getInstance();
    }

    public static void forEachContext(Consumer<AppContext> action) {
        AppContext app = getInstance();
        if (app != null) {
            action.accept(app);
        }
    }

    /** The controller of the main window. */
    public AppContext3 getActiveContext() {
        return window;
    }

    public AppContext3 getMainWindow() {
        return window;
    }

    /** The controller of the main window, which holds the CommandFrame. */
    public AppContext3 getWindowManager() {
        return window;
    }

    /** Initialized once the main window is open. */
    public LifecycleState getLifecycle() {
        return window.getFrame() != null ? LifecycleState.INITIALIZED : LifecycleState.CREATED;
    }

    /** Whether this host shows windows; the console host does not. */
    public boolean allowsGui() {
        return true;
    }

    /** Whether work of the run is still going on (a task keeps the host busy), so that the run must not end now. */
    public boolean canRun() {
        return isBusy();
    }

    /** Where the start of a run on the project shows its progress: on the desktop, the log. */
    protected ProgressSink createHandler(Settings settings, String name, Project project) {
        return new ProgressSink() {
            @Override
            public void setText(String text) {
                AppLog.logger.info(name + ": " + text);
            }

            @Override
            public void setFraction(double fraction) {
                AppLog.logger.debug(name + ": " + Math.round(fraction * 100) + " %");
            }
        };
    }

    /**
     * The project to open: the folder the start values name ("project", MainApplication.projectPathKey), else the
     * folder the user chooses, the last project offered first; null when the user chooses none.
     */
    @Override
    public Config resolveConfig(Map<String, String> values, Settings settings, ProfileStore profiles) {
        String given = values.get("project");
        if (!Checks.isBlank(given)) {
            return new Config(Paths.get(given).toAbsolutePath());
        }
        List<Item2> recent = profiles.sortedItems();
        Project last = recent.isEmpty() ? null : Project.of(recent.get(0).getPath(), false);
        Project chosen = chooseFolder(settings, profiles, last);
        return chosen == null ? null : new Config(chosen.getPath().toAbsolutePath());
    }

    /**
     * The project the user opens in the workspace dialog (WorkspaceDialog; the recent projects, the last one first):
     * the folder chosen for the project (its own, or a new one of the name given in the location); null when cancelled.
     */
    protected Project chooseFolder(Settings settings, ProfileStore profiles, Project project) {
        Application app = new Application(settings);
        WorkspaceDialog dialog = new WorkspaceDialog(app, profiles);
        if (!dialog.saved) {
            return null;
        }
        Path folder = profiles.findItem(app, dialog.getProject()).getPath();
        return Project.of(folder, true);
    }

    /** Opens the main window (behind the licence check) and tells the host that the program is ready. */
    @Override
    public ResultCode execute(Settings settings, Config config, Map<String, String> values) {
        // the configured events of the rule file in the configuration folder, when there is one
        EventRegistry.getInstance().load(settings.getConfigPath().resolve(EventRegistry.RULES_FILE).toFile());
        // the start's project is loaded (its item index read, the project saved back), its progress shown by the host
        if (ProjectRegistry.current() instanceof Project project) {
            ProgressWorker loading = new ProgressWorker();
            loading.progressSink = createHandler(settings, project.getLocalName(), project);
            project.openIn(loading);
            loading.reportMessage(loading.getLog().toString());
        }
        if (allowsGui()) {
            // the splash shows the project while the main window is made
            SplashFrame splash = new SplashFrame(new Application(settings), AppInfo.getTitle(),
                    ProjectRegistry.current() instanceof Project open ? open : Project.of(config.getProjectPath(), false));
            splash.setVisible(true);
            splash.setStatus(Messages.get("Opening the main window"));
            splash.setProgress(0.5);
            window.openMainWindow(AppInfo.getTitle() + " " + AppInfo.getVersion() + " - " + config.getProjectPath().getFileName());
            splash.setProgress(1);
            splash.dismiss();
        }
        post(EventType.APP_READY, config);
        return ResultCode.SUCCESS;
    }

    /**
     * How this copy takes the request of a later start (handed over through RMI): a start without a project, or
     * for the project open here, brings the main window to the front and ends; a start for another project waits
     * until this copy ends.
     */
    public java.util.function.Predicate<Map<String, String>> getOptions() {
        return values -> {
            String given = values.get("project");
            Config2 open = ProjectRegistry.current();
            if (!Checks.isBlank(given) && (open == null || !Paths.get(given).toAbsolutePath().equals(open.getPath().toAbsolutePath()))) {
                return false;
            }
            javax.swing.SwingUtilities.invokeLater(() -> {
                JFrame f = getMainFrame();
                if (f != null) {
                    f.setExtendedState(f.getExtendedState() & ~JFrame.ICONIFIED);
                    f.toFront();
                }
            });
            return true;
        };
    }

    /** Whether the program runs without a display. */
    public boolean checkHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    /** Called for each event posted to the context; when the program is ready, the desktop tracks the documents. */
    public void onStateChange(EventType type, Object value) {
        if (type == EventType.APP_READY) {
            running = true;
            if (isInteractive()) {
                trackDocuments();
            }
        }
    }

    /** Ends the background work of the run. */
    public void stopWorkers() {
        running = false;
    }

    /** A console host runs without a display; the desktop host needs its toolkit. */
    @Override
    public void prepare() {
        if (!allowsGui()) {
            checkHeadless();
        } else {
            ensureToolkit();
        }
    }

    @Override
    public boolean isInteractive() {
        return allowsGui() && !GraphicsEnvironment.isHeadless();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStandalone() {
        return false;
    }

    @Override
    public String getKind() {
        return "swing";
    }

    @Override
    public String getDisplayName() {
        return Settings.getInstance().getProductName();
    }

    /** Whether the icons of the alternate (dark) style are shown: the theme setting names a dark theme. */
    public boolean isAlternateStyle() {
        return Settings.getInstance().getThemeName().toLowerCase(java.util.Locale.ROOT).contains("dark");
    }

    @Override
    public void post(EventType type, Object value) {
        onStateChange(type, value);
    }

    /** The desktop host raises no objection of its own to an event. */
    @Override
    public Object query(EventType type, Object parameter) {
        return Boolean.TRUE;
    }

    @Override
    public boolean ensureToolkit() {
        toolkitReady = !GraphicsEnvironment.isHeadless();
        return toolkitReady;
    }

    @Override
    public boolean isToolkitReady() {
        return toolkitReady;
    }

    @Override
    public JFrame getMainFrame() {
        return window.getFrame();
    }

    public JFrame getParentFrame() {
        return getMainFrame();
    }

    /** The dialog opened last among those registered and showing. */
    @Override
    public JDialog getDialog() {
        JDialog found = null;
        for (Object part : partsSnapshot()) {
            if (part instanceof JDialog d && d.isShowing()) {
                found = d;
            }
        }
        return found;
    }

    @Override
    public JFrame getActiveFrame() {
        return getActiveWindow() instanceof JFrame f ? f : getMainFrame();
    }

    @Override
    public void showUi() {
        JFrame f = getMainFrame();
        if (f != null) {
            f.setVisible(true);
        }
    }

    @Override
    public void hideUi() {
        JFrame f = getMainFrame();
        if (f != null) {
            f.setVisible(false);
        }
    }

    /** A dialog over the main window shows: the main window takes no input until {@link #hideParent()}. */
    public void showParent() {
        beginModal();
    }

    public void hideParent() {
        endModal();
    }

    /** The watcher of the document folders, made at the first call for the current context. */
    public static synchronized FileWatcher getFileWatcher() {
        if (fileWatcher == null) {
            fileWatcher = new FileWatcher(getCurrent());
        }
        return fileWatcher;
    }

    public static FileWatcher getWatcher() {
        return getFileWatcher();
    }

    /**
     * Starts tracking the document files of the storage folder: the list of files known since the last import
     * (kept in the project's folder) is compared with the folder, the folder is watched for files created,
     * changed or deleted, and the user is told of new files.
     */
    public void trackDocuments() {
        Settings settings = getConfig();
        FileListManager manager = FileListManager.getInstance();
        UserSession session = getSession();
        List<Document4> known = session == null ? null : FileListManager.readEntries(
                settings.getDirectory(session, false).resolve(FileListManager.defaultLabel).toString());
        manager.loadEntries(known, settings);
        getFileWatcher().watch(FileWatcher.prefix, settings.getStorageDir().toFile());
        manager.reviewEntries();
    }

    /** A file chooser opened next starts in the working folder of the settings. */
    public void prepareFileDialog() {
        FileChooserDialog2.setDefaultDirectory(getConfig().getWorkingDir().toFile());
    }

    public Settings getConfig() {
        return Settings.getInstance();
    }

    /** The controller of the main window, which opens the program's screens. */
    public AppContext3 getWorkspace() {
        return window;
    }

    /** Where notifications go: the program's notification panel. */
    public PanelFactory getEventQueue() {
        return PanelFactory.getInstance();
    }

    /** While a modal dialog of this host is open the main window takes no input. */
    public void beginModal() {
        JFrame f = getMainFrame();
        if (f != null) {
            f.setEnabled(false);
        }
    }

    public void endModal() {
        JFrame f = getMainFrame();
        if (f != null) {
            f.setEnabled(true);
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        JFrame f = getMainFrame();
        if (f != null) {
            f.setCursor(java.awt.Cursor.getPredefinedCursor(busy ? java.awt.Cursor.WAIT_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    public void refreshUi() {
        updateRegisteredWindows();
        window.updateLookAndFeel();
    }

    public void refresh() {
        refreshUi();
    }

    /** Takes the saved settings up again and draws the views anew. */
    public void reload() {
        window.reload();
        getAllViews().forEach(FlagUtil::refreshView);
    }

    /**
     * Whether the licence lets the 3D view render: the feature is on and the licence's edition has the features
     * (the editions ExportWindow's feature table ticks: Discover+, Standard, Expert, EDF advanced).
     */
    public boolean isRenderingAllowed() {
        return FeatureFlags2.view3D.isEnabled() && FeatureFlags2.EDITIONS_3D.contains(LicenseTypeState.current());
    }

    @Override
    public void showItem(ColoredItem item, String text) {
        if (isInteractive()) {
            JOptionPane.showMessageDialog(getMainFrame(), text, String.valueOf(item), JOptionPane.INFORMATION_MESSAGE);
        } else {
            AppLog.logger.info(item + ": " + text);
        }
    }

    @Override
    public boolean acceptsItem(ColoredItem item) {
        return item != null;
    }

    @Override
    public boolean canOpen(ProjectFile project) {
        return project != null && project.isComplete();
    }

    @Override
    public void openPath(Path file) {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            AppLog.logger.warn("No desktop application to open " + file);
            return;
        }
        try {
            Desktop.getDesktop().open(file.toFile());
        } catch (IOException e) {
            AppLog.logger.error(AppLog.describe(e));
        }
    }

    @Override
    public boolean isSupported(Path file) {
        return file != null && Files.isReadable(file);
    }

    @Override
    public void storePreference(Object key) {
        Object value = AppConfig.getInstance().getSetting(key);
        if (value != null) {
            AppConfig.PREFS.put(String.valueOf(key), String.valueOf(value));
        }
    }

    @Override
    public void clearPreference(Object key) {
        AppConfig.PREFS.remove(String.valueOf(key));
    }

    @Override
    public ItemPresenter getItemPresenter() {
        return lookup(ItemPresenter.class);
    }

    /** The program's services: the registry of the open projects. */
    public ProjectRegistry getServices() {
        return ProjectRegistry.getInstance();
    }

    /** The view the user works in: the one set, else the first view registered (the 3D view docked). */
    @Override
    public FlagUtil getFlags() {
        return activeView != null ? activeView : getActiveView();
    }

    @Override
    public void setFlags(FlagUtil view) {
        activeView = view;
    }

    /** The grid width in metres (settings key grid.width); notify redraws the views. */
    public void setWidth(double width, boolean notify) {
        putViewSetting("grid.width", width, notify);
    }

    /** The grid height in metres (settings key grid.height). */
    public void setHeight(double height, boolean notify) {
        putViewSetting("grid.height", height, notify);
    }

    /** The shade of the grid lines, 0..1 (settings key grid.shade). */
    public void setDistance(double shade, boolean notify) {
        putViewSetting("grid.shade", shade, notify);
    }

    public void applyScaleValue(double scale, boolean notify) {
        setScale(scale, notify);
    }

    private void putViewSetting(String key, double value, boolean notify) {
        getSettings().put(key, value);
        if (notify) {
            for (FlagUtil view : getViews()) {
                view.repaint();
            }
        }
    }

    /** The scene the main window shows, or null while it has no map view. */
    public Scene2 getActiveScene() {
        Scene2 scene = window.getOwner().getScene();
        return scene.getCamera() != null ? scene : null;
    }

    private final ConfigMap tableState = new ConfigMap();

    /** Where the program's status cards (a task's progress) show. */
    public PanelFactory getStatusHost() {
        return PanelFactory.getInstance();
    }

    /** The column widths of the explorer's table, by column key. */
    public ConfigMap getTableState() {
        return tableState;
    }

    /** A window that takes the keys while it is active. */
    public void addListener(KeyFilter filter) {
        register(filter);
    }

    public void removeListener(KeyFilter filter) {
        unregister(filter);
    }

    public void registerViewer(FlagUtil view) {
        register(view);
    }

    public List<FlagUtil> getViews() {
        return getAllViews();
    }

    // the effect of the 3D views (EffectSettingsPanel): colour, intensity (-1..1), size, on/off and scale
    public Color getColor() {
        return getSettings().getTypedOr(EFFECT_COLOR, Color.class, Color.ORANGE);
    }

    public float getIntensity() {
        return getSettings().getFloat(EFFECT_INTENSITY, 0.5f);
    }

    public float getSize() {
        return getSettings().getFloat(EFFECT_SIZE, PresetLevel.MEDIUM.getSize());
    }

    public boolean isEnabled() {
        return getSettings().getBoolean(EFFECT_ENABLED, true);
    }

    public void setColor(Color color, boolean notify) {
        putViewSetting(EFFECT_COLOR, color, notify);
    }

    public void setIntensity(float intensity, boolean notify) {
        putViewSetting(EFFECT_INTENSITY, intensity, notify);
    }

    public void setSize(double size, boolean notify) {
        putViewSetting(EFFECT_SIZE, size, notify);
    }

    /** 0 switches the effect off, any other state on. */
    public void setEnabledState(int state, boolean notify) {
        putViewSetting(EFFECT_ENABLED, state != 0, notify);
    }

    public double getScale() {
        return getSettings().getDouble(SCALE, 1.0);
    }

    /** The scale setting ("scale", a Double). */
    public void setScale(double scale, boolean notify) {
        putViewSetting(SCALE, scale, notify);
    }

    /** Writes a view setting; with {@code notify} the views draw again. */
    private void putViewSetting(String key, Object value, boolean notify) {
        getSettings().put(key, value);
        if (notify) {
            getAllViews().forEach(FlagUtil::repaint);
        }
    }

    public List<FlagUtil> getSources() {
        return getAllViews();
    }

    /** A dialog that shows; one that filters keys (the annotation dialog) is offered the keys pressed first. */
    public void addDialog(Object dialog) {
        register(dialog);
        if (dialog instanceof KeyFilter filter) {
            addFilter(filter);
        }
    }

    public void removeDialog(Object dialog) {
        unregister(dialog);
        if (dialog instanceof KeyFilter filter) {
            removeFilter(filter);
        }
    }

    @Override
    public void showNotice(Window owner, Messages title, Messages message, String detail) {
        String text = detail == null || detail.isEmpty() ? message.toString() : message + "\n" + detail;
        if (isInteractive()) {
            JOptionPane.showMessageDialog(owner, text, title.toString(), JOptionPane.WARNING_MESSAGE);
        } else {
            AppLog.logger.warn(title + ": " + text);
        }
    }

    public void showMessage(Window owner, Messages title, Messages message, String detail) {
        showNotice(owner, title, message, detail);
    }

    private DataHandler dataHandler;

    /** The holder of the data set the dialogs work on. */
    public DataHandler getDataHandler() {
        if (dataHandler == null) {
            dataHandler = new DataHandler();
        }
        return dataHandler;
    }

    /** A table of the project's components; selecting one loads it into the data handler. */
    public ComponentTable getComponentTable() {
        return new ComponentTable(getDataHandler());
    }

    /** The components of the open project: every item under its content root. */
    public List<ColoredItem> getTableData() {
        List<ColoredItem> items = new java.util.ArrayList<>();
        UserSession session = getSession();
        Entity entity = session != null ? session.getDocument() : null;
        if (entity != null && entity.getRoot() != null) {
            entity.getRoot().forEachDescendant(items::add);
        }
        return items;
    }

    public String[] getColumnNames() {
        return ComponentTable.COLUMNS;
    }

    /** Makes the folder the project's data folder. */
    public void setPath(Path path) {
        Settings.getInstance().setBasePath(path);
    }

    /** A dialog's views left the screen: they are no longer registered; the data set is closed. */
    public void onDialogClosed() {
        for (FlagUtil view : getAllViews()) {
            if (!view.isShowing()) {
                unregister(view);
            }
        }
        getDataHandler().close();
    }

    /** Takes a view that offers itself (Acceptor.accept): its model joins the context's views. */
    public void visit(Acceptor acceptor) {
        FlagUtil model = acceptor.getModel();
        if (model != null) {
            registerViewer(model);
        }
    }

    /** The project's work folder of the session: its session folder. */
    @Override
    public java.nio.file.Path getDirectory(UserSession session) {
        return session.getSessionDir();
    }

    private int speed;
    private boolean speedEnabled;
    private int stepLimit;
    private boolean limitEnabled;

    /** The view's move speed, used while enabled. */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSpeedEnabled(boolean enabled) {
        this.speedEnabled = enabled;
    }

    /** The most steps of one move, used while enabled. */
    public void setStepLimit(int stepLimit) {
        this.stepLimit = stepLimit;
    }

    public void setLimitEnabled(boolean enabled) {
        this.limitEnabled = enabled;
    }

    /** The unit the program shows lengths in (the settings' length unit; metres until they are read). */
    public LengthUnit getUnits() {
        return GlobalFlags.lengthUnit != null ? GlobalFlags.lengthUnit : LengthUnit.METRE;
    }

    private Design design;
    private java.util.concurrent.CompletableFuture<PublishResult> building;
    private volatile boolean cancelling;
    private long lastBuild;

    /** The design of the open project ({@code design.properties} in its folder); null without a project. */
    public Design getCurrentDesign() {
        Config2 project = ProjectRegistry.current();
        Path file = project == null ? null : project.getProjectDirectory().resolve("design.properties");
        if (design == null && file != null || design != null && file != null && !file.equals(design.getFile())) {
            design = new Design(file, project.getName());
        }
        return design;
    }

    /** The first of the designs becomes the current one. */
    public void selectDesigns(java.util.List<Design> designs, boolean add) {
        if (!designs.isEmpty()) {
            design = designs.get(0);
        }
    }

    /** The project's folder of builds: {@code build} in the project folder. */
    public Path getBuildDirectory() {
        Config2 project = ProjectRegistry.current();
        return project == null ? null : project.getProjectDirectory().resolve("build");
    }

    /** The pages of the current design changed since the last build (all before the first). */
    public java.util.Set<Path> getChangedFiles() {
        java.util.Set<Path> changed = new java.util.TreeSet<>();
        Design current = getCurrentDesign();
        if (current != null) {
            current.collect(ProjectRegistry.current());
            for (Element2 page : current.getPages()) {
                if (page.getPath().toFile().lastModified() >= lastBuild) {
                    changed.add(page.getPath());
                }
            }
        }
        return changed;
    }

    /**
     * Builds the current design into the build folder (emptied first): an image task renders each page with the
     * design's sources and writes its images; the progress goes to the listener, or the action bar for null. The
     * stages that callers add to the result run on the event thread.
     */
    public java.util.concurrent.CompletableFuture<PublishResult> build(ProgressListener listener) {
        Design target = getCurrentDesign();
        Path out = getBuildDirectory();
        ProgressPanel panel = getProgress();
        ProgressPanel.start(panel, "Build");
        ProgressListener report = listener != null ? listener : (progress, message) -> javax.swing.SwingUtilities.invokeLater(() -> {
            if (panel != null && progress != null && progress >= 0) {
                panel.setValue(Math.min(100f, progress));
            }
            if (message != null) {
                ProgressPanel.setMessage(panel, message);
            }
        });
        cancelling = false;
        target.invalidate();
        target.collect(ProjectRegistry.current());
        lastBuild = System.currentTimeMillis();
        building = AppContext.<PublishResult>onEventThread().completeAsync(() -> {
            org.apache.commons.io.FileUtils.deleteQuietly(out.toFile());
            PublishResult result = target.getPages().isEmpty() ? PublishResult.SKIPPED : PublishResult.SUCCESS;
            for (Element2 page : target.getPages()) {
                page.getTaskContext().setOutputPath(out);
                ImageTask task = new ImageTask(page.getTaskContext());
                task.setDocument(target);
                result = task.process(task.createBuffer(false), report);
                target.getInstalls().addAll(page.getTaskContext().getCommitted());
                page.getTaskContext().getCommitted().clear();
                if (result != PublishResult.SUCCESS) {
                    break;
                }
            }
            javax.swing.SwingUtilities.invokeLater(() -> ProgressPanel.close(panel));
            return result;
        }, java.util.concurrent.ForkJoinPool.commonPool());
        return building;
    }

    /** A future whose dependent async stages run on the event thread, where the build's callers update their screens. */
    private static <T> java.util.concurrent.CompletableFuture<T> onEventThread() {
        return new java.util.concurrent.CompletableFuture<T>() {
            @Override
            public java.util.concurrent.Executor defaultExecutor() {
                return javax.swing.SwingUtilities::invokeLater;
            }

            @Override
            public <U> java.util.concurrent.CompletableFuture<U> newIncompleteFuture() {
                return onEventThread();
            }
        };
    }

    public boolean isBuildRunning() {
        return building != null && !building.isDone();
    }

    /** Whether a cancelled build is still running. */
    public boolean isCancelling() {
        return cancelling && isBuildRunning();
    }

    /** Asks the running build to stop; with {@code wait}, waits until it has ({@code force}: without waiting for its result to be handled). */
    public void stopBuild(boolean wait, boolean force, java.awt.Component owner) {
        if (design != null) {
            design.setAborted(true);
        }
        if (wait && building != null) {
            try {
                building.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (java.util.concurrent.ExecutionException e) {
                AppLog.log.error(AppLog.stackTrace(e));
            }
        }
    }

    public void cancelBuild() {
        cancelling = true;
        stopBuild(false, false, null);
    }

    /** Forgets the build that ran. */
    public void resetBuild() {
        cancelling = false;
        building = null;
    }

    /** The current design's build no longer matches it. */
    public void invalidateBuild() {
        if (design != null) {
            design.invalidate();
        }
        lastBuild = 0;
    }

    /** The folder the last design was published to, kept in the settings ({@code publish.folder}). */
    public void setLastPublishDirectory(Path dir) {
        Settings.getInstance().props.setProperty("publish.folder", dir.toString());
    }
}
