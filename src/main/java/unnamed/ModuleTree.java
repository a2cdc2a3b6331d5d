package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import geometry.Point2;

/**
 * Tree table of dataset nodes.
 */
public class ModuleTree extends BaseTreeTable implements ProjectListener2, FilterListener, ActionListener
{
    private static final String label;
    private ProjectTree2 model = null;
    private boolean disabled = false;
    private int index = -1;
    private static final String[] keys;
    // decodes the string table
    static
    {
        String[] originalValue = new String[2];
        int subIndex = 0;
        String string = "di\u0006T@i\u0012cr\u001f`DwIo\u000fdi\u0006T@i\u0012cr\u001f`DwIo";
        int stringLeng = string.length();
        int countStep = 15;
        int i = -1;
        while (true)
        {
            char[] block;
            i ++;
            block = string.substring(i, i + countStep).toCharArray();
            int j = 0;
            // a block of one character or less is still decoded once
            do
            {
                int mask;
                switch (j % 7)
                {
                case 0:
                    mask = 104;
                    break;
                case 1:
                    mask = 126;
                    break;
                case 2:
                    mask = 9;
                    break;
                case 3:
                    mask = 84;
                    break;
                case 4:
                    mask = 71;
                    break;
                case 5:
                    mask = 121;
                    break;
                default:
                    mask = 94;
                    break;
                }
                block[j] ^= 98 ^ mask;
                j ++;
            }
            while (j < block.length);
            originalValue[subIndex ++] = new String(block).intern();
            i += countStep;
            if (i < stringLeng)
            {
                // the length of the next block is stored in front of it
                countStep = string.charAt(i);
            }
            else
            {
                break;
            }
        }
        keys = originalValue;
        label = keys[0];
    }

    @Override
    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    @Override
    public boolean isDisabled()
    {
        return disabled;
    }

    public int getIndex()
    {
        return index;
    }

    public ModuleTree(ProjectTree2 model, ExplorerModel treeTableModel, String[] perishKeys, ConfigMap _currentCellValue, boolean singleThreadSource, int mouseHandlerCount, ConfigMap mouseHandlers, ConfigMap mouseHandlerState, ArrayList<ConfigMap> callStaticClass, ConfigMap ConfigMap)
    {
        super(treeTableModel, _currentCellValue, singleThreadSource, mouseHandlerCount, mouseHandlers, mouseHandlerState, callStaticClass, ConfigMap);
        String[] columnNames = treeTableModel.getColumnNames();
        for (int column = 0; column < columnNames.length; column++)
        {
            if (columnNames[column].equals(keys[0]))
            {
                index = column;
            }
        }
        this.model = model;
    }

    public ModuleTree(ProjectTree2 model, ExplorerModel treeTableModel, TreeCellRenderer treeCellRendererComponent, int width)
    {
        super(treeTableModel, treeCellRendererComponent, width);
        String[] columnNames = treeTableModel.getColumnNames();
        for (int column = 0; column < columnNames.length; column++)
        {
            if (columnNames[column].equals(keys[1]))
            {
                index = column;
            }
        }
        this.model = model;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        nodePath = e.getNewLeadSelectionPath();

        if (nodePath == null)
        {
            this.node = null;
        }
        else
        {
            this.node = (ItemNode) nodePath.getLastPathComponent();
        }
    }

    @Override
    public void keyPressed(KeyEvent e)
    {

    }

    @Override
    public void keyReleased(KeyEvent e)
    {

    }

    @Override
    public void keyTyped(KeyEvent e)
    {

    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

    }

    @Override
    protected void onDispose()
    {
        if (ProjectRegistry.getInstance() != null)
        {
            ProjectRegistry.getInstance().refresh();
        }
    }

    @Override
    public void onNodeAdded(CardA card)
    {
        if (isDisabled())
        {
            return;
        }
        loadTree(model.toTree(), true, true);
        TreeSelectionModel selectionModel = this.getTreeSelectionModel();
        selectionModel.removeSelectionPaths(selectionModel.getSelectionPaths());
    }

    @Override
    public void onNodeChanged(CardA card)
    {
        if (isDisabled())
        {
            return;
        }
        repaint();
    }

    @Override
    public void onNodeRemoved(CardA card)
    {
        if (isDisabled())
        {
            return;
        }
        loadTree(model.toTree(), true, true);
        TreeSelectionModel selectionModel = this.getTreeSelectionModel();
        selectionModel.removeSelectionPaths(selectionModel.getSelectionPaths());
    }

    @Override
    public void onNodeUpdated(CardA card)
    {
        if (isDisabled())
        {
            return;
        }
        loadTree(model.toTree(), true, true);
        TreeSelectionModel selectionModel = this.getTreeSelectionModel();
        selectionModel.removeSelectionPaths(selectionModel.getSelectionPaths());
    }

    @Override
    public void onNodeDetached(CardA card)
    {
        if (isDisabled())
        {
            return;
        }
        loadTree(model.toTree(), true, true);
        TreeSelectionModel selectionModel = this.getTreeSelectionModel();
        selectionModel.removeSelectionPaths(selectionModel.getSelectionPaths());
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);

        Point2 p = new Point2(e.getX(), e.getY());
        int row = getSelectedRow();
        getSelectedColumn();

        switch (e.getButton())
        {
        case MouseEvent.BUTTON1:

            break;
        case MouseEvent.BUTTON3:
            TreePath treePath = getPathForRow(row);
            if (treePath == null)
            {
                break;
            }
            ItemNode treeBoxNode = (ItemNode) treePath.getLastPathComponent();
            NodeWrapper cardNode = treeBoxNode.getWrapper();

            if (cardNode.getContent() instanceof TreeNode5)
            {
                TreeNode5 treeNode = (TreeNode5) cardNode.getContent();
                Dataset dataset;
                if ((dataset = treeNode.getDataset()) != null)
                {
                    ContextMenu contextMenu = new ContextMenu(dataset, this);
                    contextMenu.show(e.getComponent(), (int) p.x, (int) p.y);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected Runnable createTask()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {

            }
        };
    }

}
