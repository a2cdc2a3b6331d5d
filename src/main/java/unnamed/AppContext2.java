package unnamed;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jogamp.vecmath.Tuple3d;

import geometry.Vector3;
import geometry.Vector32;

/** The program's services as the views and tools see them: the current context, its session and its registered parts. */
public interface AppContext2 {

    static AppContext2 getInstance() {
        return Context.current();
    }

    static AppContext2 instance() {
        return getInstance();
    }

    static AppContext2 getCurrent() {
        return getInstance();
    }

    static AppContext2 getActive() {
        return getInstance();
    }

    static Context getContext() {
        return Context.current();
    }

    static boolean hasContext() {
        return getInstance() != null;
    }

    static void forEachContext(Consumer<AppContext2> action) {
        AppContext2 context = getInstance();
        if (context != null) {
            action.accept(context);
        }
    }

    /** Whether the job belongs to the project (to any project when none is given). */
    static boolean validate(ExportJob job, Config2 project) {
        return job != null && (project == null || job.getConfig() == project);
    }

    /** The part of the type that serves the job: its project, else one its context (or the current one) has. */
    static <T> T lookup(ExportJob job, Class<T> type) {
        if (job == null) {
            return null;
        }
        if (type.isInstance(job.getConfig())) {
            return type.cast(job.getConfig());
        }
        Context context = job.getContext() != null ? job.getContext() : Context.current();
        return context != null ? context.lookup(type) : null;
    }

    /** The context with which dialogs register while they show. */
    static Context getWorkspace() {
        return Context.current();
    }

    static UserSession sessionOf(ColoredItem item) {
        return item != null ? item.getSession() : null;
    }

    /** The project an element belongs to (its resolver's), else the open one. */
    static Config2 getOwner(Object item) {
        return item instanceof Element2 e && e.getResolver() != null ? e.getResolver().getConfig() : ProjectRegistry.getSettings();
    }

    /** Makes new pages for the page views. */
    static PageFactory getFactory() {
        return new PageFactory();
    }

    /** The session a stored item belongs to (its owner's), or null. */
    static UserSession contextOf(StoredItem item) {
        return item != null ? item.getOwner() : null;
    }

    /** The point given in the coordinates of session {@code from}, in those of {@code to} (as given when either is null). */
    static Vector32 resolve(Tuple3d point, UserSession from, UserSession to) {
        if (from == null || to == null || from == to) {
            return new Vector32(point.x, point.y, point.z);
        }
        return UserSession.toLocal(UserSession.toWorld(point, from), to);
    }

    /** The direction given in the coordinates of session {@code from}, in those of {@code to}. */
    static Vector3 resolve(Vector3 direction, UserSession from, UserSession to) {
        Vector32 origin = resolve(new Vector32(), from, to);
        Vector3 moved = new Vector3(resolve(new Vector32(direction.x, direction.y, direction.z), from, to));
        moved.sub(origin);
        return moved;
    }

    static boolean isForeignStationsAvailable() {
        return hasContext();
    }

    UserSession getSession();

    default UserSession session() {
        return getSession();
    }

    default UserSession getUserSession() {
        return getSession();
    }

    default UserSession getCurrentUser() {
        return getSession();
    }

    Collection<UserSession> getSessions();

    default UserSession getActiveProject() {
        return getSession();
    }

    /** Whether a rotation centre is available: any (user false) or one the user set (user true). */
    default boolean isAvailable(boolean user) {
        UserSession s = getSession();
        return s != null && (!user || s.getCenter() != null);
    }

    Path getBasePath();

    /** The session or a registered part that is an instance of the type, or null. */
    <T> T lookup(Class<T> type);

    default <T> T getComponent(Class<T> type) {
        return lookup(type);
    }

    void register(Object part);

    /** The program's settings map. */
    ConfigMap getSettings();

    /** The settings the views read their properties from. */
    default ConfigMap getProperties() {
        return getSettings();
    }

    /** The marker that views put where the viewer stands: a registered one, else the default ball (SceneState). */
    default Marker getMarker() {
        Marker marker = lookup(Marker.class);
        return marker != null ? marker : SceneState.instance;
    }

    /** The items selected in the program, when a selection is registered. */
    default SelectedSet getSelection() {
        return lookup(SelectedSet.class);
    }

    /** The views registered with the context. */
    List<FlagUtil> getAllViews();

    /** Runs the action on each registered view of the program (BaseView), or with {@code all} false on those showing. */
    default void forEachView(Function<? super BaseView, ?> action, boolean all) {
        for (FlagUtil view : getAllViews()) {
            if (view instanceof BaseView baseView && (all || view.isShowing())) {
                action.apply(baseView);
            }
        }
    }

    void unregister(Object part);
}
