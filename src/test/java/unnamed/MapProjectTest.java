package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The map project from Project > Map project: map images of a folder as a tree, positions from point files, renaming. */
class MapProjectTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static void image(Path file) throws Exception {
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
    }

    private static TreeNode2 node(DefaultMutableTreeNode t) {
        return (TreeNode2) t.getUserObject();
    }

    @Test
    void mapFolderIsShownAsTreeWithPositionsAndRenamed() throws Exception {
        Path maps = Files.createDirectories(dir.resolve("maps"));
        Path north = Files.createDirectories(maps.resolve("north"));
        image(maps.resolve("world.png"));
        Files.writeString(maps.resolve("world.txt"), "bad line\n0.25 0.75\n");
        image(north.resolve("north.png"));
        Files.writeString(north.resolve("north.txt"), "2 -1\n");
        image(north.resolve("b.png"));
        // a nested folder whose image is named as the folder: a node under its parent folder's
        image(Files.createDirectories(north.resolve("east")).resolve("east.png"));
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Map project");
        JDialog chooserDialog = Screens.showing(JDialog.class, d -> !Screens.all(d, JFileChooser.class).isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = Screens.all(chooserDialog, JFileChooser.class).get(0);
            chooser.setSelectedFile(maps.toFile());
            chooser.approveSelection();
        });
        JDialog dialog = Screens.showing(JDialog.class, d -> "Map project".equals(d.getTitle()));
        SwingUtilities.invokeAndWait(() -> {
            MapProjectPanel panel = Screens.all(dialog, MapProjectPanel.class).get(0);
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
            assertEquals(2, root.getChildCount());
            TreeNode2 world = null;
            TreeNode2 northNode = null;
            for (int i = 0; i < 2; i++) {
                DefaultMutableTreeNode t = (DefaultMutableTreeNode) root.getChildAt(i);
                if (node(t).getLabel().equals("world")) {
                    world = node(t);
                } else {
                    northNode = node(t);
                    assertEquals("north", northNode.getLabel());
                    assertEquals(2, t.getChildCount());
                    assertEquals(java.util.Set.of("b", "east"), java.util.Set.of(node((DefaultMutableTreeNode) t.getChildAt(0)).getLabel(),
                            node((DefaultMutableTreeNode) t.getChildAt(1)).getLabel()));
                }
            }
            assertEquals("world.png", MapProject.rootName);
            assertEquals(List.of(0.25, 0.75), List.of(world.getPosition().x, world.getPosition().y));
            assertEquals(List.of(1.0, 0.0), List.of(northNode.getPosition().x, northNode.getPosition().y));

            assertNull(panel.getLabelField());
            panel.getTree().setSelectionRow(1);
            TreeNode2 picked = node((DefaultMutableTreeNode) panel.getTree().getSelectionPath().getLastPathComponent());
            assertEquals(picked.getLabel(), panel.getLabelField().getText());
            panel.getLabelField().setText("globe");
            panel.getLabelField().postActionEvent();
            assertEquals("globe", picked.getLabel());
            DefaultMutableTreeNode reloaded = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
            assertNotSame(root, reloaded);
        });
    }

    /** A scene node's movable item is edited in the node's place, its assembly list dropped; a locked one is not. */
    @Test
    void movableItemOfNodeReplacesTheNodeAsModel() {
        class NodeHandle implements Handle, NodeData3 {
            final ColoredItem item;
            NodeHandle(ColoredItem item) {
                this.item = item;
            }
            public Object getData() {
                return item;
            }
            public Object parent() {
                return null;
            }
        }
        MapProjectPanel panel = new MapProjectPanel(new AppContext(), new MapProject(new AppContext()));
        ColoredItem item = new ColoredItem();
        item.apply(FlagName.LIST_ASSEMBLY, "list");
        panel.setModel(new NodeHandle(item));
        assertSame(item, panel.model);
        assertNull(item.getComponent(FlagName.LIST_ASSEMBLY));
        ColoredItem locked = new ColoredItem();
        locked.locked = true;
        NodeHandle lockedNode = new NodeHandle(locked);
        panel.setModel(lockedNode);
        assertSame(lockedNode, panel.model);
    }
}
