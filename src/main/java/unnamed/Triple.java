package unnamed;

/** A seed of a batch rebuild: a position, a direction from it and the project both are given in. */
public class Triple<P, O, C> {
    private final P position;
    private final O offset;
    private final C config;

    public Triple(P position, O offset, C config) {
        this.position = position;
        this.offset = offset;
        this.config = config;
    }

    public P getPosition() {
        return position;
    }

    public O getOffset() {
        return offset;
    }

    public C getConfig() {
        return config;
    }
}
