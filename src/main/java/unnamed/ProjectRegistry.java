package unnamed;

import geometry.Matrix3;
import geometry.Vector32;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** The projects the program knows, the one in use, and the observers told when it changes. */
public class ProjectRegistry {
    private static final ProjectRegistry INSTANCE = new ProjectRegistry();

    private final List<Config2> projects = new CopyOnWriteArrayList<>();
    private final List<Observer> listeners = new CopyOnWriteArrayList<>();
    private final List<ChangeListener2> views = new CopyOnWriteArrayList<>();
    private FolderNode selectedFolder;
    private Config2 current;

    public static ProjectRegistry getInstance() {
        return INSTANCE;
    }

    public static ProjectRegistry instance() {
        return INSTANCE;
    }

    public static ProjectRegistry registry() {
        return INSTANCE;
    }

    /** Adds a project; it becomes the one in use. */
    public void register(Config2 project) {
        if (!projects.contains(project)) {
            projects.add(project);
        }
        current = project;
        refresh();
    }

    /** The projects registered, in order. */
    public List<Config2> getProjects() {
        return projects;
    }

    public static Config2 current() {
        return INSTANCE.current;
    }

    public static Config2 getCurrent() {
        return INSTANCE.current;
    }

    public static Config2 getActive() {
        return INSTANCE.current;
    }

    public static Config2 getConfig() {
        return INSTANCE.current;
    }

    public static Config2 getProject() {
        return INSTANCE.current;
    }

    public static Config2 getSession() {
        return INSTANCE.current;
    }

    public static Config2 getSettings() {
        return INSTANCE.current;
    }

    public static Config2 currentSession() {
        return INSTANCE.current;
    }

    public Config2 getCurrentProject() {
        return current;
    }

    public static Document3 getCurrentDocument() {
        return INSTANCE.current == null ? null : INSTANCE.current.getSelected();
    }

    /** The object being worked on: the selected document of the project in use, or null. */
    public static FileStats getFileStats() {
        return getCurrentDocument();
    }

    /** The layer the nudge panel moves: the selected document of the project in use, or null. */
    public static FileStats getFocusedLayer() {
        return getCurrentDocument();
    }

    /** The layer the project shows: the current view item of its group, or null. */
    public static ColoredItem getActiveLayer() {
        Config2 p = INSTANCE.current;
        return p == null || p.getGroup() == null ? null : p.getGroup().getCurrentView();
    }

    /** Makes the document the selected one of the project in use. */
    public void select(Document2 document) {
        if (current != null) {
            current.select(document);
            refresh();
        }
    }

    public static Catalog getCatalog() {
        return INSTANCE.current == null ? null : INSTANCE.current.getCatalog();
    }

    /** The length unit values are shown in (setting "units"). */
    public LengthUnit getUnits() {
        return LengthUnit.valueOf(Settings.getInstance().value("units", LengthUnit.METRE.name()));
    }

    /** The session's coordinate frame in world coordinates; the world frame without a session. */
    public static AxisFrame getAxisFrame(UserSession session) {
        AxisFrame frame = new AxisFrame();
        if (session != null) {
            Matrix3 toWorld = session.getMatrix(true);
            Point3d origin = new Point3d();
            Vector3d x = new Vector3d(1, 0, 0);
            Vector3d y = new Vector3d(0, 1, 0);
            toWorld.transform(origin);
            toWorld.transform(x);
            toWorld.transform(y);
            frame.setOrigin(origin);
            frame.setAxes(x, y, false, false);
        }
        return frame;
    }

    public void addListener(Observer o) {
        listeners.add(o);
    }

    public void removeListener(Observer o) {
        listeners.remove(o);
    }

    /** The explorer views are told no more (the explorer's table left its window); the observers stay. */
    public void clearListeners() {
        views.clear();
    }

    /** An explorer view, told when a folder changes. */
    public void register(ChangeListener2 view) {
        views.add(view);
    }

    private final List<Object> treeViews = new CopyOnWriteArrayList<>();

    /** A tree view of the project's documents (browse window), told when the selected document changes. */
    public void registerView(ProjectEventListener view) {
        treeViews.add(view);
    }

    public void registerView(DocumentEventListener view) {
        treeViews.add(view);
    }

    /** The tree view left its window. */
    public void unregisterView(Object view) {
        treeViews.remove(view);
    }

    /**
     * The document became the selected one of its project (null: none is): the tree views select its row (the key
     * "document" holds it), and the model's views (AppHolder) hear of the selection change.
     */
    public void fireSelected(Document3 document) {
        DocumentEvent event = new DocumentEvent(this, "document", document);
        for (Object view : treeViews) {
            if (view instanceof ProjectEventListener tree) {
                if (document != null) {
                    tree.selectFocusedNode(event);
                } else {
                    tree.resetSelection(event);
                }
            } else if (document instanceof Document2) {
                ((DocumentEventListener) view).selectFocusedNode(event);
            } else if (document == null) {
                ((DocumentEventListener) view).resetSelection(event);
            }
        }
        AppHolder.getInstance().fire(new ChangeEvent2(this, ChangeType.SELECTION_CHANGED, document));
    }

    public void fireUpdated(FolderNode folder) {
        for (ChangeListener2 view : views) {
            view.onUpdated(new ChangeEvent4(folder));
        }
    }

    /** The folder selected in the explorer (null: none). */
    public void setSelectedFolder(FolderNode folder) {
        selectedFolder = folder;
    }

    public FolderNode getSelectedFolder() {
        return selectedFolder;
    }

    /** Tells every observer that the project in use has changed. */
    public static void refresh() {
        for (Observer o : INSTANCE.listeners) {
            o.update(null, INSTANCE.current);
        }
    }

    /** Tells the observers of a new item of the project in use. */
    public void register(Document3 item) {
        for (Observer o : listeners) {
            o.update(null, item);
        }
    }

    /** The world frame, the profile in use when a project names none. */
    private final DataFormat world = new DataFormat("World", null);

    private final List<DataFormat> profiles = new CopyOnWriteArrayList<>(List.of(world, yUp()));

    /** The frame of models made with the Y axis up (OBJ and most modellers): Y up becomes Z up. */
    private static DataFormat yUp() {
        Matrix3 m = new Matrix3();
        m.rotX(Math.PI / 2);
        return new DataFormat("Y up", m);
    }

    /** The coordinate profiles: the built-in ones, and those the user added when {@code withUser}. */
    public static DataFormat[] getProfiles(boolean withUser) {
        return INSTANCE.profiles.stream().filter(p -> withUser || INSTANCE.isBuiltIn(p)).toArray(DataFormat[]::new);
    }

    public boolean isBuiltIn(DataFormat profile) {
        return profiles.indexOf(profile) >= 0 && profiles.indexOf(profile) < 2;
    }

    /** Adds a user profile; false when one of that name is there. */
    public boolean addProfile(DataFormat profile) {
        for (DataFormat p : profiles) {
            if (p.matches(profile)) {
                return false;
            }
        }
        return profiles.add(profile);
    }

    /** Removes a user profile; built-in ones stay. */
    public boolean removeProfile(DataFormat profile) {
        return !isBuiltIn(profile) && profiles.remove(profile);
    }

    public DataFormat getDefaultFormat() {
        return world;
    }

    /** The profile the project in use shows coordinates in (its "profile" property); the world frame by default. */
    public DataFormat getCurrentProfile() {
        String name = current == null ? null : current.resolveKey("profile");
        for (DataFormat p : profiles) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return world;
    }

    /** The pick running in the 3D view, and what is done with its result. */
    private Interaction interaction;
    private Function<Object, CallbackResult> interactionCallback;

    /**
     * Starts a pick in the program's active 3D view (ending the one running): the interaction becomes a layer of the
     * view; an origin, when given, is its first point. The callback gets the result when the pick is complete.
     */
    public void beginInteraction(Interaction interaction, Vector32 origin, Function<Object, CallbackResult> callback) {
        endInteraction(true);
        Context context = Context.current();
        FlagUtil view = context != null ? context.getFlags() : null;
        if (view == null || view.getCanvas() == null) {
            AppLog.log.warn("Picking needs an active 3D view");
        }
        if (origin != null) {
            interaction.addInput(new Hit(origin, InputKind.MOUSE_CLICK));
        }
        this.interaction = interaction;
        interactionCallback = callback;
        interaction.attach(view);
    }

    public Interaction getActiveInteraction() {
        return interaction;
    }

    /** Hands the running pick's result to its callback, once; false when there is nothing to hand. */
    public boolean completeInteraction() {
        Function<Object, CallbackResult> callback = interactionCallback;
        if (interaction == null || callback == null) {
            return false;
        }
        interactionCallback = null;
        callback.apply(interaction.getResult());
        return true;
    }

    /** Ends the running pick: it leaves the view. */
    public void endInteraction(boolean reset) {
        if (interaction != null) {
            interaction.detach();
        }
        interaction = null;
        interactionCallback = null;
    }
}
