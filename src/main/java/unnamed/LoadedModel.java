package unnamed;

/** The model data an imported group keeps: its converted item tree (MSZ bytes), the name, title and label it came with. */
public class LoadedModel {
    public String name;
    public byte[] data;
    public String title;
    public String label;
    /** Whether the conversion of the model file was complete. */
    public boolean ready;
}
