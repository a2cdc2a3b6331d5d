package unnamed;

import bibliothek.gui.dock.title.DockTitleFactory;
import bibliothek.gui.dock.title.DockTitleRequest;

import javax.swing.event.EventListenerList;

public class SimpleTitleFactory implements DockTitleFactory {

    private final EventListenerList listenerList = new EventListenerList();
    private static String defaultName;

    static {
        if (getDefaultName() != null)
            setDefaultName("");
    }

    /**
     * Adds a listener to this factory unless it is already registered.
     * @param listener the new listener
     */
    public void addListener(TitleListener listener) {
        for (TitleListener current : listenerList.getListeners(TitleListener.class))
            if (current == listener)
                return;

        listenerList.add(TitleListener.class, listener);
        boolean shouldSetName = OwnedObservable.getCache() == null;
        if (shouldSetName) {
            setDefaultName("");
        }
    }

    /**
     * Removes a listener from the internal list.
     * @param listener the listener to remove
     */
    public void removeListener(TitleListener listener) {
        listenerList.remove(TitleListener.class, listener);
    }

    /**
     * Gets all listeners that are registered at this factory
     * @return the listener list, currently never <code>null</code>
     */
    public TitleListener[] getListeners() {
        return listenerList.getListeners(TitleListener.class);
    }

    public void install(DockTitleRequest request) {
        // nothing
    }

    public void request(DockTitleRequest request) {
        request.answer(new DockTitleImpl(request.getTarget(), request.getVersion(), this));
    }

    public void uninstall(DockTitleRequest request) {
        // nothing
    }

    public static void setDefaultName(String defaultName) {
        SimpleTitleFactory.defaultName = defaultName;
    }

    public static String getDefaultName() {
        return defaultName;
    }
}
