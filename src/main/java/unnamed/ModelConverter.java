package unnamed;

import cadex.ModelData_Model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

/**
 * Converts a CAD model file's model data (which the CAD Exchanger SDK reads from the file) into the program's item
 * tree, written to a buffer by CadModelImporter.
 */
public class ModelConverter {
    private final String file;
    private final ImportOptions options;
    private final Project project;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private boolean ready;

    public ModelConverter(String file, ImportOptions options, ModelData_Model model, Project project) {
        this.file = file;
        this.options = options;
        this.project = project;
    }

    /**
     * Writes the model's item tree to the buffer; the switches (mesh parts, separate facets, order) are the SDK's
     * tessellation options, which steer no CAD kernel here.
     */
    public void exportModel(String extension, ModelData_Model model, Document4 document, boolean flags, boolean partToMesh,
            boolean separateFacets, boolean lastToFirst) {
        try {
            buffer.write(new CadModelImporter(p -> { }).convert(model, getTitle(), getLabel(), AppContext2.getContext()));
            ready = true;
        } catch (IOException e) {
            AppLog.logger.error("Cannot convert the " + extension + " model " + file + ": " + e.getMessage());
        }
    }

    public ByteArrayOutputStream getBuffer() {
        return buffer;
    }

    /** Whether the whole model was converted. */
    public boolean isReady() {
        return ready;
    }

    /** The model file's name. */
    public String getTitle() {
        return Paths.get(file).getFileName().toString();
    }

    /** The title of the document the model is imported for, else the project's name. */
    public String getLabel() {
        Document4 document = options.getDocument();
        return document != null ? document.getTitle() : project != null ? project.getName() : "";
    }
}
