/*
 * Callbacks that receive a CardA describing a tree change; extending EventListener lets
 * ProjectTree2 keep them in its EventListenerList.
 */
package unnamed;

import java.util.EventListener;

public interface ProjectListener2 extends EventListener {
    
    public abstract void onNodeRemoved(CardA card);
    
    public abstract void onNodeUpdated(CardA card);
    
    /**
     * ProjectTree2 fires this from onRemove, while onDelete fires onNodeRemoved.
     */
    public abstract void onNodeDetached(CardA card);
    
    public abstract void onNodeAdded(CardA card);

    public abstract void onNodeChanged(CardA card);
    
}
