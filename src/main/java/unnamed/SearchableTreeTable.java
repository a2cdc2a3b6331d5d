package unnamed;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.treetable.TreeTableNode;

public class SearchableTreeTable extends BaseTreeTable implements ChangeListener2, FilterListener, KeyFilter, KeyEventHandler {

    private static final String searchPrompt;
    private static final String searchHint;
    private static final String searchTitle;
    private TreeController controller = null;
    private boolean paused = false;
    private int searchColumn;
    private boolean searchActive;
    private StringBuilder searchBuffer;
    Runnable caretTask;
    private TreePath selectedPath;
    private ItemNode selectedNode;

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean isPaused() {
        return this.paused;
    }

    public int getSearchColumn() {
        return searchColumn;
    }

    public SearchableTreeTable(final TreeController controller, final ExplorerModel model,
                               final ConfigMap handlerConfig,
                               final boolean flag, final int width, final ConfigMap paintConfig,
                               final ConfigMap translatorConfig, final List<ConfigMap> commandConfigs, final ConfigMap layoutConfig) {
        super(model, handlerConfig, flag, width, paintConfig, translatorConfig, commandConfigs, layoutConfig);
        searchColumn = -1;
        searchActive = false;
        caretTask = this::blinkCaret;
        String[] columnNames = model.getColumnNames();
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equals(stringTable[0])) {
                searchColumn = i;
            }
        }
        this.controller = controller;
        final int searchColIndex = this.getSearchColumn();
        if (searchColIndex != -1) {
            // set a custom cell renderer
            final ColumnCellRenderer icon = new ColumnCellRenderer(this);
            try {
                this.getColumnModel().getColumn(searchColIndex).setCellRenderer(icon);
            } catch (Exception e) {
                AppLog.logger
                        .error(stringTable[15] + e.toString());
            }
        }
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    private void updateSelection(boolean pauseController, boolean clearSelection, ItemNode toSelect) {
        if (pauseController) {
            this.refreshTree(controller.isPaused(), true, true);
        }
        TreeSelectionModel treeSelectionModel = this.getTreeSelectionModel();
        if (clearSelection) {
            treeSelectionModel.removeSelectionPaths(treeSelectionModel.getSelectionPaths());
        }
        if (toSelect != null) {
            TreeTableNode[] path = this.getExplorerModel().getPathToRoot(toSelect);
            treeSelectionModel.addSelectionPath(new TreePath(path));
        }
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_LOST) {
            if (searchActive) {
                this.toggleSearch();
            }
            Context.getInstance().removeFilter(this);
        }
    }

    @Override
    public void onResized(ChangeEvent4 e) {
        if (isPaused()) {
            return;
        }
        this.updateSelection(true, true, null);
    }

    @Override
    public void onClosed(ChangeEvent4 e) {
        if (isPaused()) {
            return;
        }
        this.repaint();
    }

    @Override
    public void onRemoved(ChangeEvent4 e) {
        if (isPaused()) {
            return;
        }
        FolderNode newPath = (FolderNode) e.getProperties().get(stringTable[3]);
        if (newPath == null) {
            return;
        }
        final ItemNode candidate = ((ExplorerModel) getTreeTableModel()).findNode(newPath, null);
        this.updateSelection(true, true, candidate);
    }

    @Override
    public void onMoved(ChangeEvent4 e) {
        if (isPaused()) {
            return;
        }
        FolderNode newPath = (FolderNode) e.getProperties().get(stringTable[3]);
        if (newPath == null) {
            return;
        }
        this.updateSelection(true, true, null);
    }

    @Override
    public void onCreated(ChangeEvent4 e) {
        if (isPaused()) {
            return;
        }
        this.repaint();
    }

    @Override
    public void onUpdated(ChangeEvent4 e) {
        if (isPaused()) {
            return;
        }
        FolderNode toSelect = (FolderNode) e.getProperties().get(stringTable[3]);
        ExplorerModel model = this.getExplorerModel();
        TreeSelectionModel sm = this.getTreeSelectionModel();
        this.refreshTree(controller.isPaused(), true, true);
        ItemNode candidate = model.findNode(toSelect, null);
        if (candidate != null) {
            TreeTableNode[] path = model.getPathToRoot(candidate);
            TreePath treePath = new TreePath(path);
            //expand the parent of the updated node
            TreeTableNode[] parentPath = model.getPathToRoot((ItemNode) candidate.getParent());
            expandPath(new TreePath(parentPath));
            //select tree Path
            sm.addSelectionPath(treePath);
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        selectedPath = e.getNewLeadSelectionPath();

        if (selectedPath == null) {
            selectedNode = null;
        } else {
            selectedNode = (ItemNode) selectedPath.getLastPathComponent();
            Exportable node = selectedNode.getEntry().getValue();
            if (node == null) {
                return;
            }
            this.setPaused(true);
            FolderNode folderNode = null;
            if (node instanceof FolderNode) {
                folderNode = (FolderNode) node;
            }
            ProjectRegistry.getInstance().setSelectedFolder(folderNode);
            this.setPaused(false);
        }
    }

    @Override
    public boolean matches(KeyEvent event) {
        if (searchBuffer == null) {
            AppLog.logger.error(stringTable[11]);
            return false;
        }
        if (searchActive && event.getID() == KeyEvent.KEY_PRESSED) {
            char c = event.getKeyChar();
            final int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.VK_ENTER) {
                this.toggleSearch();
                return true;
            }
            //deletion case
            if (keyCode == KeyEvent.VK_BACK_SPACE) {
                int len = searchBuffer.length();
                if (len > 0) {
                    searchBuffer.deleteCharAt(len - 1);
                }
            } else if (Character.isDefined(c)) {
                searchBuffer.append(c);
            }
            Document3 target = this.findSearchTarget();
            if (target != null) {
                target.search(searchBuffer.toString(), true, true);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDispose() {
        if ((ProjectRegistry.getInstance() != null)) {
            ProjectRegistry.getInstance().clearListeners();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        int cell = getModelColumn(e);
        if (e.getClickCount() > 1) {
            final String[] names = getExplorerModel().getColumnNames();
            String myCell = names[cell];
            if (stringTable[2].equalsIgnoreCase(myCell)) {
                this.toggleSearch();
                return;
            } else if (stringTable[1].equalsIgnoreCase(myCell)) {
                this.resetFilter();
                return;
            }
        } else if (searchActive) {
            this.toggleSearch();
        }
        super.mousePressed(e);
    }

    private void resetFilter() {
        Document3 target = this.findSearchTarget();
        if (target instanceof FolderNode f) {
            f.setFilterMode(0);
            this.revalidate();
            this.repaint();
        }
    }

    private void toggleSearch() {
        searchBuffer = new StringBuilder();
        searchActive = !searchActive;
        if (searchActive) {
            Document3 target = this.findSearchTarget();
            if (target == null) {
                return;
            }
            Context.getInstance().addFilter(this);
            this.setSelectionBackground(Colors.searchBackground);
            //start the caret blinking
            caretTask.run();
            //initialize search buffer
            searchBuffer.append(target.getSearchText());
        } else {
            this.setSelectionBackground(Colors.defaultBackground);
            Context.getInstance().removeFilter(this);
        }
    }

    private void blinkCaret() {
        if (this.getSelectionBackground().equals(Colors.defaultBackground)) {
            this.setSelectionBackground(Colors.blinkBackground);
        } else {
            this.setSelectionBackground(Colors.defaultBackground);
        }

        if (searchActive) {
            //schedule the next blink
            Scheduler.schedule(caretTask, 200_000_000L, 0L);
        } else {
            this.setSelectionBackground(Colors.defaultBackground);
        }
    }

    private Document3 findSearchTarget() {
        Exportable candidate = selectedNode == null ? null : selectedNode.getEntry().getValue();
        if (candidate == null) {
            return null;
        }
        if (candidate instanceof FolderNode) {
            return (FolderNode) candidate;
        }
        if (candidate instanceof ResourceItem) {
            return null;
        }
        return null;
    }

    private int getModelColumn(MouseEvent e) {
        return this.convertColumnIndexToModel(this.columnAtPoint(new Point(e.getX(), e.getY())));
    }

    public List<MenuEntry2> buildMenuItems(final ConfigMap asset) {
        final FolderNode container = (FolderNode) asset.get(stringTable[4]);
        final List<MenuEntry2> list = new ArrayList<>();
        if (container == null) {
            return list;
        }
        final Context webContext = container.getContext();
        final List<String> filterString = container.getFilteredNames();
        final List<Element2> templates = container.getTemplates();
        // true only when every template name is in the filter list
        boolean indexFiltered = false;
        for (Element2 t : templates) {
            if (!filterString.contains(t.getName())) {
                indexFiltered = false;
                break;
            }
            indexFiltered = true;
        }
        // only the first item created gets the flag
        boolean itemAdded = indexFiltered;
        if (!"".equals(container.getIndexName()) && !indexFiltered) {
            final String label = Messages.get(stringTable[10]);
            final Catalog webSchema = container.getCatalog();
            if (webSchema != null) {
                final Element2 element = webSchema.findElement(container.getIndexName());
                if (element != null) {
                    final Element2 index = element.getIndex();
                    final MenuItem item = new MenuItem(label, !itemAdded, stringTable[12], () -> webContext.applyTemplate(container, index, null));
                    item.highlight();
                    list.add(item);
                    list.add(new MenuSeparator());
                    itemAdded = true;
                }
            }
        }
        list.add(new MenuSeparator());
        for (final Element2 template : container.getTemplates()) {
            final String key = " " + template.getName();
            final String label = Messages.get(stringTable[14]) + key;
            final MenuItem item = new MenuItem(label, !itemAdded, stringTable[13], () -> webContext.applyTemplate(container, template, null));
            itemAdded = true;
            item.highlight();
            list.add(item);
        }
        list.add(new MenuSeparator());
        final List<MenuItem> commandItems = createCommandItems(container);
        if (commandItems != null) {
            for (MenuItem item : commandItems) {
                list.add(item);
            }
        }
        return list;
    }

    private static List<MenuItem> createCommandItems(final FolderNode container) {

        if (container == null) return null;
        final String[] templateCommands = AppConfig3.templateCommands;
        if (templateCommands == null) return null;

        final List<MenuItem> commands = new ArrayList<>(templateCommands.length);
        for (String t : templateCommands) {
            if (t.equals("")) {
                continue;
            }
            t = t.trim();
            final String label = stringTable[16] + t;
            String state = stringTable[5];
            if (t.equals(container.getView()) && !t.equals("")) {
                state = stringTable[9];
            }
            final String target = t;
            final MenuItem item = new MenuItem(label, state, () -> container.setView(target));
            item.setEnabled(container.hasAccess((byte) 2));
            commands.add(item);
        }
        return commands;
    }

    @Override
    protected Runnable createTask() {
        return () -> {

        };
    }

    private static volatile int[] changeTypeOrdinals;
    private static final String[] stringTable;
    static {
        String[] table = new String[17];
        int count = 0;
        String source = "Oc\u000e\u0000\u0004R\u0014Rb)\u001b\u000bN0N\u0006Zo\u0003\u0006\u0002H\u000fOc\u000e\u0000\u0004R\u0014Rb)\u001b\u000bN0N\u0006Zi\u0003\u0016\u0002H\u0006Zi\u0003\u0016\u0002H";
        int maxLength = source.length();
        int chunkLength = 15;
        int blobKey = 40;
        int position = -1;
        while (true) {
            position++;
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (blobKey ^ xorKey(index)));
            } while (++index < chars.length);
            table[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < maxLength) {
                // the character after a chunk holds the length of the next one
                chunkLength = source.charAt(position);
            } else if (blobKey == 40) {
                source = "N~\u001b\u0007\u000f\u000e+_m\u0018\u0006\u000eD<\u0008k\u001d\u000c\u000b\u000f>Iz\u000esd\u0004\u000c\\U!\u0007n\u0011\u0008\u000eB&\u0017cr\u0001\u000b\u0010DcDq\u001d\n\u0017\u0001:H=\u0007\u000c\u001dS-O3\u0006tx\u0015\u001b\u001fI\u001aN~\u001b\u0007\u000f\u000e+_m\u0018\u0006\u000eD<\u0008k\u001d\u000c\u000b~!I3\u0004\u0007\u001b\u0018fm\u0004\u0005\u0005\u0001:OxT\u0000\u0012E+_=\u0000\u000c\u0011Q\"Fi\u0011$tx\u0015\u001b\u001fInSd\u0004\u000c\u0018\u00019Ni\u001c\u0006\u0009UnF=\u0007\u000c\u001dS-O=\u0016\u001c\u001aG+U\u001bN~\u001b\u0007\u000f\u000e+_m\u0018\u0006\u000eD<\u0008i\u0011\u0004\u000cM/SxZ\u0019\u0012F\u001bN~\u001b\u0007\u000f\u000e+_m\u0018\u0006\u000eD<\u0008i\u0011\u0004\u000cM/SxZ\u0019\u0012F\u000efm\u0004\u0005\u0005\u0001:Bp\u0004\u0005\u001dU+'d|\u001a\u0007\u0013UnTx\u0000I\u0008I+\u0007n\u0011\u0008\u000eB&\u0007~\u001b\u0005\u0009L \u0007o\u0011\u0007\u0018D<BoNI\u0006qt\u0011\u001eF\u0001";
                maxLength = source.length();
                chunkLength = 23;
                blobKey = 51;
                position = -1;
            } else {
                break;
            }
        }
        stringTable = table;
        searchHint = stringTable[7];
        searchPrompt = stringTable[6];
        searchTitle = stringTable[8];
    }

    private static int xorKey(int index) {
        switch (index % 7) {
            case 0:
                return 20;
            case 1:
                return 46;
            case 2:
                return 71;
            case 3:
                return 90;
            case 4:
                return 79;
            case 5:
                return 18;
            default:
                return 125;
        }
    }


    @Override
    public void onModelEvent(ChangeEvent2 e) {
        ChangeType changeType = e.getType();
        switch (getChangeTypeOrdinals()[changeType.ordinal()]) {
            case 1 -> ActionDispatcher.dispatch(e, this, null, null);
            case 2 -> {
            }
            case 3, 4 -> {
            }
        }
    }

    static int[] getChangeTypeOrdinals () {
    	int[] is = changeTypeOrdinals;
    	if (is != null) return is;
    	is = new int[ChangeType.values().length];
    	
    	try {
    	is[ChangeType.HOVER_CHANGED.ordinal()] = 2;
    	} catch (NoSuchFieldError e) {}
    	try {
    	is[ChangeType.SELECTION_CHANGED.ordinal()] = 1;
    	} catch (NoSuchFieldError e) {}
    	try {
    	is[ChangeType.UNDEFINED.ordinal()] = 4;
    	} catch (NoSuchFieldError e) {}
    	try {
    	is[ChangeType.VIEW_CHANGED.ordinal()] = 3;
    	} catch (NoSuchFieldError e) {}
    	changeTypeOrdinals = is;
    	return is; }
}
