package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import org.jogamp.java3d.BranchGroup;

public class ScanDialog extends JDialog implements DataListener, ModelListener, PropertyChangeListener
{
    private static final long serialVersionUID = 1L;
    
    ActionListener closeListener = event -> close();
    
    private boolean changed = false;
    
    private AppContext controller = null;
    
    static ResourceLocator config;
    
    private Settings store;
    
    boolean loading = false;
    
    private ObfuscatedPathPanel pathChooser;
    
    JPanel optionsPanel;
    
    private PanelUnitSelector infoPanel;
    
    /** The currently active path. */
    private Path currentPath = FileUtil.DEFAULT_PATH;
    
    protected DataHandler handler = null;
    
    private ItemHandler dataset = null;
    
    private boolean loaded = false;
    
    private FilterPanel tableFilter = null;
    
    private JPanel detailPanel = null;
    
    private FlagUtil viewer;
    
    public static final String titleKey;
    
    private JRadioButton radioButton = null;
    
    private ProgressPanel selection = new ProgressPanel();
    
    /**
     * the item which represents the current selection
     */
    private ColoredItem selectionState;
    
    public ScanDialog(Window window, AppContext controller, Settings store, ResourceLocator config)
    {
        super(window, Dialog.ModalityType.MODELESS);
        
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(ScanDialog.class.getResource(stringTable[14])));
        
        addWindowListener(new DialogWindowListener(this));
        
        addComponentListener(new ScanDialogVisibilityListener(this));
        
        ScanDialog.config = config;
        this.controller = controller;
        this.store = store;
        
        // Setup Keyboard Shortcuts
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(closeListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // Set the title
        this.setTitle(stringTable[16]);
        
        // Setup data Handler
        this.handler = controller.getDataHandler();
        this.handler.addListener(this);
        
        // Create the 3D viewer
        this.viewer = createViewer();
        this.controller.registerViewer(this.viewer);
        
        // Create a top level panel
        JPanel top = createTablePanel();
        
        // Create the info panel
        this.infoPanel = new PanelUnitSelector(this);
        
        JSplitPane rightPanel = new JSplitPane(0/* vertical */, viewer, infoPanel);
        rightPanel.addPropertyChangeListener(stringTable[0], new ScanDialogPropertyListener(this));
        rightPanel.setOneTouchExpandable(true);
        rightPanel.setContinuousLayout(true);
        
        JSplitPane upperPanel = new JSplitPane(1, top, rightPanel);
        upperPanel.addPropertyChangeListener(stringTable[2], new ScanDialogPropertyListenerAlt(this));
        upperPanel.setOneTouchExpandable(true);
        upperPanel.setContinuousLayout(true);
        upperPanel.setDividerLocation(0.6d);
        upperPanel.setResizeWeight(0.25d);
        
        getContentPane().add(stringTable[6], upperPanel);
        
        // Pack the application and give it a default size
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setSize(800, 500);
        setLocationRelativeTo(controller.getMainFrame());
        
    }
    
    private JPanel createTablePanel()
    {
        final boolean p = SettingsDialog4.isProduction();
        // Create the left panel with the component list
        ComponentTable table = controller.getComponentTable();
        
        final JPanel left = new JPanel(new BorderLayout());
        
        if (table == null)
        {
            AppLog.LOG.error(stringTable[3]);
            if (p)
            {
                return left;
            }
        }
        
        table.setData(controller.getTableData());
        table.setAutoCreateRowSorter(true);
        final String[] nameTable = controller.getColumnNames();
        FilterPanel filter = new FilterPanel(controller, nameTable);
        filter.bindTable(table);
        
        left.add(filter, stringTable[10]);
        left.add(new JScrollPane(table), stringTable[4]);
        
        return left;
    }
    
    /**
     * Creates the 3DViewer.
     */
    private FlagUtil createViewer()
    {
        final CameraView3D v = new NullSceneHook(this, controller, Mode.MANUAL, true, null);
        
        // Setup a default view
        v.enableSetting(stringTable[12]);
        v.setHeaderVisible(false);
        v.configureScanType(ScanType.SCAN, false, true);
        v.configureScanType(ScanType.UHD, false, true);
        v.configureScanType(ScanType.SCANUHD, false, true);
        v.setGridVisible(false);
        v.setAxesVisible(false);
        v.setLabelsVisible(false);
        v.setLegendVisible(false);
        
        v.setMinimumSize(new Dimension(300, 300));
        v.setViewName(stringTable[5]);
        v.setViewTooltip(stringTable[1]);
        v.setContextMenuEnabled(false);
        
        final Consumer<ActionEvent> zoomToItem = action -> {
            final Bounds c = dataset.getBounds();
            if (!Bounds.isValid(c))
            {
                return;
            }
            viewer.getScene().zoomTo(c, selectionState.getColor(), true);
        };
        
        final NavigationMenu currentMenu = NavigationMenu.ensureMenu(null, v, stringTable[13], stringTable[8], stringTable[7], zoomToItem);
        currentMenu.setActive(true);
        
        v.getScene().setViewStyle(ViewStyle.ESON);
        v.getScene().setAutoFit(false);
        
        return v;
    }
    
    /**
     * Applies the values of the info panel to the current data set and updates the selection.
     */
    public void apply()
    {
        if ((dataset == null || selectionState == null))
        {
            return;
        }
        
        dataset.setChecked(infoPanel.isChecked());
        dataset.setSelectedUnitValue(infoPanel.getSelectedUnitValue());
        dataset.setLengthUnit(infoPanel.getLengthUnit());
        
        applySelection(true);
    }
    
    /**
     * @param b
     *            whether to zoom to the bounds of the selection
     */
    private void applySelection(boolean b)
    {
        Set h = new HashSet();
        
        // apply Highlights to the scene
        if (selectionState != null)
        {
            selectionState.forEachItem(obj -> {
                Result r = SceneGraphUtil.resolve(obj, viewer.getScene());
                if (r != null && r.group != null)
                {
                    h.add(r.group);
                }
            });
        }
        
        this.applyHighlights(h, !dataset.isHighlightHidden() ? CoordinateConverter.HIGHLIGHT : null, b);
    }
    
    private void applyHighlights(Collection<BranchGroup> h, Geometry2.Matrix2 m, boolean b)
    {
        // Highlight object
        this.viewer.getScene().getHighlighter().highlight(h, m);
        
        // update view
        if (b)
        {
            final Bounds c = dataset.getBounds();
            if (!Bounds.isValid(c))
            {
                return;
            }
            viewer.getScene().zoomTo(c, this.selectionState.getColor(), true);
        }
    }
    
    public boolean isLoaded()
    {
        return this.loaded;
    }
    
    public ItemHandler getModel()
    {
        return dataset;
    }
    
    public void checkPathChange()
    {
        // Check if the current selected path is the current active path, if it is not we need to
        // switch
        if (!this.pathChooser.getSelectedPath().equals(this.currentPath))
        {
            this.currentPath = this.pathChooser.getSelectedPath();
            setPath(this.currentPath);
        }
    }
    
    public void setPath(Path path)
    {
        controller.setPath(path);
    }
    
    final void reload()
    {
        try
        {
            this.loading = true;
            
            this.changed = false;
            this.pathChooser.setAppendName(false);
            
            // Setup the data base path
            this.pathChooser.setSelectedPath(this.store.getBasePath());
            
            this.loading = false;
        }
        catch (Exception ex)
        {
            AppLog.LOG.debug(AppLog.stackTraceOf(ex));
        }
    }
    
    final void close()
    {
        // ask User to confirm closing.
        int confirm = JOptionPane.YES_OPTION;
        
        // If the dialog data has been modified then we need to
        // prompt the user for whether to discard the changes or not
        if (changed)
        {
            confirm = JOptionPane.showConfirmDialog(this, stringTable[15], stringTable[11], JOptionPane.OK_CANCEL_OPTION);
        }
        
        // Check if the user aborted, if not close and reset the dialog
        if (confirm == JOptionPane.YES_OPTION)
        {
            changed = false;
            this.loaded = false;
            if (this.optionsPanel != null)
            {
                this.optionsPanel.setVisible(false);
            }
            
            // Restore the default base path
            this.store.setBasePath(AppContext2.getInstance().getBasePath());
            
            if (this.tableFilter != null)
            {
                this.tableFilter.reset();
            }
            
            setShown(false);
            
            this.controller.onDialogClosed();
        }
        
        dispose();
    }
    
    public void setShown(boolean b)
    {
        viewer.setViewEnabled(b);
        setVisible(b);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {}
    
    @Override
    public void handle(DataEvent x)
    {
        // Guard
        if (!this.loading)
        {
            this.changed = true;
        }
        
        checkPathChange();
    }
    
    private void loadModel(ItemHandler data)
    {
        try
        {
            Settings ps = this.store;
            Path basePath = ps.getBasePath();
            try
            {
                if (this.currentPath.equals(FileUtil.DEFAULT_PATH))
                {
                    this.currentPath = basePath;
                }
            }
            catch (Exception e2)
            {
                throw wrap(e2);
            }
            
            ColoredItem q;
            try
            {
                this.dataset = data;
                this.infoPanel.populate(dataset);
                q = this.dataset != null ? data.getSelectionItem() : null;
            }
            catch (Exception e2)
            {
                throw wrap(e2);
            }
            selectionState = q;
            this.loaded = true;
        }
        catch (Exception e)
        {
            AppLog.LOG.debug(AppLog.stackTraceOf(e));
            this.loaded = false;
        }
        
    }
    
    @Override
    public void onLoaded(ModelEvent e)
    {
        final ItemHandler data = (ItemHandler) e.getModel();
        
        loadModel(data);
        
        applySelection(true);
    }
    
    @Override
    public void onUnloaded(ModelEvent e)
    {}
    
    @Override
    public void onClosed(ModelEvent e)
    {}
    
    private static Exception wrap(Exception e)
    {
        return e;
    }
    
    private static final String[] stringTable;
    
    // Decodes the string table
    static
    {
        String[] table = new String[17];
        int count = 0;
        String data = "KY\u001e)6\r\u0007c_\u000b!&\u0001\u001aA#{X\r`!\r\u0019JS\u001c%6H\u0016@]\u0018/<\r\u001b[\u001cH(;\u000f\u001dCY\u000f(&\r\u0011\u000fKY\u001e)6\r\u0007c_\u000b!&\u0001\u001aA8a_H#=\u0005\u0005@^\r.&H\u0001NR\u0004%hH\u0001GUH31\u0009\u001b\u000fS\u0007-\"\u0007\u001bJ^\u001c3r\u000b\u0014A^\u00074r\n\u0010\u000f\\\u00013&\r\u0011\u0006lU\u000647\u001a\u0012|S\u0009.r\u000b\u001aB@\u0007.7\u0006\u0001\\\u0010[\u0004\u0006lU\u000647\u001a\u0011U_\u0007-\r\u0001\u0001J]7/4\u000e[_^\u000f\u0010U_\u0007-\r\u0001\u0001J]7/<F\u0005AW\u0011\\S\u0009.|\u000c\u001cN\\\u0007'|\u001c\u001c[\\\r\u0005a_\u001a4:\u000fkY\u001b#3\u001a\u0011\u000fS\u0000!<\u000f\u0010\\\u0008J]\n%6\u000c\u0010K\u001eu_\u0007-r\u001c\u001a\u000fD\u0000%r\u001b\u0010CU\u000b47\u000cUL_\u00050=\u0006\u0010AD\u000f\u0000Y\u0005!5\r\u0006\u0000Q\u00180|\u0018\u001bH";
        int dataLength = data.length();
        int chunkLength = 15;
        int position = -1;
        int key = 38;
        boolean secondPart = false;
        while (true)
        {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 116;
                        break;
                    case 5:
                        mask = 78;
                        break;
                    default:
                        mask = 83;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);
            table[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength)
            {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart)
            {
                break;
            }
            secondPart = true;
            data = "tW\u0002o>\u0008\u0017PP\u0009*3\u0013ZSZ\u0013;4\u0009\u001dS\u001f\u000f.+\u0002ZBZ\u0002!}\u0004\u0012AQ\u0000*9IZcS\u0008<8G\u000eHZG+4\u0006\u0016OXG.3\u0003ZDV\u0014,<\u0015\u001e\u0000K\u000f*.\u0002ZCW\u0006!:\u0002\u0009\u001f\u000fs\\\u0006!}\u0004\u0015MO\u0008!8\u0009\u000eS";
            dataLength = data.length();
            chunkLength = 'U';
            position = -1;
            key = 41;
        }
        stringTable = table;
        titleKey = stringTable[9];
    }
}
