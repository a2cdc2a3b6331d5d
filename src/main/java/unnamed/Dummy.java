package unnamed;

/** A model that holds nothing (made for the owner given): the rows made on it are not shown. */
public class Dummy implements Handle {
    public Dummy(Object owner) {
    }

    @Override
    public ComponentState getStatus(CheckStep key, Object value) {
        return ComponentState.HIDDEN;
    }
}
