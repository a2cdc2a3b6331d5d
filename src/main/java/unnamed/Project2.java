package unnamed;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * The schedule project: its routes (waypoint data sets), its recorded data sets, the objects of the scene that
 * can be moved, and the areas the data sets are attached to. Windows that work on it register with its item
 * source while they have the focus.
 */
public class Project2 {

    /** The windows (and listeners) registered with the project while they have the focus. */
    public static class ItemListeners {
        private final ArrayList<Object> listeners = new ArrayList<>();

        public void addListener(Object listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(Object listener) {
            listeners.remove(listener);
        }

        public Object[] getListeners() {
            return listeners.toArray();
        }
    }

    private final Context context;
    private final ArrayList<Dataset> routes = new ArrayList<>();
    private final ArrayList<Dataset> datasets = new ArrayList<>();
    private final ArrayList<Collection2> objects = new ArrayList<>();
    private final ArrayList<Area> areas = new ArrayList<>();
    /** The camera shots of the schedule (p8a). */
    private final ArrayList<CameraShot> shots = new ArrayList<>();
    private final ItemListeners itemSource = new ItemListeners();
    private final ArrayList<Account> frames = new ArrayList<>();
    /** Times the project was refreshed or changed; windows compare it with what they showed. */
    private int revision;
    private final ConfigManager configManager = new ConfigManager();

    public Project2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public ItemListeners getItemSource() {
        return itemSource;
    }

    public int getRevision() {
        return revision;
    }

    /** Counts a change, so windows showing the project know to read it again. */
    public void refresh() {
        revision++;
    }

    public ArrayList<Dataset> getRoutes() {
        return routes;
    }

    public void addRoute(Dataset route) {
        routes.add(route);
        refresh();
    }

    /** Takes in an edited route: a route not in the list yet is added. */
    public void updateRoute(Dataset route) {
        if (!routes.contains(route)) {
            routes.add(route);
        }
        refresh();
    }

    public ArrayList<Dataset> getDatasets() {
        return datasets;
    }

    public void addDataset(Dataset dataset) {
        datasets.add(dataset);
        refresh();
        fire(ItemSource::onPaste, "datasets", datasets);
    }

    /** Takes in an edited recording: one not in the list yet is added, one in it is renamed. */
    public void updateDataset(Dataset dataset) {
        if (!datasets.contains(dataset)) {
            addDataset(dataset);
            return;
        }
        refresh();
        fire(ItemSource::onRename, "dataset", dataset);
    }

    /** Removes a data set (route or recording) and the areas it is attached to. */
    public void remove(Dataset dataset) {
        routes.remove(dataset);
        datasets.remove(dataset);
        areas.removeIf(a -> a.getDataset() == dataset);
        refresh();
        fire(ItemSource::onRemove, "dataset", dataset);
    }

    /** Hands a change of the data sets on to the item listeners (the data set tree, ProjectTree2): the project and the value. */
    private void fire(java.util.function.BiConsumer<ItemSource, PaneA> event, String key, Object value) {
        PaneA pane = new PaneA();
        pane.put("project", this);
        pane.put(key, value);
        for (Object listener : itemSource.getListeners()) {
            if (listener instanceof ItemSource source) {
                event.accept(source, pane);
            }
        }
    }

    /** The scene objects that can be moved and recorded: those added here and the documents of the open project. */
    public ArrayList<Collection2> getObjects() {
        Config2 project = ProjectRegistry.current();
        if (project != null && project.getGroup() != null) {
            java.util.List<Document3> documents = ColoredItem.collectItems(project.getGroup().getCurrentView());
            objects.removeIf(o -> o instanceof Document3 && !documents.contains(o));
            for (Document3 d : documents) {
                if (!objects.contains(d)) {
                    objects.add(d);
                }
            }
        }
        return objects;
    }

    /** The scene objects a camera shot can be placed on (the same objects). */
    public ArrayList<Collection2> getItems() {
        return getObjects();
    }

    /** The scene objects the schedule's objects are linked to (the same objects). */
    public ArrayList<Collection2> getCollections() {
        return getObjects();
    }

    public ArrayList<CameraShot> getShots() {
        return shots;
    }

    public ArrayList<CameraShot> getCameraShots() {
        return shots;
    }

    public void addShot(CameraShot shot) {
        shots.add(shot);
        refresh();
    }

    public void removeShot(CameraShot shot) {
        shots.remove(shot);
        refresh();
    }

    public ArrayList<Area> getAreas() {
        return areas;
    }

    /** Attaches a data set to an area of the project. */
    public void attach(Area area) {
        areas.add(area);
        refresh();
    }

    /**
     * The areas the data set is attached to; with {@code activeOnly} only those where it is playing now, with
     * {@code lockedOnly} only those that lock it against changes.
     */
    public ArrayList<Area> find(Dataset dataset, boolean activeOnly, boolean lockedOnly) {
        ArrayList<Area> found = new ArrayList<>();
        for (Area a : areas) {
            if (a.getDataset() == dataset && (!activeOnly || a.isActive()) && (!lockedOnly || a.isLocked())) {
                found.add(a);
            }
        }
        return found;
    }

    /** The first area the data set is attached to, or null. */
    public Area locate(Dataset dataset) {
        ArrayList<Area> found = find(dataset, false, false);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Detaches the area's data set: the area leaves the project; {@code stop} also stops it playing. */
    public void detach(Area area, boolean stop) {
        if (areas.remove(area)) {
            if (stop) {
                area.setActive(false);
            }
            refresh();
        }
    }

    /** The placement frames of the project's objects. */
    public ArrayList<Account> getFrames() {
        return frames;
    }

    /** The placement frame of the scene object, or null if it has none. */
    public Account findFrame(Collection2 target) {
        for (Account frame : frames) {
            if (frame.getTarget() == target) {
                return frame;
            }
        }
        return null;
    }

    /** The program's controller that the project's windows show their changes through: its context. */
    public Context getController() {
        return context;
    }

    /** Takes in a group whose shots were changed. */
    public void updateGroup(Group2 group) {
        refresh();
    }

    /** The list of a schedule list file: a record for each camera shot. */
    public static class ConfigList {
        private final List<ConfigEntry2> entries = new ArrayList<>();

        public List<ConfigEntry2> getEntries() {
            return entries;
        }
    }

    /** The windows that show the project, told by {@link #applyView} which of their parts to show again. */
    private final ArrayList<Consumer<ViewConfig>> views = new ArrayList<>();

    public void addView(Consumer<ViewConfig> view) {
        views.add(view);
    }

    /** Has the project's windows show the parts again, in this order. */
    public void applyView(ViewConfig... parts) {
        for (Consumer<ViewConfig> view : views) {
            for (ViewConfig part : parts) {
                view.accept(part);
            }
        }
    }

    /** The folder of the open project (where schedule files are kept), else the working folder. */
    public static String getPath() {
        Config2 project = ProjectRegistry.current();
        return project != null ? project.getPath().toString() : Path.of("").toAbsolutePath().toString();
    }

    /** The camera shots as the records of a list file. */
    public ConfigList getConfigList() {
        ConfigList list = new ConfigList();
        for (CameraShot shot : shots) {
            list.getEntries().add(new ConfigEntry2(shot));
        }
        return list;
    }

    /** The table numbers of a table file with the names of their camera shots, in the shots' order. */
    public SortedMap<Integer, String> getSortedMap() {
        SortedMap<Integer, String> map = new TreeMap<>();
        for (int i = 0; i < shots.size(); i++) {
            map.put(i + 1, shots.get(i).getName());
        }
        return map;
    }

    /** The tables of a table file by their number: a table for each camera shot. */
    public Map<String, RootNode> getRootNodes() {
        Map<String, RootNode> tables = new LinkedHashMap<>();
        for (int i = 0; i < shots.size(); i++) {
            tables.put(String.valueOf(i + 1), new RootNode(i + 1, shots.get(i)));
        }
        return tables;
    }

    /**
     * Reads a schedule list or table file in place of the camera shots (and their objects and timetables); false,
     * with the shots kept, when the file is neither. The catalog and the progress dialog (either may be null) are
     * those of the project the file is loaded in.
     */
    public boolean load(PageInput in, ProgressDialog2 progress, Catalog catalog) throws IOException {
        ArrayList<CameraShot> loaded = new ArrayList<>();
        int header = in.readInt();
        if (header == AppUtil.LIST_HEADER) {
            while (in.read() == ConfigEntry2.RECORD) {
                loaded.add(ConfigEntry2.read(in, this));
            }
        } else if (header == AppUtil.MAP_HEADER) {
            SortedMap<Integer, String> names = AppUtil.readSortedMap(in);
            TreeMap<Integer, CameraShot> tables = new TreeMap<>();
            for (int n = names.size(); n > 0; n--) {
                RootNode table = RootNode.read(in, this);
                table.getShot().setName(names.get(table.getIndex()));
                tables.put(table.getIndex(), table.getShot());
            }
            loaded.addAll(tables.values());
        } else {
            return false;
        }
        shots.clear();
        shots.addAll(loaded);
        refresh();
        if (progress != null) {
            progress.setRunning(false);
        }
        return true;
    }
}
