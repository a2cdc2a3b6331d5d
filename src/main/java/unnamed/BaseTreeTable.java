package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * The explorer's tree table: its model's columns with their labels and widths, the selected row's path and node,
 * and key, mouse and selection events for the views built on it.
 */
public abstract class BaseTreeTable extends JXTreeTable implements TreeSelectionListener, KeyListener, MouseListener {
	private static final long serialVersionUID = 1L;
	protected TreePath nodePath;
	protected ItemNode node;
	/** The selected row's path and node, as the browse window's tree views name them. */
	protected TreePath leadPath;
	protected ItemNode leadNode;

	/**
	 * With the tree column shown or not and its width, the columns' labels and widths by key; the resources, the
	 * check-box columns and their labels are the subclass's.
	 */
	protected BaseTreeTable(ExplorerModel model, ConfigMap resources, boolean keyColumnVisible, int keyColumnWidth,
			ConfigMap labels, ConfigMap widths, List<ConfigMap> booleanColumns, ConfigMap booleanLabels) {
		this(model, null, keyColumnWidth);
		String[] keys = model.getColumnNames();
		for (int i = keys.length - 1; i >= 0; i--) {
			TableColumn column = getColumnModel().getColumn(i);
			if (labels != null && labels.get(keys[i]) != null) {
				column.setHeaderValue(labels.get(keys[i]).toString());
			}
			if (widths != null && widths.get(keys[i]) instanceof Number n && i > 0) {
				column.setPreferredWidth(n.intValue());
			}
			if (i == 0 && !keyColumnVisible) {
				getColumnExt(0).setVisible(false);
			}
		}
		// a reloaded tree keeps these columns (the model's keys do not change)
		setAutoCreateColumnsFromModel(false);
	}

	protected BaseTreeTable(ExplorerModel model, TreeCellRenderer renderer, int width) {
		super(model);
		if (renderer != null) {
			setTreeCellRenderer(renderer);
		}
		if (width > 0) {
			getColumnModel().getColumn(0).setPreferredWidth(width);
		}
		setRootVisible(false);
		addTreeSelectionListener(this);
		addKeyListener(this);
		addMouseListener(this);
	}

	public ExplorerModel getExplorerModel() {
		return (ExplorerModel) getTreeTableModel();
	}

	/** Shows the exported tree; expanded when {@code expand}; the subclass's task runs after when {@code notify}. */
	public void loadTree(Bundle bundle, boolean expand, boolean notify) {
		getExplorerModel().load(bundle);
		if (expand) {
			expandAll();
		}
		if (notify) {
			createTask().run();
		}
	}

	/**
	 * Exports the shown tree's root again and shows it, unless {@code keep}; the selected node is selected again once
	 * the table has taken the new tree (the tree table tells its rows later, which clears the selection).
	 */
	public void refreshTree(boolean keep, boolean expand, boolean notify) {
		ItemNode root = (ItemNode) getExplorerModel().getRoot();
		if (!keep && root != null) {
			TreePath path = getTreeSelectionModel().getSelectionPath();
			Object selected = path == null ? null : ((ItemNode) path.getLastPathComponent()).getWrapper().getContent();
			loadTree(root.getWrapper().getContent().export(true), expand, notify);
			SwingUtilities.invokeLater(() -> {
				ItemNode node = selected == null ? null : getExplorerModel().findNode(selected, null);
				if (node != null) {
					getTreeSelectionModel().setSelectionPath(new TreePath(getExplorerModel().getPathToRoot(node)));
				}
			});
		}
	}

	/** Sets the columns' widths kept in the state (by column name). */
	public void applyState(ConfigMap state) {
		for (int i = 0; state != null && i < getColumnModel().getColumnCount(); i++) {
			TableColumn column = getColumnModel().getColumn(i);
			if (state.get(getExplorerModel().getColumnName(column.getModelIndex())) instanceof Number n) {
				column.setPreferredWidth(n.intValue());
			}
		}
	}

	/** What the view does once a tree is loaded. */
	protected Runnable createTask() {
		return createIdleTask();
	}

	/** The same task, as the browse window's tree views name it; none by default. */
	protected Runnable createIdleTask() {
		return () -> { };
	}

	/** What the view releases when it leaves its window. */
	protected void onDispose() {
		refreshSelection();
	}

	/** The same release, as the browse window's tree views name it: nothing by default. */
	protected void refreshSelection() {
	}

	/**
	 * Shows the tree of the root (exported again); expanded when {@code expand}; the task runs after when
	 * {@code notify}. The table takes the new rows later, which clears the selection: a selection made meanwhile (the
	 * caller's) is made again then.
	 */
	public void reload(Exportable root, boolean expand, boolean notify) {
		SwingUtilities.invokeLater(() -> {
			TreePath[] paths = getTreeSelectionModel().getSelectionPaths();
			SwingUtilities.invokeLater(() -> {
				// where the new rows cleared it, unless a tree loaded since (another reload) has taken its place
				if (getTreeSelectionModel().isSelectionEmpty() && paths != null && paths.length > 0
						&& paths[0].getPathComponent(0) == getExplorerModel().getRoot()) {
					getTreeSelectionModel().setSelectionPaths(paths);
				}
			});
		});
		loadTree(root.export(true), expand, notify);
	}

	@Override
	public void removeNotify() {
		onDispose();
		ProjectRegistry.getInstance().unregisterView(this);
		super.removeNotify();
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	/** A right click on a document's row shows the row's node menu (ContextMenuFactory). */
	@Override
	public void mousePressed(MouseEvent e) {
		TreePath path = SwingUtilities.isRightMouseButton(e) ? getPathForLocation(e.getX(), e.getY()) : null;
		if (path != null && ((ItemNode) path.getLastPathComponent()).getWrapper().getContent() instanceof ContextMenuFactory menu) {
			boolean expanded = menu.getNode().isExpanded();
			// once the menu closes, the row opens or closes its children as its expand entry set the document's flag
			new ContextMenu(menu).show(this, e.getX(), e.getY()).addPopupMenuListener(new PopupMenuListener() {
				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
					SwingUtilities.invokeLater(() -> {
						if (menu.getNode().isExpanded() && !expanded) {
							expandPath(path);
						} else if (!menu.getNode().isExpanded() && expanded) {
							collapsePath(path);
						}
					});
				}

				@Override
				public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
				}

				@Override
				public void popupMenuCanceled(PopupMenuEvent event) {
				}
			});
		}
	}

	/**
	 * A left press selects its row before the listeners hear of it (the tree table would select it only once the
	 * button is released): the views' press handlers find the row pressed as the lead row.
	 */
	@Override
	protected void processMouseEvent(MouseEvent e) {
		TreePath path = e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(e)
				? getPathForLocation(e.getX(), e.getY()) : null;
		if (path != null && !getTreeSelectionModel().isPathSelected(path)) {
			getTreeSelectionModel().setSelectionPath(path);
		}
		super.processMouseEvent(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
