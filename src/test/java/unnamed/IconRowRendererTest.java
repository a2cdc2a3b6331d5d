package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.junit.jupiter.api.Test;

/** Tree-table rows with status icons: the icon for each key's value, the colour toggle of a job, the value text. */
class IconRowRendererTest {
    static class EvaluatedJob extends ExportJob implements Evaluator {
        EvaluatedJob(String name) {
            super(null, null, name, null);
        }

        @Override
        public Object evaluate(String varName, String... directives) {
            return varName.equals("state") ? "done" : varName.equals("name") ? "Walls" : null;
        }
    }

    private static void labels(Container c, List<JLabel> out) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel l) {
                out.add(l);
            } else if (k instanceof Container n) {
                labels(n, out);
            }
        }
    }

    @Test
    void iconsArePickedPerValueAndSelectionIsShown() {
        ImageIcon done = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));
        ConfigMap states = new ConfigMap();
        states.put("done", done);
        ConfigMap icons = new ConfigMap();
        icons.put("state", states);
        IconRowRenderer renderer = new IconRowRenderer(icons, List.of("state", "owner"), "name", null, 80);
        DefaultMutableTreeTableNode node = new DefaultMutableTreeTableNode(new NodeWrapper(new EvaluatedJob("Walls")));
        Component row = renderer.getTreeCellRendererComponent(new JTree(), node, true, false, true, 0, false);
        List<JLabel> all = new ArrayList<>();
        labels((Container) row, all);
        assertTrue(all.get(0) instanceof IconToggle && all.get(0).isVisible());
        assertSame(done, all.get(1).getIcon());
        assertTrue(all.get(1).isVisible());
        assertFalse(all.get(2).isVisible());
        assertEquals("Walls", all.get(3).getText());
        assertEquals(renderer.getTextSelectionColor(), renderer.getForeground());
        renderer.getTreeCellRendererComponent(new JTree(), node, false, false, true, 0, false);
        assertEquals(renderer.getTextNonSelectionColor(), renderer.getForeground());
    }
}
