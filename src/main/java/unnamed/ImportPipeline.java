package unnamed;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Reads a converted model's item tree (the binary that CadModelImporter writes: header, MODEL, then ITEM and BODY
 * entries each closed by its END) into an animated object, under the import's options.
 */
public class ImportPipeline {
    /** The key of the result that holds the model read. */
    static final String MODEL = "model";

    private final Context context;
    private final Project project;
    private PropertyMap options = new PropertyMap();
    private final PropertyMap result = new PropertyMap();
    private final List<ColoredItem> ordinals = new ArrayList<>();

    public ImportPipeline(Context context, Project project) {
        this.context = context;
        this.project = project;
    }

    public void setOptions(PropertyMap options) {
        this.options = options;
    }

    /** Reads the model: its first item becomes the animated object, the others its items, each body a mesh. */
    public void openBinaryReader(BinaryInput in) throws IOException {
        while (!in.readUTF().equals(ExportRunner.ITEMS)) {
            // the header lines
        }
        in.readUTF(); // MODEL
        Deque<ColoredItem> open = new ArrayDeque<>();
        while (in.available() > 0) {
            String mark = in.readUTF();
            if (mark.startsWith("END")) {
                open.pop();
                continue;
            }
            String name = in.readUTF();
            String label = in.readUTF();
            Color color = new Color(in.readInt(), true);
            ColoredItem item = mark.equals("BODY") ? MeshItem.readMesh(in, name) : open.isEmpty() ? new AnimatedObject() : new ColoredItem(context);
            item.setName(name, false);
            item.setLabel(label, false);
            item.setColor(color);
            if (open.isEmpty()) {
                result.put(MODEL, item);
            } else {
                open.peek().add(item);
            }
            ordinals.add(item);
            open.push(item);
        }
    }

    /** What the reading gave: the model under {@link #MODEL}. */
    public PropertyMap getResult() {
        return result;
    }

    /** The options the model was read with. */
    public PropertyMap getSettings() {
        return options;
    }

    /** The items in the order they were read. */
    public List<ColoredItem> getOrdinals() {
        return ordinals;
    }

    public Project getProject() {
        return project;
    }
}
