package unnamed;

import java.util.EventListener;

/** Listens to changes of the project's model. */
public interface ModelEventListener extends EventListener {
    default void onChangeEvent(ChangeEvent3 event) {
        onChange(event);
    }

    default void onChange(ChangeEvent3 event) {
    }
}
