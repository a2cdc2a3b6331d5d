package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The project's dataset tree: paste, remove, delete and rename reach its listeners. */
class DatasetTreeTest {
    private final List<String> events = new ArrayList<>();
    private final List<CardA> cards = new ArrayList<>();

    private ProjectListener2 recorder() {
        return new ProjectListener2() {
            public void onNodeRemoved(CardA card) { record("removed", card); }
            public void onNodeUpdated(CardA card) { record("updated", card); }
            public void onNodeDetached(CardA card) { record("detached", card); }
            public void onNodeAdded(CardA card) { record("added", card); }
            public void onNodeChanged(CardA card) { record("changed", card); }
        };
    }

    private void record(String event, CardA card) {
        events.add(event);
        cards.add(card);
    }

    private static PaneA pane(String key, Object value, Project2 project) {
        PaneA pane = new PaneA();
        pane.put("project", project);
        pane.put(key, value);
        return pane;
    }

    @Test
    void pasteRemoveDeleteAndRenameReachTheListeners() {
        Context context = new AppContext();
        Project2 project = new Project2(context);
        Dataset a = new Dataset(project, 1, "Scans"), b = new Dataset(project, 2, "Models"), c = new Dataset(project, 3, "Photos");
        ProjectTree2 tree = new ProjectTree2(project, context, new ArrayList<>(List.of(a)));
        ProjectListener2 listener = recorder();
        tree.addListener(listener);
        tree.addListener(listener);
        assertEquals(1, tree.getListeners().length);

        tree.onPaste(pane("datasets", new ArrayList<>(List.of(a, b, c)), project));
        assertNotNull(tree.root.findNode(c));
        tree.onRemove(pane("dataset", c, project));
        assertNull(tree.root.findNode(c));
        tree.onDelete(pane("dataset", b, project));
        assertNull(tree.root.findNode(b));
        tree.onRename(pane("dataset", a, project));
        assertNotNull(tree.root.findNode(a));

        assertEquals(List.of("added", "detached", "removed", "updated"), events);
        assertSame(tree, cards.get(2).get("treeModel"));
        assertSame(c, cards.get(1).get("dataset"));
        assertSame(project, cards.get(3).get("project"));
    }
}
