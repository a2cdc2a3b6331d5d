package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import geometry.Point2;

public class ProjectTree extends BaseTreeTable implements ItemSource, FilterListener, ActionListener
{
    private static final String label;
    private EntryTree model = null;
    private boolean disabled = false;
    private int index = -1;
    private static final String[] keys;
    // decodes the string table
    static
    {
        String[] originalValue = new String[3];
        int subIndex = 0;
        String string = "I\u000fKGU=l^DSCT\u0004T\u000bJG\u0004T\u000bJG";
        int stringLeng = string.length();
        int countStep = 12;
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
                    mask = 48;
                    break;
                case 1:
                    mask = 96;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 40;
                    break;
                case 4:
                    mask = 60;
                    break;
                case 5:
                    mask = 67;
                    break;
                default:
                    mask = 3;
                    break;
                }
                block[j] ^= 10 ^ mask;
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
        label = keys[2];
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

    public ProjectTree(EntryTree model, ExplorerModel treeTableModel, String[] perishKeys, ConfigMap _currentCellValue, boolean singleThreadSource, int mouseHandlerCount, ConfigMap mouseHandlers, ConfigMap mouseHandlerState, ArrayList<ConfigMap> callStaticClass, ConfigMap ConfigMap)
    {
        super(treeTableModel, _currentCellValue, singleThreadSource, mouseHandlerCount, mouseHandlers, mouseHandlerState, callStaticClass, ConfigMap);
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

    public ProjectTree(EntryTree model, ExplorerModel treeTableModel, TreeCellRenderer treeCellRendererComponent, int width)
    {
        super(treeTableModel, treeCellRendererComponent, width);
        String[] columnNames = treeTableModel.getColumnNames();
        for (int column = 0; column < columnNames.length; column++)
        {
            if (columnNames[column].equals(keys[2]))
            {
                index = column;
            }
        }
        this.model = model;
    }

    @Override
    public void onResetRequested(PaneA paneA)
    {
        if (isDisabled())
        {
            return;
        }
        loadTree(model.toTree(), true, true);
        TreeSelectionModel selectionModel = getTreeSelectionModel();
        selectionModel.removeSelectionPaths(selectionModel.getSelectionPaths());
    }

    @Override
    public void onRepaintRequested(PaneA paneA)
    {
        if (isDisabled())
        {
            return;
        }
        repaint();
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
            model.getOwner();
            Exportable userObject = node.getWrapper().getContent();
            if (userObject == null)
            {
                return;
            }

            if (userObject instanceof ValueBinding)
            {
                ((ValueBinding) userObject).getTarget();
            }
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
    public void onUpdateA(PaneA paneA)
    {
        if (isDisabled())
        {
            return;
        }
        reloadTree();
    }

    @Override
    public void onUpdateC(PaneA paneA)
    {
        if (isDisabled())
        {
            return;
        }
        reloadTree();
    }

    @Override
    public void onIdleF(PaneA paneA)
    {

    }

    @Override
    public void onUpdateG(PaneA paneA)
    {
        if (isDisabled())
        {
            return;
        }
        reloadTree();
    }

    @Override
    public void onUpdateH(PaneA paneA)
    {
        if (isDisabled())
        {
            return;
        }
        reloadTree();
    }

    @Override
    public void onUpdateD(PaneA paneA)
    {
        if (isDisabled())
        {
            return;
        }
        reloadTree();
    }

    private void reloadTree()
    {
        loadTree(model.toTree(), true, true);
        TreeSelectionModel selectionModel = this.getTreeSelectionModel();
        selectionModel.removeSelectionPaths(selectionModel.getSelectionPaths());
    }

    public void selectNode(ScheduleFrame tabContent, Folder folder)
    {
        if (folder == null || tabContent == null)
        {
            return;
        }
        for (int currentRow = 0; currentRow < this.getRowCount(); currentRow++)
        {
            TreePath path = this.getPathForRow(currentRow);
            ItemNode treeBoxNode = (ItemNode) path.getLastPathComponent();
            NodeWrapper cardNode = treeBoxNode.getWrapper();
            if (cardNode.getContent() instanceof TreeNode4)
            {
                TreeNode4 treeNode = (TreeNode4) cardNode.getContent();
                if (treeNode.getEntry().getFolder() == folder)
                {
                    this.setRowSelectionInterval(currentRow, currentRow);
                    this.expandPath(path);
                    break;
                }
            }
        }
        HashMap tabProperties = tabContent.getProperties();
        tabContent.getTabs().setSelectedIndex( (int)(Integer) tabProperties.get(keys[0]) );
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);

        Point2 p = new Point2(e.getX(), e.getY());
        int row = getSelectedRow();
        int col = getSelectedColumn();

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

            if (cardNode.getContent() instanceof TreeNode4)
            {
                TreeNode4 treeNode = (TreeNode4) cardNode.getContent();
                Folder folder;
                switch (col)
                {
                case 2:
                    if ((folder = treeNode.getEntry().getFolder()) != null)
                    {
                        ContextMenu contextMenu = new ContextMenu(folder, this);
                        contextMenu.show(e.getComponent(), (int) p.x, (int) p.y);
                    }
                    break;
                default:
                    break;
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onUpdateB(PaneA paneA)
    {
        if (isDisabled())
        {
            return;
        }
        reloadTree();
    }

    @Override
    public void onIdleI(PaneA paneA)
    {

    }

    @Override
    public void onIdleJ(PaneA paneA)
    {

    }

    @Override
    public void onIdleL(PaneA paneA)
    {

    }

    @Override
    public void onIdleM(PaneA paneA)
    {

    }

    @Override
    public void onIdleNa(PaneA paneA)
    {

    }

    @Override
    public void onIdleO(PaneA paneA)
    {

    }

    @Override
    public void onIdleK(PaneA paneA)
    {

    }

    @Override
    public void onIdleE(PaneA paneA)
    {

    }

    @Override
    public void onIdleP(PaneA paneA)
    {

    }

    @Override
    public void onIdleQ(PaneA paneA)
    {

    }

    @Override
    public void onIdleR(PaneA paneA)
    {

    }

    @Override
    public void onIdleS(PaneA paneA)
    {

    }

    @Override
    public void onIdleT(PaneA paneA)
    {

    }

    @Override
    public void onIdleU(PaneA paneA)
    {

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
