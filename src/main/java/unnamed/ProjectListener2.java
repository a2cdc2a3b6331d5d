package unnamed;

import java.util.EventListener;

public interface ProjectListener2 extends EventListener {
    
    public abstract void onNodeRemoved(EventCard card);
    
    public abstract void onNodeUpdated(EventCard card);
    
    public abstract void onNodeDetached(EventCard card);
    
    public abstract void onNodeAdded(EventCard card);

    public abstract void onNodeChanged(EventCard card);
    
}
