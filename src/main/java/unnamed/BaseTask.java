package unnamed;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

/**
 * An import of a model file for a resource (the file, its job in the project, colour and options): the task builds
 * the model's item tree, notes what it meets in the resource's notes and knows the file it read and the native file
 * a conversion writes.
 */
public abstract class BaseTask {
    private final FileResource resource;
    /** The options of the job that read the file. */
    protected FileResource options;
    protected File sourcePath;
    protected TaskHandler handler;
    /** Whether the tree's nodes get their path and name attributes. */
    protected boolean autoNames = true;
    /** Whether a part of the file the readers do not know fails the import. */
    protected boolean strictMode;
    private File output;

    protected BaseTask(FileResource resource) {
        this.resource = resource;
        this.options = resource;
        this.sourcePath = resource.getFile();
        refresh();
    }

    public void setHandler(TaskHandler handler) {
        this.handler = handler;
    }

    /** The model of the resource's file; null when it cannot be read. */
    public abstract ColoredItem createTask();

    public FileResource getOptions() {
        return resource;
    }

    public File getSourcePath() {
        return sourcePath;
    }

    public File getInput() {
        return sourcePath;
    }

    /** The native file the import converts the model to (in the project's model folder); null when it keeps the file. */
    public File getOutput() {
        return output;
    }

    /** Whether the resource can be imported: it names a file and the job the model goes to. */
    protected boolean validate(FileResource resource) {
        boolean valid = resource.getFile() != null && resource.getFile().isFile() && resource.getParser() != null;
        if (!valid) {
            log(NoteStore.ERROR, "Nothing to import: " + resource.getFile() + " (job " + resource.getParser() + ")");
        }
        return valid;
    }

    /** Notes the text under the key in the resource's notes. */
    protected void log(String key, String text) {
        if (resource.getHistory() == null) {
            resource.setHistory(new NoteStore());
        }
        resource.getHistory().addValue(key, text);
    }

    /** Takes the notes of the job that read the file into the resource's, and works out the native file anew. */
    protected void refresh() {
        if (options != resource && options != null && options.getHistory() != null) {
            for (String key : new String[] {NoteStore.ERROR, NoteStore.valueMarker, NoteStore.sectionHeader}) {
                List<String> notes = options.getHistory().getList(key);
                if (notes != null) {
                    notes.forEach(note -> log(key, note));
                }
            }
        }
        Config2 project = resource.getParser() != null ? resource.getParser().getConfig() : null;
        output = project == null || sourcePath == null || resource.isTracking() ? null
                : new File(project.getModelDirectory(),
                        FilenameUtils.getBaseName(sourcePath.getName()) + FileFormat.MSZ.getExtension());
    }

    /**
     * The model item of the tree read: an item for each node, with the node's style as its attributes and the node's
     * bodies below it, in the colour given; the model's header values are the top item's attributes. The model goes
     * under the item of the job. (The editing, tracking, strict and deferred flags and the filter do not change the
     * items made.)
     */
    protected ColoredItem createItem(Context owner, TreeNode root, ExportJob job, Color color, boolean editable,
            boolean tracking, boolean strict, ConfigMap header, boolean deferred, PageFilter filter) {
        ColoredItem item = itemOf(owner, root, color);
        if (header != null) {
            for (Map.Entry<Object, Object> e : header.entries()) {
                item.setAttribute(String.valueOf(e.getKey()), String.valueOf(e.getValue()), false);
            }
        }
        if (job != null) {
            job.getItem().add(item);
        }
        return item;
    }

    private static ColoredItem itemOf(Context owner, TreeNode node, Color color) {
        ColoredItem item = new ColoredItem(owner);
        item.setName(node.getName(), false);
        node.getStyle().forEach((key, value) -> item.setAttribute(key, String.valueOf(value), false));
        if (color != null) {
            item.setColor(color);
        }
        if (node.getFonts() != null) {
            node.getFonts().forEach(item::add);
        }
        node.getChildren().forEach(child -> item.add(itemOf(owner, child, color)));
        return item;
    }
}
