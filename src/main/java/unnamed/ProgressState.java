package unnamed;

/** A named stage under which a listener is kept (see {@link Context#register}); the same name replaces the listener. */
public class ProgressState {
    private final String name;

    public ProgressState(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProgressState && ((ProgressState) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
