package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/** The map project's view: its tree of map nodes (label, preview) and the property panel of the node picked in it. */
public class MapProjectPanel extends EditorPanel implements ProjectListener {
    private final MapProject project;
    private final JTree tree = new JTree();
    private final JPanel editor = new JPanel(new BorderLayout());
    private TreeNode2 node;
    private ConfigMap params;

    public MapProjectPanel(Context context, MapProject project) {
        super(context);
        this.project = project;
        setLayout(new BorderLayout());
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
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

    public JTree getTree() {
        return tree;
    }

    /** The picked node's label field, null when no node is picked. */
    public JTextField getLabelField() {
        return params == null ? null : (JTextField) params.get("label");
    }

    private static DefaultMutableTreeNode treeOf(TreeNode2 n) {
        DefaultMutableTreeNode t = new DefaultMutableTreeNode(n);
        if (n.hasChildren()) {
            for (TreeNode2 child : n.getChildren()) {
                t.add(treeOf(child));
            }
        }
        return t;
    }

    private void reload() {
        tree.setModel(new DefaultTreeModel(treeOf(project.getRoot())));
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
