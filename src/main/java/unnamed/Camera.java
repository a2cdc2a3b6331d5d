package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * What the 3D views' camera shows of each project: the view cache holds per project the bodies shown and their
 * isolation; the camera is dirty while what it shows changed and was not taken in by the project since. An instance
 * is the pointer over the right button of the main view's divider (as over the left one, LeftDividerMouseListener).
 */
public class Camera extends LeftDividerMouseListener {
    private static final ViewCache VIEW_CACHE = new ViewCache();
    private static volatile boolean dirty;

    public Camera(ToolBarPanel toolBar) {
        super(toolBar);
    }

    public static ViewCache getViewCache() {
        return VIEW_CACHE;
    }

    /** Shows the bodies of the project (they replace those shown before), with their volumes or not. */
    public static void showBodies(Set<ArchiveSource> bodies, Project project, boolean showVolumes) {
        VIEW_CACHE.getView(project).show(bodies, showVolumes);
        dirty = true;
    }

    public static void setDirty(boolean value) {
        dirty = value;
    }

    /** The views of the projects, one each, kept while their project is. */
    public static final class ViewCache {
        private final Map<Project, ProjectView> views = new WeakHashMap<>();

        public synchronized ProjectView getView(Project project) {
            return views.computeIfAbsent(project, p -> new ProjectView());
        }
    }

    /** What the views show of one project: its bodies shown, and the isolation that keeps some of them alone in sight. */
    public static final class ProjectView {
        private final Set<ArchiveSource> shown = new LinkedHashSet<>();
        private boolean volumesShown;
        private IsolateSetting isolation;

        synchronized void show(Set<ArchiveSource> bodies, boolean volumes) {
            shown.clear();
            shown.addAll(bodies);
            volumesShown = volumes;
        }

        public synchronized void clearIsolation() {
            isolation = null;
        }

        /** Isolates the bodies the setting keeps; with {@code isolate} false the setting is cleared instead. */
        public synchronized void applyIsolation(IsolateSetting setting, boolean isolate) {
            isolation = isolate ? setting : null;
        }

        /** The bodies in sight: those shown that the isolation keeps. */
        public synchronized List<ArchiveSource> getVisibleBodies() {
            List<ArchiveSource> visible = new ArrayList<>();
            for (ArchiveSource body : shown) {
                if (isolation == null || isolation.keeps(body)) {
                    visible.add(body);
                }
            }
            return visible;
        }

        /** Whether the bodies' volumes (their bounding boxes) show with them. */
        public synchronized boolean isVolumesShown() {
            return volumesShown;
        }
    }
}
