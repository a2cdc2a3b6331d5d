/*
 * Holds either a ConfigMap target or a DockTitleImpl title, set by the chosen constructor, and the
 * other getter returns null.
 */
package unnamed;

public class TitleResponse {
    private ConfigMap target = null;
    private DockTitleImpl title = null;

    public TitleResponse(ConfigMap target){
        this.target = target;
    }

    public TitleResponse(DockTitleImpl title){
        this.title = title;
    }

    public ConfigMap getTarget(){
        return target;
    }

    public DockTitleImpl getTitle(){
        return title;
    }

}
