package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.treetable.TreeTableNode;

public class DetailTreeTableView extends BaseTreeTable
    implements DocumentEventListener, FilterListener, ActionListener, KeyEventHandler
{
    private static final String[] keys;
    private static final String defaultKey;
    private DetailViewModel model = null;

    private boolean suppressed;
    private int rendererColumn;


    // Decodes the class's string table
    private static String[] decodeDefaultKeys()
    {
        String[] table = new String[5];
        int tableIndex = 0;
        String sequence = "yzP?\u0017\u0003\u001fd{w$\u0018\u001f;x";
        int sequenceLength = sequence.length();
        char shift = (char) 15;
        int offset = -1;
        int seed = 61;
        boolean lastSequence = false;

        while (true)
        {
            offset++;
            String chunk = sequence.substring(offset, offset + shift);
            char[] chars = chunk.toCharArray();
            int i = 0;

            do
            {
                int mask;
                switch (i % 7)
                {
                    case 0:
                    {
                        mask = 55;
                        break;
                    }
                    case 1:
                    {
                        mask = 34;
                        break;
                    }
                    case 2:
                    {
                        mask = 12;
                        break;
                    }
                    case 3:
                    {
                        mask = 112;
                        break;
                    }
                    case 4:
                    {
                        mask = 73;
                        break;
                    }
                    case 5:
                    {
                        mask = 86;
                        break;
                    }
                    default:
                    {
                        mask = 99;
                        break;
                    }
                }

                char decoded = (char) (chars[i] ^ (seed ^ mask));
                chars[i] = decoded;
                i++;
            }
            while (i < chars.length);

            table[tableIndex++] = new String(chars).intern();
            offset += shift;
            if (offset < sequenceLength)
            {
                shift = (char) sequence.charAt(offset);
                continue;
            }
            if (lastSequence)
            {
                return table;
            }
            sequence = "@Tq\u000c\u0001\u0011\u0008JTv\u001c=*\u0014Z\u0007MSp\n;*\u001e";
            sequenceLength = sequence.length();
            shift = (char) 4;
            offset = -1;
            seed = 25;
            lastSequence = true;
        }
    }

    static
    {
        keys = decodeDefaultKeys();
        defaultKey = keys[2];
    }

    @Override
    public void setSuppressed(boolean value)
    {
        this.suppressed = value;
    }

    @Override
    public boolean isSuppressed()
    {
        return this.suppressed;
    }

    public int getRendererColumn()
    {
        return this.rendererColumn;
    }

    public DetailTreeTableView(DetailViewModel dtv, ExplorerModel configurationmodel,
                               ConfigMap configmap, boolean flag, int space,
                               ConfigMap student, ConfigMap treetable,
                               List<ConfigMap> section, ConfigMap document)
    {
        super(configurationmodel, configmap, flag, space, student, treetable, section, document);

        String path = PartViewToolBar.getSharedKey();

        this.suppressed = false;
        this.rendererColumn = -1;

        String[] colNames = configurationmodel.getColumnNames();

        // Without a mode the first column is read before the bounds check
        for (int i = 0; (path == null && i == 0) || i < colNames.length; i++)
        {
            String current = colNames[i];

            if (current.equals(keys[0]))
            {
                rendererColumn = i;
            }
        }

        model = dtv;
        int rc = getRendererColumn();

        if (rc != -1)
        {
            ColumnCellRenderer cellrenderer = new ColumnCellRenderer(this);
            try
            {
                getColumnModel().getColumn(rc).setCellRenderer(cellrenderer);
            }
            catch (Exception e)
            {
                AppLog.logger.debug(AppLog.toText(e));
            }
        }
    }

    @Override
    public void resetSelection(DocumentEvent e)
    {
        if (isSuppressed())
        {
            return;
        }

        reload(model.getRoot(), true, true);

        TreeSelectionModel tsm = getTreeSelectionModel();

        TreePath[] remanents = tsm.getSelectionPaths();
        tsm.removeSelectionPaths(remanents);
    }

    @Override
    public void onRepaint(DocumentEvent e)
    {
        if (isSuppressed())
        {
            return;
        }
        repaint();
    }

    @Override
    public void selectFocusedNode(DocumentEvent e)
    {
        if (isSuppressed())
        {
            return;
        }

        Document2 source = (Document2) e.getData().get(keys[3]);

        if (source == null)
        {
            return;
        }

        reload(model.getRoot(), true, true);

        ExplorerModel tm = getExplorerModel();
        TreeSelectionModel tsm = getTreeSelectionModel();

        TreePath[] anyPath = tsm.getSelectionPaths();
        tsm.removeSelectionPaths(anyPath);

        ItemNode fwn = tm.findNode(source, null);

        if (fwn != null)
        {
            TreeTableNode[] branch = tm.getPathToRoot(fwn);
            TreePath path = new TreePath(branch);
            tsm.addSelectionPath(path);
        }
    }

    @Override
    public void clearSelectionIfMatched(DocumentEvent e)
    {
        if (isSuppressed())
        {
            return;
        }

        Document2 source = (Document2) e.getData().get(keys[1]);

        if (source == null)
        {
            return;
        }

        reload(model.getRoot(), true, true);

        TreeSelectionModel tsm = getTreeSelectionModel();

        TreePath[] subpaths = tsm.getSelectionPaths();
        tsm.removeSelectionPaths(subpaths);
    }

    @Override
    public void onRefresh(DocumentEvent e)
    {
        if (isSuppressed())
        {
            return;
        }

        repaint();
    }

    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        String path = PartViewToolBar.getSharedKey();

        leadPath = e.getNewLeadSelectionPath();

        if (leadPath == null)
        {
            leadNode = null;
            return;
        }

        leadNode = (ItemNode) leadPath.getLastPathComponent();
        NodeWrapper wrapper = leadNode.getWrapper();
        Exportable content = wrapper.getPayload();

        if (content == null)
        {
            return;
        }

        if (content instanceof ContextMenuFactory)
        {
            Document2 dn = ((ContextMenuFactory) content).getNode();
            setSuppressed(true);
            ProjectRegistry.current().select(dn);
            setSuppressed(false);

            if (path != null)
            {
                return;
            }
        }

        setSuppressed(true);
        ProjectRegistry.current().refresh();
        setSuppressed(false);
    }

    @Override
    public void keyPressed(KeyEvent event)
    {
    }

    @Override
    public void keyReleased(KeyEvent event)
    {
    }

    @Override
    public void keyTyped(KeyEvent event)
    {
    }

    @Override
    public void actionPerformed(ActionEvent perform)
    {
    }

    @Override
    protected void refreshSelection()
    {
        if (ProjectRegistry.current() != null)
        {
            ProjectRegistry.current().refresh();
        }
    }

    @Override
    public void mousePressed(MouseEvent me)
    {
        ItemNode selected = leadNode;

        super.mousePressed(me);

        boolean flag = SwingUtilities.isLeftMouseButton(me);

        if (flag && selected == leadNode)
        {
            int focusCol = getSelectedColumn();
            int empty = getColumnCount();

            if (focusCol > -1 && focusCol < empty - 1)
            {
                TableColumn selectedCol = getColumnModel().getColumn(focusCol);
                String header = (String) selectedCol.getHeaderValue();

                if (header.equals(Messages.format(keys[4], new Object[]{})))
                {
                    NodeWrapper wrapper = (NodeWrapper) leadNode.getUserObject();
                    Object menu = wrapper.getPayload();
                    Document2 d;
                    d = null;
                    if (menu instanceof ContextMenuFactory)
                    {
                        d = ((ContextMenuFactory) menu).getNode();
                    }
                    if (d != null)
                    {
                        int c = d.getCount();
                        d.setCount(c + 1);
                        d.setTimestamp(new Date(), false);
                        d.setFlagged(false);
                        repaint();
                    }
                }
            }
        }
    }

    private static volatile int[] eventTypeOrdinals;

    @Override
    public void dispatchEvent(ChangeEvent2 changeevent)
    {
        ChangeType ct;
        int ord;

        ct = changeevent.getType();

        ord = getEventTypeOrdinals()[ct.ordinal()];

        switch (ord)
        {
            case 1:
                ActionDispatcher.dispatch(changeevent, this, null, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected Runnable createIdleTask()
    {
        return () -> {};
    }

    static int[] getEventTypeOrdinals()
    {
        int[] arr = eventTypeOrdinals;
        if (arr != null)
        {
            return arr;
        }

        int len = ChangeType.values().length;
        int[] res = new int[len];

        try
        {
            res[ChangeType.HOVER_CHANGED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
            // ignore
        }
        try
        {
            res[ChangeType.SELECTION_CHANGED.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
            // ignore
        }
        try
        {
            res[ChangeType.UNDEFINED.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
            // ignore
        }
        try
        {
            res[ChangeType.VIEW_CHANGED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
            // ignore
        }

        return eventTypeOrdinals = res;
    }
}
