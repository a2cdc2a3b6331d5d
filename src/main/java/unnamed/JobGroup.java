package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The jobs (folders) of a project's model tree under one root job, found by key, and the place where changes
 * of the model are reported: they go as {@link ChangeEvent3} to the {@link ModelEventListener}s registered with
 * the job's context.
 */
public class JobGroup {
    /** Scene tuning values that GlobalFlags saves and loads with the settings. */
    public static float weight = 1.0f;
    public static int count = 4;
    public static int limit = 1000;

    final Config2 project;
    private final ExportJob root;
    private final Map<String, ExportJob> jobs = new LinkedHashMap<>();
    private final Window2 window = new Window2();

    /** The group of the project, with a root job named after the project. */
    public JobGroup(Config2 project) {
        this.project = project;
        root = new ExportJob(this, null, project.getDisplayName(), null);
        root.getItem().session = project;
        root.getItem().context = Context.current(); // the documents joined to the project find the program's context
        // the project's item is exported and shared under the project's name, in its folder
        if (project.getPath() != null) {
            root.getItem().setProperty(ExportDefaults.PATH_KEY, project.getPath().resolve(project.getDisplayName()).toString(), false);
            root.getItem().fileName = ReportExporter2.nameFormatV.formatName(project.getDisplayName(), true);
        }
    }

    /** The job for the key (the kind of the items filed in it), made as a folder under the root when missing. */
    public synchronized ExportJob getJob(String key) {
        return jobs.computeIfAbsent(key, k -> new ExportJob(this, null, k, root));
    }

    /**
     * A new job with a new item of the name, under the parent job (the root if null) at the index among its
     * sub-folders. {@code size} is the number of items it is expected to take.
     */
    public ExportJob addChild(String name, int index, long size, ExportJob parent) {
        ExportJob owner = parent != null ? parent : root;
        ExportJob job = new ExportJob(this, null, name, owner);
        owner.children.remove(job);
        owner.children.add(Math.max(0, Math.min(index, owner.children.size())), job);
        return job;
    }

    /** Files the job under the other job (a job is never put below itself); the change is reported when asked. */
    public void register(ExportJob job, ExportJob parent, boolean notify) {
        if (job == null || parent == null || parent.isWithin(job)) {
            return;
        }
        parent.adopt(job);
        if (notify) {
            notifyChange(ChangeKind.STRUCTURE_MODIFIED, parent, false);
        }
    }

    /** The root job: the project's folder that takes documents filed without a folder of their own. */
    public ExportJob getExportJob() {
        return root;
    }

    /** The item shown in the project view: the root job's tree, whose job is the root job. */
    public ColoredItem getCurrentView() {
        return root.getContents();
    }

    /** Files the document in the job's folder; notify reports the change. */
    public void save(Document3 document, ExportJob job, boolean notify) {
        if (document == null || job == null) {
            return;
        }
        job.getItem().add(document);
        if (notify) {
            notifyChange(ChangeKind.STRUCTURE_MODIFIED, job, true, document);
        }
    }

    public void notifyChange(ChangeKind kind, ExportJob job, boolean complete) {
        notifyChange(kind, job, complete, null);
    }

    /**
     * Reports a change of the job's content (of the document, if given) to the listeners of the job's context,
     * or of the current context. {@code complete} tells whether the change ends a series.
     */
    public void notifyChange(ChangeKind kind, ExportJob job, boolean complete, Document3 document) {
        Context context = job != null && job.getContext() != null ? job.getContext() : Context.getCurrent();
        if (context == null) {
            return;
        }
        ChangeEvent3 event = new ChangeEvent3(job != null ? job : this, kind, document, complete, false);
        for (Object part : context.partsSnapshot()) {
            if (part instanceof ModelEventListener) {
                ((ModelEventListener) part).onChangeEvent(event);
            }
        }
    }

    /** The spatial window of the group's views. */
    public Window2 getWindow() {
        return window;
    }

    /** Reports the change the event describes. */
    public void fire(NodeEvent event) {
        notifyChange(event.getKind(), event.getJob(), event.isComplete());
    }

    public void fire(ChangeKind kind, ExportJob job, boolean complete, Document3 document) {
        notifyChange(kind, job, complete, document);
    }

    public void fireChange(ChangeKind kind, ExportJob job, boolean complete, Document3 document) {
        notifyChange(kind, job, complete, document);
    }
}
