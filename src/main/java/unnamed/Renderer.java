package unnamed;

import java.util.List;

import javax.swing.JComponent;

/**
 * The property sheet of one kind of model: its rows (a root group, the action groups and an info row), the
 * component that shows them, and a text description of them.
 */
public interface Renderer {
    JComponent createComponent(Handle handle);

    Node3[] buildNodes(Handle handle);

    String describe(Handle handle);

    Group3 buildRootGroup(Handle handle);

    List<Node3> buildActionGroups(Handle handle);

    Node3 buildInfoRow(Handle handle);
}
