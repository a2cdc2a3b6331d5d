package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Project > Pick a map: the last map project's nodes as tree and table; OK returns the picked node; the row mode is kept. */
class SelectionDialogTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static JDialog picker() throws InterruptedException {
        return Screens.showing(JDialog.class, d -> "Select a map".equals(d.getTitle()));
    }

    @Test
    void pickedNodeIsReturnedAndRowModeKept() throws Exception {
        for (String name : List.of("a", "b")) {
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", dir.resolve(name + ".png").toFile());
        }
        Files.writeString(dir.resolve("a.txt"), "0.1 0.2\n");
        Files.writeString(dir.resolve("b.txt"), "0.5 0.25\n");
        AppContext context = new AppContext();
        AppContext3 window = context.getMainWindow();
        SwingUtilities.invokeAndWait(() -> {
            window.openMainWindow("MySurvey");
            window.openMapProject(dir).getTopLevelAncestor().setVisible(false);
        });
        AtomicReference<TreeNode2> picked = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> picked.set(window.pickMap()));
        JDialog dialog = picker();
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = Screens.all(dialog, OptionSelector.class).get(0).getTree();
            assertEquals(2, tree.getRowCount());
            tree.setSelectionRow(1);
            Screens.all(dialog, JRadioButton.class).get(2).doClick();
            Screens.button(dialog, "OK").doClick();
        });
        Screens.await(() -> picked.get() != null);
        assertEquals("b", picked.get().getLabel());
        assertEquals(List.of(0.5, 0.25), List.of(picked.get().getPosition().x, picked.get().getPosition().y));
        assertEquals("large", new Application(Settings.getInstance()).getRowMode());

        SwingUtilities.invokeLater(window::pickMap);
        JDialog again = picker();
        SwingUtilities.invokeAndWait(() -> {
            JRadioButton large = Screens.all(again, JRadioButton.class).get(2);
            assertEquals("Large", large.getText());
            assertTrue(large.isSelected());
            assertEquals(39, Screens.all(again, org.jdesktop.swingx.JXTable.class).get(0).getRowHeight());
            Screens.button(again, "Cancel").doClick();
        });
    }
}
