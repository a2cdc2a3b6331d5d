package unnamed;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.Level;

/** The running program's context: the one current instance, the host (Swing, JavaFX, console) it runs in, and the windows and views registered with it. */
public abstract class Context implements AppContext2 {

    private static Context current;
    private static Launcher[] launchers = new Launcher[0];
    private static final String controlFlag = "";

    /** Set by the debug start option. */
    public static boolean debugMode;
    /** The mode in which the context's import jobs read all of a file. */
    public static final int DEFAULT = 0;
    /** Page types a page loader keeps; null keeps all. */
    public static Set<Integer> typeFilter;

    /** Switches that GlobalFlags loads from the configuration. */
    public static boolean flagF, flagG, flagH, flagI, flagJ, flagK, flagL, flagM, flagN, flagO, flagP, flagQ, flagR,
            flagS, flagT, flagU, flagV, flagW, flagX, flagY, flagZ;

    private final List<Object> parts = new CopyOnWriteArrayList<>();
    private final Deque<Object> badges = new ConcurrentLinkedDeque<>();
    private final ImageStore images = new ImageStore();
    /** The views' settings (scale limits, navigation steps ...), which GlobalFlags reads and writes. */
    private final ConfigMap settings = new ConfigMap();
    private boolean foreignStationsShown;

    protected Context() {
        current = this;
    }

    public static Context current() {
        return current;
    }

    /** Whether the licence imports UHD panoramas (wider than Settings3's limit): the Expert and EDF advanced editions. */
    public boolean canUseUhd() {
        return LicenseTypeState.current() == EdfMode.EXPERT || LicenseTypeState.current() == EdfMode.EDFAVANCEE;
    }

    private final Scene scene = new Scene();

    /** The 3D scene of the program's layers, which the nudge panel moves them in. */
    public Scene getScene() {
        return scene;
    }

    /** The project view: its observers are told when the project's files change. */
    public ProjectRegistry getView() {
        return ProjectRegistry.getInstance();
    }

    public static Context getInstance() {
        return current;
    }

    public static Context getCurrent() {
        return current;
    }

    /** The main window's controller of the current context, null without one. */
    public static AppContext3 getWindow() {
        return current instanceof AppContext app ? app.getActiveContext() : null;
    }

    /** Where modal dialogs register while they are open (see {@link #register}). */
    public static Context getModalGuard() {
        return current;
    }

    /** Where key filters of open dialogs register (see {@link #register}). */
    public static Context keyFilters() {
        return current;
    }

    /** Where the model's changes (ChangeEvent3) go: the parts registered with the current context (JobGroup). */
    public static Context getBus() {
        return current;
    }

    /** Where events are published. */
    public static Context getEvents() {
        return current;
    }

    /** Publishes the event with its arguments. */
    public void publish(EventType type, ConfigMap args) {
        post(type, args);
    }

    public static void apply(Consumer<Context> action) {
        if (current != null) {
            action.accept(current);
        }
    }

    public static <T> T getOrDefault(Function<Context, T> getter, T defaultValue) {
        return current != null ? getter.apply(current) : defaultValue;
    }

    public static <T> T getValue(Function<Context, T> getter, T defaultValue) {
        return getOrDefault(getter, defaultValue);
    }

    private static final java.util.Map<ProgressState, Consumer<Context>> settingListeners = new java.util.LinkedHashMap<>();

    /** Keeps a listener of the settings under the state's name: run now with the current context and whenever a setting changes with notice. */
    public static void register(Consumer<Context> listener, ProgressState state) {
        synchronized (settingListeners) {
            settingListeners.put(state, listener);
        }
        apply(listener);
    }

    /** Runs the action with the current context when the program ends. */
    public static void registerHook(Consumer<Context> action, ActionName name) {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> action.accept(current), String.valueOf(name)));
    }

    public static void setLogLevel(Level level) {
        AppLog.logger.setLevel(level);
    }

    public static Path getLogFile() {
        return AppConfig.getInstance().getLogFile();
    }

    public static Launcher[] getLaunchers() {
        return launchers;
    }

    public static void setLaunchers(Launcher[] value) {
        launchers = value;
    }

    public static String getControlFlag() {
        return controlFlag;
    }

    /** Ends a transaction left open on a connection that is not committed. */
    public static void release(Connection connection) {
        try {
            if (!connection.getAutoCommit()) {
                connection.rollback();
            }
        } catch (SQLException e) {
            AppLog.logger.error(AppLog.describe(e));
        }
    }

    public abstract void showUi();

    public abstract void hideUi();

    public abstract boolean isRunning();

    public abstract Object query(EventType type, Object parameter);

    public abstract void prepare();

    public abstract boolean canOpen(ProjectFile project);

    public abstract void post(EventType type, Object value);

    public abstract void showItem(ColoredItem item, String text);

    public abstract boolean acceptsItem(ColoredItem item);

    public abstract void openPath(Path file);

    public abstract boolean isSupported(Path file);

    public abstract JFrame getMainFrame();

    public abstract JDialog getDialog();

    public abstract JFrame getActiveFrame();

    public abstract void storePreference(Object key);

    public abstract void clearPreference(Object key);

    public abstract boolean isInteractive();

    public abstract ItemPresenter getItemPresenter();

    public abstract void refreshUi();

    public abstract FlagUtil getFlags();

    public abstract void setFlags(FlagUtil flags);

    public abstract boolean ensureToolkit();

    public abstract boolean isToolkitReady();

    public abstract String getKind();

    public abstract String getDisplayName();

    public abstract boolean isStandalone();

    public abstract void showNotice(Window owner, Messages title, Messages message, String detail);

    /** The project a start opens: the folder its start values name ("project"); null when they name none. */
    public Config resolveConfig(Map<String, String> values, Settings settings, ProfileStore profiles) {
        String given = values.get("project");
        return Checks.isBlank(given) ? null : new Config(java.nio.file.Paths.get(given).toAbsolutePath());
    }

    /** Runs the program behind the start's checks: tells the host that it is ready (the desktop host opens its main window first). */
    public ResultCode execute(Settings settings, Config config, Map<String, String> values) {
        post(EventType.APP_READY, config);
        return ResultCode.SUCCESS;
    }

    /** Shows a message with its title: a dialog over the main window, or the log without a display. */
    public void showPrompt(Messages message, Messages title, MessageType2 type, Icon icon) {
        String heading = title == null ? "" : title.toString();
        if (isInteractive()) {
            JOptionPane.showMessageDialog(getMainFrame(), message.toString(), heading, type.getOptionPaneType(), icon);
        } else {
            AppLog.logger.warn(heading + ": " + message);
        }
    }

    /** Asks a yes/no question: true for yes; without a display nobody answers, which is no. */
    public boolean confirmAnswer(Messages question, Messages title, MessageType2 type) {
        if (!isInteractive()) {
            return false;
        }
        return JOptionPane.showConfirmDialog(getMainFrame(), question.toString(), title == null ? "" : title.toString(),
                JOptionPane.YES_NO_OPTION, type.getOptionPaneType()) == JOptionPane.YES_OPTION;
    }

    /** The start's messages go the way of the host's prompts: a dialog on the desktop, lines on the console. */
    public void showMessage(Messages message, Messages title, MessageType type, Icon icon) {
        showPrompt(message, title, promptType(type), icon);
    }

    public void showAlertMessage(Messages message, Messages title, MessageType type, Icon icon) {
        showMessage(message, title, type, icon);
    }

    public boolean askConfirm(Messages question, Messages title, MessageType type) {
        return confirmAnswer(question, title, promptType(type));
    }

    private static MessageType2 promptType(MessageType type) {
        switch (type) {
            case ERROR:
                return MessageType2.ERROR;
            case WARNING:
                return MessageType2.WARNING;
            case QUESTION:
                return MessageType2.QUESTION;
            default:
                return MessageType2.INFORMATION;
        }
    }

    /** Makes the menu items of the context's windows. */
    public MenuItemFactory getMenuItemFactory() {
        return new MenuItemFactory(this);
    }

    /** A dialog registers with the context while it shows. */
    public void register(ButtonDialog dialog) {
        register((Object) dialog);
    }

    /** Before the start: gets the host ready. */
    public void checkState() {
        prepare();
    }

    public boolean isHeadless() {
        return !isInteractive();
    }

    public boolean isActive() {
        return isRunning();
    }

    public boolean allowsEditing() {
        return isInteractive();
    }

    public boolean canEdit() {
        return allowsEditing();
    }

    public boolean isAdvancedMode() {
        return debugMode;
    }

    /** Whether items may not be made or changed (a context that does not edit). */
    public boolean isReadOnly() {
        return !canEdit();
    }

    public boolean isExtendedMode() {
        return isAdvancedMode();
    }

    /** The document being worked on: the selected one of the project in use. */
    public Document3 getActiveDocument() {
        return ProjectRegistry.getCurrentDocument();
    }

    /** Whether an item is being placed (its first point is set); the creation mode stays until it is done. */
    public boolean isItemInProgress() {
        return CreateModeTool.isPlacing();
    }

    /**
     * Sets the kind of item the active document makes next (its createMode and extra) and starts the mode's tool in
     * the active 3D view ({@link CreateModeTool}); false without a document.
     */
    public boolean setItemCreateMode(int code, String extra) {
        Document3 document = getActiveDocument();
        if (document == null) {
            return false;
        }
        document.setAttribute("createMode", String.valueOf(code), false);
        document.setAttribute("createExtra", extra, false);
        fireEvent(EventType.SET_ITEM_CREATE_MODE_CLASS, code);
        CreateModeTool.startFor(code);
        return true;
    }

    public JFrame getFrame() {
        return getMainFrame();
    }

    public Component getRootComponent() {
        JFrame frame = getMainFrame();
        return frame != null ? frame.getRootPane() : null;
    }

    /** The focused window, or the main window. */
    public Window getActiveWindow() {
        Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        return w != null ? w : getMainFrame();
    }

    public ProgressPanel getProgress() {
        return lookup(ProgressPanel.class);
    }

    public PanelFactory getPanelFactory() {
        return lookup(PanelFactory.class);
    }

    public ItemPresenter getPresenter() {
        return getItemPresenter();
    }

    public void fireEvent(EventType type, Object value) {
        post(type, value);
    }

    public void notifyEvent(EventType type, Object value) {
        post(type, value);
    }

    public void update() {
        refreshUi();
    }

    public void update(EventType type, Object value) {
        post(type, value);
    }

    public ImageStore getImageStore() {
        return images;
    }

    public String getAppName() {
        return getDisplayName();
    }

    public String getAppVersion() {
        return AppConfig.getInstance().getVersion();
    }

    public String getIdentity() {
        return AppConfig.getInstance().getUserName();
    }

    /** The services the browse window's filter offers: the labels of its settings (AppConfig2), none without. */
    public String[] getServiceNames() {
        return AppConfig2.labels != null ? AppConfig2.labels : new String[0];
    }

    public ConfigMap getSettings() {
        return settings;
    }

    /** The size in pixels of drawn points (render setting "pointSize"). */
    public float getPointSize() {
        return settings.getFloat("pointSize", 1f);
    }

    /** Whether the 3D views draw surfaces as wireframes (render setting "wireframe"). */
    public boolean isWireframe() {
        return settings.getBoolean("wireframe", false);
    }

    /** The display quality of the views: the one of the program's settings. */
    public Quality getQuality() {
        return GlobalFlags.getQuality();
    }

    /** The point budget of the 3D views' scenes in millions of points, unless the settings hold another. */
    public static final double DEFAULT_COMPLEXITY = 10.;

    /** The point budget of the 3D views' scenes, in millions of points (setting "complexity"). */
    public double getComplexity() {
        return settings.getDouble("complexity", DEFAULT_COMPLEXITY);
    }

    /** Sets the point budget of the 3D views' scenes; with {@code notify} the 3D views draw again. */
    public void setComplexity(double millions, boolean notify) {
        settings.put("complexity", millions);
        if (notify) {
            getViews(RenderContext.VIEW3D).forEach(FlagUtil::refreshView);
        }
    }

    public void setMaxScale(double value, boolean notify) {
        putSetting("maxScale", value, notify);
    }

    public void setMinScale(double value, boolean notify) {
        putSetting("minScale", value, notify);
    }

    public void setStepFast(double value, boolean notify) {
        putSetting("stepFast", value, notify);
    }

    public void setStepSlow(double value, boolean notify) {
        putSetting("stepSlow", value, notify);
    }

    /** Whether the user is told of changes to shared items (the preferences' Notifications box). */
    public void setNotifyEnabled(boolean enabled) {
        putSetting("notify", enabled, false);
    }

    /** Whether the program looks for updates at its start (the preferences' Notifications box). */
    public void setUpdateEnabled(boolean enabled) {
        putSetting("update", enabled, false);
    }

    /** Writes a setting; with {@code notify} the windows are brought up to date. */
    private void putSetting(String key, Object value, boolean notify) {
        settings.put(key, value);
        if (notify) {
            synchronized (settingListeners) {
                settingListeners.values().forEach(l -> l.accept(this));
            }
            refreshUi();
        }
    }

    public boolean isForeignStationsShown() {
        return foreignStationsShown;
    }

    public void setForeignStationsShown(boolean shown, boolean notify) {
        foreignStationsShown = shown;
        for (FlagUtil view : getAllViews()) {
            view.setStationsShown(shown, notify);
        }
    }

    /** Shows or hides the point cloud in the views of the kind (2D or 3D). */
    public void setPointCloudShown(boolean shown, RenderContext kind) {
        for (FlagUtil view : getAllViews()) {
            if (view.getRenderContext() == kind && view instanceof BaseView baseView) {
                baseView.setDisplayOption(shown);
            }
        }
    }

    /** Shows the element in the 2D views: with center, each map centres on it; with select, the map becomes active. */
    public void localizeOn2D(Element2 element, boolean select, boolean center) {
        Geometry2.Position2 origin = element.getOrigin();
        for (FlagUtil view : getAllViews()) {
            if (view instanceof ProjectSource map) {
                if (center && origin != null) {
                    map.centerOn(origin.x, origin.y, map.getScale());
                }
                if (select) {
                    map.setActive(true);
                }
            }
        }
    }

    /**
     * Saves what the view shows as a PNG under screenshots/ in the base folder (a view on screen is taken from the
     * screen, with what is drawn over it; else it is painted into the image), in the background with its progress in
     * the action bar (ImageSaveWorker). Returns the file, or null on failure.
     */
    public Path takeScreenshot(FlagUtil view) {
        try {
            java.awt.image.BufferedImage image = capture(view);
            Path dir = getBasePath().resolve("screenshots");
            java.nio.file.Files.createDirectories(dir);
            Path file = dir.resolve("screenshot-" + java.time.LocalDateTime.now().format(
                    java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS")) + ".png");
            new ImageSaveWorker(getProgress(), image, file.toString()).execute();
            AppLog.logger.info("Screenshot saved: " + file);
            return file;
        } catch (java.awt.AWTException | java.io.IOException e) {
            AppLog.logger.error("Screenshot failed: " + AppLog.describe(e));
            return null;
        }
    }

    /**
     * What the view shows: a view on screen is taken from the screen, with what is drawn over it (a 3D view's canvas
     * draws nowhere else); else it is painted into the image.
     */
    static java.awt.image.BufferedImage capture(FlagUtil view) throws java.awt.AWTException {
        if (view.isShowing()) {
            return new java.awt.Robot().createScreenCapture(new java.awt.Rectangle(view.getLocationOnScreen(), view.getSize()));
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }

    /** Shows a message with a longer text below it (a log, a report), or logs it without a display. */
    public void showDetails(Messages title, Messages message, String details) {
        if (!isInteractive()) {
            AppLog.logger.info(title + ": " + message + "\n" + details);
            return;
        }
        JTextArea text = new JTextArea(details, 15, 60);
        text.setEditable(false);
        Object[] content = {message.toString(), new JScrollPane(text)};
        JOptionPane.showMessageDialog(getMainFrame(), content, title.toString(), JOptionPane.INFORMATION_MESSAGE);
    }

    /** Puts a badge (a label over the views) on top of the others. */
    public void addBadge(Object badge) {
        badges.remove(badge);
        badges.push(badge);
        refreshUi();
    }

    public void removeBadge(Object badge) {
        if (badge != null && badges.remove(badge)) {
            refreshUi();
        }
    }

    /** The badge shown on top, or null. */
    public Object getCurrentBadge() {
        return badges.peek();
    }

    /** Closes the popups registered with the context. */
    public void hidePopups() {
        for (Object part : parts) {
            if (part instanceof JPopupMenu popup) {
                popup.setVisible(false);
            }
        }
    }

    @Override
    public void register(Object part) {
        if (!parts.contains(part)) {
            parts.add(part);
        }
    }

    @Override
    public void unregister(Object part) {
        parts.remove(part);
    }

    /** A window (an option dialog) that takes the status events of the project's items while it has the focus. */
    public void addStatusListener(ItemSource listener) {
        register(listener);
    }

    public void removeStatusListener(ItemSource listener) {
        unregister(listener);
    }

    public void addListener(Object listener) {
        register(listener);
    }

    public void removeListener(Object listener) {
        unregister(listener);
    }

    /** SHOW_POV_WINDOW: brings the window that shows the source (a docked view) to the front. */
    public void fire(AppCommand command, Object source) {
        Window window = source instanceof bibliothek.gui.Dockable d ? SwingUtilities.getWindowAncestor(d.getComponent()) : getFrame();
        if (command == AppCommand.SHOW_POV_WINDOW && window instanceof JFrame frame) {
            CommandFrame.bringToFront(frame);
        }
    }

    public void attach(Object part) {
        register(part);
    }

    public void detach(Object part) {
        unregister(part);
    }

    public void addController(Object controller) {
        register(controller);
    }

    public void removeController(Object controller) {
        unregister(controller);
    }

    /** The views registered with the context. */
    public List<FlagUtil> getAllViews() {
        List<FlagUtil> views = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof FlagUtil view) {
                views.add(view);
            }
        }
        return views;
    }

    /** The registered views of the kind (2D or 3D). */
    public List<FlagUtil> getViews(RenderContext kind) {
        List<FlagUtil> views = getAllViews();
        views.removeIf(view -> view.getRenderContext() != kind);
        return views;
    }

    protected List<Object> partsSnapshot() {
        return List.copyOf(parts);
    }

    /** Brings the look and feel of every registered window up to date. */
    protected void updateRegisteredWindows() {
        for (Object part : parts) {
            if (part instanceof Component c) {
                SwingUtilities.updateComponentTreeUI(c);
            }
        }
    }

    @Override
    public UserSession getSession() {
        return ProjectRegistry.getInstance().getSession();
    }

    @Override
    public Collection<UserSession> getSessions() {
        UserSession s = getSession();
        return s != null ? List.of(s) : List.of();
    }

    @Override
    public Path getBasePath() {
        return Settings.getInstance().getBasePath();
    }

    @Override
    public <T> T lookup(Class<T> type) {
        UserSession s = getSession();
        if (type.isInstance(s)) {
            return type.cast(s);
        }
        for (Object part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        return null;
    }

    /** The registered views of the type; page views (ActiveDocument) are the point-of-view (POV) ones. */
    public List<FlagUtil> getViews(ViewType type) {
        List<FlagUtil> views = getAllViews();
        views.removeIf(v -> (v instanceof BaseView b ? b.getViewType() : v instanceof ActiveDocument ? ViewType.POV : null) != type);
        return views;
    }

    /** The view manager: the notification panel, which finds and shows the cards (ItemView) by their key. */
    public ItemPresenter getViewManager() {
        return getItemPresenter();
    }

    /** The view objects are placed in: the first view registered with the current context, or null. */
    public static FlagUtil getActiveView() {
        List<FlagUtil> views = current == null ? List.of() : current.getAllViews();
        return views.isEmpty() ? null : views.get(0);
    }

    /** Takes a moved object out of the views; it is drawn again where it stands once it is placed. */
    public void release(FileStats item) {
        if (item instanceof ColoredItem c) {
            c.setState(DrawState.DRAWN_IN_3D, false, false);
            c.setState(DrawState.DRAWN_IN_MAP, false, false);
        }
    }

    /** Places the object in the view (a map view or a 3D view) and draws the view again. */
    public void placeItem(ColoredItem item, FlagUtil view) {
        item.setState(view instanceof ProjectSource ? DrawState.DRAWN_IN_MAP : DrawState.DRAWN_IN_3D, true, true);
        view.refreshView();
    }

    /** Places the document in the view, as {@link #placeItem}. */
    public void placeDocument(Document3 document, FlagUtil view, Object at) {
        placeItem(document, view);
    }

    /** After a document moved: every view draws again. */
    public void refresh(FileStats document) {
        getAllViews().forEach(FlagUtil::refreshView);
    }

    /**
     * Opens the document: it becomes the selected one of the project in use; with {@code external} its file also
     * goes to the desktop's application ({@code readOnly} is the desktop's concern).
     */
    public void open(Document3 model, Component from, boolean readOnly, boolean external) {
        if (ProjectRegistry.current() != null) {
            ProjectRegistry.current().select(model);
        }
        if (external) {
            open(model, from);
        }
    }

    /** Opens the model's file with the application the desktop assigns to it. */
    public void open(Document3 model, Component from) {
        Attribute.open(new java.io.File(model.getFileName()));
    }

    /** Takes an item out of the tree it lies in and tells the program. */
    public void removeItem(Document3 item) {
        ColoredItem parent = item.getParent();
        if (parent != null) {
            parent.remove(item);
        }
        fireEvent(EventType.DELETE_ITEMS, java.util.List.of(item));
    }

    /** The context that passes keys to the windows registered as key filters. */
    public static Context getKeyManager() {
        return getInstance();
    }

    private final List<KeyFilter> keyFilters = new java.util.concurrent.CopyOnWriteArrayList<>();
    private java.awt.KeyEventDispatcher keyDispatcher;

    /** The filter is offered each key pressed in the program first; a key it matches goes no further. */
    public void addFilter(KeyFilter filter) {
        attach(filter);
        keyFilters.add(filter);
        if (keyDispatcher == null) {
            keyDispatcher = e -> {
                if (e.getID() != java.awt.event.KeyEvent.KEY_PRESSED || keyFilters.stream().noneMatch(f -> f.matches(e))) {
                    return false;
                }
                inputHandlers.forEach(h -> h.keyPressed(e));
                return true;
            };
            java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
        }
    }

    private final List<java.awt.event.KeyListener> inputHandlers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A view's key navigation: it takes the keys a filter claims (the browse window's arrow keys move its 3D view). */
    public void addInputHandler(java.awt.event.KeyListener handler) {
        inputHandlers.add(handler);
    }

    public void removeFilter(KeyFilter filter) {
        detach(filter);
        keyFilters.remove(filter);
    }

    /** Applies a catalog template to an explorer folder: the folder's item is indexed by the template. */
    public void applyTemplate(FolderNode folder, Element2 template, Object at) {
        folder.getItem().setAttribute("index", template.getName(), true);
        ProjectRegistry.getInstance().fireUpdated(folder);
    }
}
