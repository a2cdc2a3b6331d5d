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

public class TreeTableSuppressibleView extends BaseTreeTable
    implements ProjectEventListener, FilterListener, ActionListener, KeyEventHandler
{
    private static final String[] keys;
    private static final String defaultKey;
    private TreeViewModel model;

    private boolean suppressed;
    private int rendererColumn;


    // Decodes the class's string table
    private static String[] decodeDefaultKeys()
    {
        String[] table = new String[5];
        int tableIndex = 0;
        String sequence = "\u0001'ya\u0008\u000b'~qFk*\u001b";
        int sequenceLength = sequence.length();
        char shift = (char) 4;
        int offset = -1;
        int seed = 56;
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
                        mask = 87;
                        break;
                    }
                    case 1:
                    {
                        mask = 112;
                        break;
                    }
                    case 2:
                    {
                        mask = 37;
                        break;
                    }
                    case 3:
                    {
                        mask = 60;
                        break;
                    }
                    case 4:
                    {
                        mask = 19;
                        break;
                    }
                    case 5:
                    {
                        mask = 54;
                        break;
                    }
                    default:
                    {
                        mask = 124;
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
            sequence = "lw/s\u00116wMs/s\u0008+v]?%5\\-{]?:!\u00133v[kd\u0007[w/0\u0017<w\u000fKz+!\u001f1RV{\u000c:\u0010-vJ";
            sequenceLength = sequence.length();
            shift = (char) 31;
            offset = -1;
            seed = 111;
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

    public TreeTableSuppressibleView(TreeViewModel tvm, ExplorerModel configurationmodel,
                                     ConfigMap configmap, boolean flag, int space,
                                     ConfigMap student, ConfigMap treetable,
                                     List<ConfigMap> section, ConfigMap document)
    {
        super(configurationmodel, configmap, flag, space, student, treetable, section, document);

        String[] arguments = BrowserFrame.getArguments();

        this.model = null;
        this.suppressed = false;
        this.rendererColumn = -1;

        String[] colNames = configurationmodel.getColumnNames();

        // With arguments present the first column is read before the bounds check
        for (int i = 0; (arguments != null && i == 0) || i < colNames.length; i++)
        {
            String current = colNames[i];

            if (current.equals(keys[4]))
            {
                rendererColumn = i;
            }
        }

        model = tvm;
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
    public void resetSelection(ProjectEvent2 e)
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
    public void onRepaint(ProjectEvent2 e)
    {
        if (isSuppressed())
        {
            return;
        }
        repaint();
    }

    @Override
    public void selectFocusedNode(ProjectEvent2 e)
    {
        if (isSuppressed())
        {
            return;
        }

        Document3 source = (Document3) e.getData().get(keys[1]);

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
    public void clearSelectionIfMatched(ProjectEvent2 e)
    {
        if (isSuppressed())
        {
            return;
        }

        Document3 source = (Document3) e.getData().get(keys[0]);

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
    public void onRefresh(ProjectEvent2 e)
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
        String[] arguments = BrowserFrame.getArguments();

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

        if (content instanceof DocumentReference)
        {
            Document3 dn = ((DocumentReference) content).getDocument();
            setSuppressed(true);
            ProjectRegistry.current().select(dn);
            setSuppressed(false);
            if (arguments == null)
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

                if (header.equals(Messages.format(keys[3], new Object[]{})))
                {
                    NodeWrapper wrapper = (NodeWrapper) leadNode.getUserObject();
                    Object menu = wrapper.getPayload();
                    Document3 d;
                    d = null;
                    if (menu instanceof ContextMenuFactory)
                    {
                        d = ((ContextMenuFactory) menu).getNode();
                    }
                    if (d != null)
                    {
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
