package unnamed;

/** Makes the rows of a step dialog: one row per step, labelled with the step's name, on the dialog's values. */
public final class NodeFactory {
    private NodeFactory() {
    }

    public static Node3[] createNodes(CheckStep[] steps, Handle owner) {
        Node3[] nodes = new Node3[steps.length];
        for (int i = 0; i < steps.length; i++) {
            nodes[i] = new Item3(new Messages(steps[i].name()), steps[i], owner);
        }
        return nodes;
    }
}
