package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A folder of the project's model tree, as a job of its {@link JobGroup}: it owns one item, under which the items
 * filed in it (and its sub-folders' items) go. Sub-folders are child jobs.
 */
public class ExportJob implements Exportable {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long id = NEXT_ID.getAndIncrement();
    private final JobGroup group;
    private final ColoredItem item;
    private final String name;
    ExportJob parent;
    final List<ExportJob> children = new ArrayList<>();

    /**
     * A job of the group under the parent job (top level if null) for the item; a new item with the job's name when
     * the item is null. The item goes under the parent's item unless it has a parent already.
     */
    public ExportJob(JobGroup group, ColoredItem item, String name, ExportJob parent) {
        this.group = group != null || parent == null ? group : parent.group;
        this.name = name;
        if (item == null) {
            item = new ColoredItem();
            item.setName(name, false);
        }
        this.item = item;
        item.exportJob = this;
        if (parent != null) {
            parent.adopt(this);
            if (item.getParent() == null) {
                parent.item.add(item);
            }
        }
    }

    void adopt(ExportJob child) {
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
    }

    /** Whether this job is the job or one of its ancestors. */
    boolean isWithin(ExportJob job) {
        for (ExportJob j = this; j != null; j = j.parent) {
            if (j == job) {
                return true;
            }
        }
        return false;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ColoredItem getItem() {
        return item;
    }

    public ColoredItem getColoredItem() {
        return item;
    }

    public ColoredItem getModelTree() {
        return item;
    }

    public ColoredItem getLayout() {
        return item;
    }

    public ColoredItem getContents() {
        return item;
    }

    public JobGroup getGroup() {
        return group;
    }

    public JobGroup getChangeSupport() {
        return group;
    }

    /** The project of the job: its group's, else its item's. */
    public Config2 getProject() {
        Config2 project = group != null ? group.project : null;
        return project != null ? project : item.getSession();
    }

    public Config2 getConfig() {
        return getProject();
    }

    public Context getContext() {
        return item.getContext();
    }

    public boolean isActive() {
        return item.isActive();
    }

    /**
     * The sub-folder at the path of names below this job (this job for an empty path). Names are trimmed and empty
     * ones skipped; with {@code ignoreCase} they match regardless of case. A missing folder is made when
     * {@code create} is set (else null is returned), and then the group is told when {@code notify} is set.
     */
    public ExportJob resolveFolder(String[] names, boolean create, boolean ignoreCase, boolean notify, boolean trim) {
        ExportJob folder = this;
        boolean made = false;
        for (String n : names) {
            String key = trim ? n.trim() : n;
            if (key.isEmpty()) {
                continue;
            }
            ExportJob next = null;
            for (ExportJob child : folder.children) {
                if (ignoreCase ? child.name.equalsIgnoreCase(key) : child.name.equals(key)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                if (!create) {
                    return null;
                }
                next = new ExportJob(group, null, key, folder);
                made = true;
            }
            folder = next;
        }
        if (made && notify && group != null) {
            group.notifyChange(ChangeKind.STRUCTURE_MODIFIED, this, false);
        }
        return folder;
    }

    /**
     * A new job under the parent job for a node of a model tree: its item is the given one (a new one if null),
     * named and described after the node, in the colour given (if any).
     */
    public static ExportJob create(ColoredItem item, ConfigMap tag, Context context, String name, String description,
            java.awt.Color color, ExportJob parent, boolean zUp, boolean buffered, NoteStore notes) {
        ExportJob job = new ExportJob(parent != null ? parent.group : null, item, name, parent);
        job.item.setName(name, false);
        job.item.description = description;
        if (color != null) {
            job.item.setColor(color);
        }
        return job;
    }

    /** Hands the job's sub-folders to the action. */
    public void forEachEntry(java.util.function.Consumer<ExportJob> action) {
        new ArrayList<>(children).forEach(action);
    }

    /** Computes anew the box of the job's item. */
    public void update() {
        item.refresh();
    }

    /** The job with its sub-folders below it. */
    @Override
    public Bundle buildTree(boolean finish) {
        Bundle bundle = new Bundle();
        bundle.add(new NodeWrapper(this));
        for (ExportJob child : new ArrayList<>(children)) {
            bundle.add(child.buildTree(false));
        }
        if (finish) {
            bundle.finish();
        }
        return bundle;
    }

    @Override
    public String toString() {
        return name;
    }
}
