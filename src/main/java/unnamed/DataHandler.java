package unnamed;

import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the model (data set) the dialogs work on and tells its listeners when another one is loaded. */
public class DataHandler {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private Object model;

    /** A {@link ModelListener} hears of models, a {@link DataListener} of data changes. */
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public Object getModel() {
        return model;
    }

    /** Makes the model the current one: the former one is unloaded, then the new one loaded. */
    public void load(Object newModel) {
        Object old = model;
        model = newModel;
        for (EventListener l : listeners) {
            if (l instanceof ModelListener m) {
                if (old != null) {
                    m.onUnloaded(new ModelEvent(this, old));
                }
                m.onLoaded(new ModelEvent(this, newModel));
            }
        }
    }

    /** Closes the current model and drops every listener. */
    public void close() {
        Object old = model;
        model = null;
        for (EventListener l : listeners) {
            if (l instanceof ModelListener m) {
                m.onClosed(new ModelEvent(this, old));
            }
        }
        listeners.clear();
    }
}
