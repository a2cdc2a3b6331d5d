package unnamed;

import java.util.EventListener;

/** Told when the data handler loads, unloads or closes a model. */
public interface ModelListener extends EventListener {

    void onLoaded(ModelEvent e);

    void onUnloaded(ModelEvent e);

    void onClosed(ModelEvent e);
}
