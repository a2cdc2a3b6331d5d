/*
 * Tree node holding a user object, its child nodes, a colour and expanded and visible flags. The
 * children list is returned directly, so callers add and remove nodes through it.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeNode6 {
    private boolean expanded = false;

    private Object userObject;
    /**
     * Starts empty; getChildren returns this very list, not a copy.
     */
    private ArrayList<TreeNode6> children = new ArrayList<>();
    private Color color;
    private boolean visible;

    /**
     * The visible flag has no setter, so it keeps the value given here.
     */
    public TreeNode6(Object object, boolean expanded, boolean visible) {
        this.userObject = object;
        this.visible = visible;
        this.expanded = expanded;
    }

    public List<TreeNode6> getChildren() {
        return children;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Walks the children in order and returns the first whose user object equals the target,
     * calling equals on the child's object. A null target returns null before any search.
     */
    public TreeNode6 findChild(Object targetObject) {
        String labels[] = Field2.getNames();
        if (targetObject == null) {
            return null;
        }
        Iterator<TreeNode6> iterator = children.iterator();
        // Controls whether hasNext is checked before reading the next child; it becomes true after
        // the first child is examined.
        boolean checkNext = labels == null;

        while (true) {
            if (checkNext && !iterator.hasNext()) {
                return null;
            }
            TreeNode6 e = iterator.next();
            if (e.getUserObject().equals(targetObject)) {
                return e;
            }
            checkNext = true;
        }
    }
}
