package unnamed;

import java.util.EventObject;

/** A model that a data handler loaded, unloaded or closed. */
public class ModelEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final Object model;

    public ModelEvent(DataHandler source, Object model) {
        super(source);
        this.model = model;
    }

    public Object getModel() {
        return model;
    }
}
