package unnamed;

/** Makes a scene item from a rebuilt shape; it may hold a link open to its source until it builds. */
public abstract class ItemModifier {

    /** A link to the modifier's source, closed before the item is built. */
    public interface Link {
        void close();
    }

    public Link handle;

    /** The item for the project; {@code withChildren} also builds its parts, {@code notify} tells the views. */
    public abstract Document3 build(Context ctx, Config2 config, boolean withChildren, boolean notify);
}
