package unnamed;

/**
 * Target for context menu actions
 */
public class ActionTarget {

    /**
     * @param arg action target; it is not kept
     */
    public ActionTarget(Object arg) {
    }

}
