package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The document tree (TreeNode, Widget): names and paths handed down to the nodes and their marks. */
class DocumentTreeTest {

    @Test
    void namesAndPathsReachNodesAndMarks() {
        TreeNode root = new TreeNode();
        root.setName("Site");
        TreeNode level = new TreeNode();
        level.setName("Level 1");
        Widget wall = new Widget();
        wall.setName("Wall_A");
        Mark door = new Mark("Door1");
        Mark hole = new Mark("hole 2");
        level.setMarks(List.of(door, hole));
        root.addChild(level);
        level.addChild(wall);

        root.updateNames(true);

        // paths joined with '/', a name that is no identifier takes the one above it
        assertEquals("Site/Level 1/Wall_A", wall.getAttributes().get("path"));
        assertEquals("Site", level.getAttributes().get("name"));
        assertEquals("Wall_A", wall.getAttributes().get("name"));
        assertEquals("Site/Level 1", door.style.get("path"));
        assertEquals("Door1", door.style.get("name"));
        assertEquals("Site", hole.style.get("name"));
        assertEquals(List.of(door, hole), root.getAllMarks());

        // a widget stands where its shape was moved to
        wall.moveBy(1f, 2f, 3f, false);
        assertEquals(new Bounds(1f, 2f, 3f), wall.getBounds());
    }
}
