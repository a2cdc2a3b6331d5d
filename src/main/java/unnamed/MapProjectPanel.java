package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXTable;

/** The map project's view: its tree of map nodes (label, preview) and the property panel of the node picked in it. */
public class MapProjectPanel extends EditorPanel implements ProjectListener {
    private final MapProject project;
    private final DefaultTreeModel options = new DefaultTreeModel(null);
    private final JTree tree = new JTree(options);
    /** All nodes under the root, one a row: thumbnail (scaled to the row height), label, folder. */
    private final List<TreeNode2> nodes = new ArrayList<>();
    private final JXTable table = new JXTable(new AbstractTableModel() {
        private final String[] names = {"", "Map", "Folder"};
        public int getRowCount() {
            return nodes.size();
        }
        public int getColumnCount() {
            return names.length;
        }
        public String getColumnName(int column) {
            return names[column];
        }
        public Class<?> getColumnClass(int column) {
            return column == 0 ? Icon.class : String.class;
        }
        public Object getValueAt(int row, int column) {
            TreeNode2 n = nodes.get(row);
            return column == 0 ? n.getScaledIcon(table.getRowHeight() - 2) : column == 1 ? n.getLabel() : n.getFilePath().toString();
        }
    });
    private final JPanel editor = new JPanel(new BorderLayout());
    private TreeNode2 node;
    private ConfigMap params;

    public MapProjectPanel(Context context, MapProject project) {
        super(context);
        this.project = project;
        setLayout(new BorderLayout());
        tree.setCellRenderer(new NodeRenderer());
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && table.getSelectedRow() >= 0) {
                node = nodes.get(table.convertRowIndexToModel(table.getSelectedRow()));
                table.putClientProperty("node", node);
            }
        });
        tree.addTreeSelectionListener(e -> {
            Object o = e.getPath().getLastPathComponent();
            node = (TreeNode2) ((DefaultMutableTreeNode) o).getUserObject();
            forceRefresh();
        });
        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(250, 400));
        add(scroll, BorderLayout.WEST);
        add(editor, BorderLayout.CENTER);
        project.addProjectListener(this);
        tree.setRootVisible(false);
        reload();
        refresh();
    }

    /** Shows a map node with its label and thumbnail. */
    static class NodeRenderer extends DefaultTreeCellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean focus) {
            super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, focus);
            Object o = ((DefaultMutableTreeNode) value).getUserObject();
            if (o instanceof TreeNode2 n) {
                setText(n.getLabel());
                setIcon(n.getScaledIcon(32));
            }
            return this;
        }
    }

    public MapProject getMapProject() {
        return project;
    }

    /** The model of the project's node tree (one for the life of the panel; reloads replace its root). */
    public DefaultTreeModel getOptions() {
        return options;
    }

    /** The table of the project's nodes; a picked row's node is the panel's node, set as the table's "node" property. */
    public JXTable getTable() {
        return table;
    }

    /** The picked node, null when none is. */
    public TreeNode2 getSelectedNode() {
        return node;
    }

    /** The node's row in the table's model, -1 when it has none. */
    int rowOf(TreeNode2 n) {
        return nodes.indexOf(n);
    }

    /** Reads the map project of the folder and shows its nodes. */
    public void load(Path dir) {
        project.load(dir);
        reload();
    }

    public JTree getTree() {
        return tree;
    }

    /** The picked node's label field, null when no node is picked. */
    public JTextField getLabelField() {
        return params == null ? null : (JTextField) params.get("label");
    }

    private DefaultMutableTreeNode treeOf(TreeNode2 n) {
        DefaultMutableTreeNode t = new DefaultMutableTreeNode(n);
        if (n.hasChildren()) {
            for (TreeNode2 child : n.getChildren()) {
                nodes.add(child);
                t.add(treeOf(child));
            }
        }
        return t;
    }

    private void reload() {
        nodes.clear();
        options.setRoot(treeOf(project.getRoot()));
        ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    /** Shows the picked node's panel with its label; Enter in the field renames the node. */
    @Override
    public void refresh() {
        editor.removeAll();
        params = null;
        if (node == null) {
            editor.add(createErrorPanel());
        } else {
            params = new ConfigMap();
            editor.add(TreeNode2.createPanel(params, this));
            params.put("frame", this);
            node.applyProperties(params);
            TreeNode2 picked = node;
            getLabelField().addActionListener(e -> picked.rename(((JTextField) e.getSource()).getText(), true));
        }
        editor.revalidate();
        editor.repaint();
    }

    @Override
    public void onNodeAdded(ProjectEvent event) {
        reload();
    }

    @Override
    public void onNodeRemoved(ProjectEvent event) {
        reload();
    }

    @Override
    public void onNodeChanged(ProjectEvent event) {
        reload();
    }
}
