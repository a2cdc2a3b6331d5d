package unnamed;

import java.util.List;

/**
 * A node of a property sheet: a group or a row of a setting, with its title and the nodes below it. It describes
 * itself (for a summary of the sheet) as one line per node, indented by depth.
 */
public class Node3 {
    protected final Messages title;
    protected final Node3[] children;

    public Node3(Messages title, Node3... children) {
        this.title = title;
        this.children = children;
    }

    public Messages getTitle() {
        return title;
    }

    public Node3[] getChildren() {
        return children;
    }

    /** Adds this node's line at the depth given, then its children's one level deeper. */
    public void appendDescription(List<String> lines, int depth) {
        if (title != null) {
            lines.add("  ".repeat(depth) + title);
        }
        for (Node3 c : children) {
            if (c != null) {
                c.appendDescription(lines, title != null ? depth + 1 : depth);
            }
        }
    }
}
