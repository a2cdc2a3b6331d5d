/*
 * Callbacks for a node added, removed or changed, each given a ProjectEvent; registered through
 * MapProject.addProjectListener.
 */
package unnamed;

import java.util.EventListener;

public interface ProjectListener extends EventListener {
    
    public void onNodeAdded(ProjectEvent event);
    public void onNodeRemoved(ProjectEvent event);
    public void onNodeChanged(ProjectEvent event);
    
}
