package unnamed;

import java.util.List;

/** Base of the model importers: the root of the item tree an importer reads, and the group a model's bytes become. */
public abstract class ModelImporterBase {

    public abstract TreeNode createRoot();

    /**
     * Makes the group the imported model of the document: it keeps the model's bytes in the format (a LoadedModel
     * named after the document), is shown or hidden, locked when read-only, and goes under the parent if one is given.
     */
    protected static void buildGroup(AnimatedObject group, ColoredItem parent, FileFormat format, boolean shown,
            boolean readOnly, boolean notify, boolean cacheable, boolean placeholder, Document4 document, ExportJob job,
            Settings settings, ConfigMap defaults, byte[] data, boolean keepData, PropertyMap options,
            List<ColoredItem> ordinals, Object listener) {
        LoadedModel model = new LoadedModel();
        model.name = document.getName() + format.getExtension();
        model.data = data;
        group.setLoadedModel(model);
        group.setState(DrawState.DRAWN, shown, notify);
        group.locked = readOnly;
        if (parent != null) {
            parent.add(group);
        }
    }
}
