package unnamed;

/** A named mark of a document tree node (a detail the node points at), with the style values it carries. */
public class Mark {
    private final String name;
    public final History style = new History();

    public Mark(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
