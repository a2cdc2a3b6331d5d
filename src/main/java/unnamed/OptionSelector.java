package unnamed;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** The map project's node tree beside its table (SelectionDialog): picking a node in the tree picks its row in the table. */
public class OptionSelector extends JScrollPane {
    private final JTree tree;
    private JTable table;

    public OptionSelector(MapProjectPanel project, DefaultTreeModel options) {
        tree = new JTree(options);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new MapProjectPanel.NodeRenderer());
        setViewportView(tree);
        options.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
            }
            public void treeNodesInserted(TreeModelEvent e) {
            }
            public void treeNodesRemoved(TreeModelEvent e) {
            }
            public void treeStructureChanged(TreeModelEvent e) {
                javax.swing.SwingUtilities.invokeLater(OptionSelector.this::update);
            }
        });
        tree.addTreeSelectionListener(e -> {
            Object picked = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
            int row = project.rowOf((TreeNode2) picked);
            if (table != null && row >= 0) {
                row = table.convertRowIndexToView(row);
                table.setRowSelectionInterval(row, row);
            }
        });
        update();
    }

    /** The table whose rows the tree picks. */
    public void setTable(JTable table) {
        this.table = table;
    }

    /** Shows the tree anew, all of it open. */
    public void update() {
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        tree.repaint();
    }

    public JTree getTree() {
        return tree;
    }
}
