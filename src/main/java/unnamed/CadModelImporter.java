package unnamed;

import cadex.Base_ProgressStatus;
import cadex.ModelData_Model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

/**
 * Converts a CAD model (the CAD Exchanger model data) into the program's binary item tree: a first pass counts the
 * parts (the first 20 % of the progress), then SceneExporter writes the assemblies and parts with their names,
 * colours, textures and bodies, reporting the rest of the progress part by part. Progress goes to the listener in
 * percent.
 */
public class CadModelImporter {
    final Consumer<Float> progressListener;
    SceneExporter exporter;
    private int partCount;

    public CadModelImporter(Consumer<Float> progressListener) {
        this.progressListener = progressListener;
    }

    /** The item tree of model, named name (its file) and label, as bytes. */
    public byte[] convert(ModelData_Model model, String name, String label, Context context) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(buffer);
        Base_ProgressStatus status = new Base_ProgressStatus();
        status.Register(new ProgressLogger(this, name));
        PartCounter counter = new PartCounter(this);
        model.Accept(counter);
        partCount = counter.count;
        status.Complete();
        exporter = new SceneExporter(name, false, null, false, true, true, null, context, this, false, false, false,
                writer, name, label, true);
        model.Accept(exporter);
        writer.flush();
        return buffer.toByteArray();
    }

    /** Part partIndex (from 1) of the model has been reached. */
    void reportProgress(int partIndex) {
        progressListener.accept(20f + 80f * partIndex / Math.max(1, partCount));
    }
}
