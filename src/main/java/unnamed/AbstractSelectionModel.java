package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.swing.event.EventListenerList;

/**
 * The abstract model for the selection tree.
 */
public abstract class AbstractSelectionModel {

    private static String sessionKey = null;

    private static final String[] STRINGS;

    static {
        setSessionKey(null);
        String[] decoded = new String[7];
        int count = 0;
        // two packed blocks, each with its own key; every segment is followed by the length of the next one
        String packed = "\u0013&[\u0000\u001cU*6\"U_N\u000f30*\u0002@@G:sgC\u000b\u0009\u00199\u007fb\u000cW\u0008Y|,.X\u0000NPrm!\u0002\u001dNPrm!\u000c7\u000b/GE\u0002\u0014%:5\u0002\r\u000f\u0006|1(\u0002\u0008\u0001\u001193}\u0002\u000c\u001a\u0006|).G\u0012N\u001e9:7QE\u001a\u001d9\u007f#G\u0003\u000f\u00000+gX\n\u0001\u0018 \u001c&L\u000b\u0001\u0001|2\"P\u0002\u000bU(7\"\u0002\u0016\u000b\u00199<3K\n\u0000U5+\"OE$\u0011(\u0002\u0015\u001c\u001a;-&OE\r\u001a2+\"Z\u0011N\u00013\u007f4J\n\u0019U(7\"\u0002\u0013\u0007\u0010+\u007f";
        int packedLength = packed.length();
        char segmentLength = '4';
        int blockKey = 3;
        boolean lastBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
                switch (k % 7) {
                case 0:
                    mask = 92;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 33;
                    break;
                case 3:
                    mask = 102;
                    break;
                case 4:
                    mask = 109;
                    break;
                case 5:
                    mask = 118;
                    break;
                default:
                    mask = 95;
                    break;
                }
                chars[k] = (char) (chars[k] ^ (blockKey ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < packedLength) {
                segmentLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "n@,bocWRKEiM%'ec[PV`ti{[^Q%c,~P\u001dQ(b,gLRO%dx;\u001e\\V`sdr\u001e\u000ea`fbs\u001eMD'b,aWXR3'\u007f\u007fQJ\u00054oiz\u0005TQ%j\u007f";
            packedLength = packed.length();
            segmentLength = '\t';
            blockKey = 97;
            lastBlock = true;
            pos = -1;
        }
        STRINGS = decoded;
        label = STRINGS[4];
    }

    protected Context application;
    protected List<SelectionTreeItem> items = new ArrayList<>();
    // view state per layer
    protected Map<Config2, ViewState> viewStates = new HashMap<>();
    protected TabSource tool;
    protected ActivationState state = ActivationState.UNACTIVATED;
    private final EventListenerList listenerList = new EventListenerList();
    public static final String label;
    protected ActiveDocument activeView;

    protected AbstractSelectionModel() {
        resetState();
    }

    public List<SelectionTreeItem> getItems() {
        return items;
    }

    public ViewState getViewState(UserSession layer) {
        return viewStates.get(layer);
    }

    protected TabSource getTool() {
        return tool == null ? createDefaultTool() : tool;
    }

    public abstract TabSource createDefaultTool();

    public ActivationState getState() {
        return state;
    }

    /**
     * Resets the state and tries to complete initialization. If no application context is available yet,
     * the state is set so that initialization can be run again later.
     *
     * @return false only if interrupted while waiting for an initialization in progress
     */
    public synchronized boolean initialize() {
        if (state == ActivationState.IN_PROGRESS) {
            try {
                Thread.sleep(100L);
            }
            catch (InterruptedException ex) {
                AppLog.LOG.error(AppLog.describe(ex));
                return false;
            }
            return true;
        }
        state = ActivationState.IN_PROGRESS;
        resetState();
        application = Context.getCurrent();
        if (application == null) {
            state = ActivationState.NOAPPSTATE;
            return true;
        }
        registerListeners();
        state = ActivationState.READY;
        return true;
    }

    /**
     * Registers this model's listeners with the application context and the workspace.
     */
    public void registerListeners() {
        if (application == null) {
            return;
        }
        application.addListener(new SelectionContextListener(this));
        Workspace.getInstance().addListener(new SelectionWorkspaceListener(this));
    }

    public <T extends EventListener> void addListener(Class<T> t, T listener) {
        listenerList.add(t, listener);
    }

    public <T extends EventListener> void removeListener(Class<T> t, T listener) {
        listenerList.remove(t, listener);
    }

    public <T extends EventListener> EventListener[] getListeners(Class<T> t) {
        return listenerList.getListeners(t);
    }

    public List<SelectionTreeItem> getSelectedItems() {
        List<SelectionTreeItem> selected = new ArrayList<>();
        for (SelectionTreeItem item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    public boolean addItem(SelectionTreeItem newSelectionTreeObject) {
        SelectionTreeItem existing = findItem(newSelectionTreeObject.getKey());
        if (existing != null) {
            if (!existing.merge(newSelectionTreeObject)) {
                AppLog.LOG.error(STRINGS[2] + newSelectionTreeObject.getKey());
            }
            return changeItem(existing, ChangeType.MODIFY);
        }
        return changeItem(newSelectionTreeObject, ChangeType.ADD);
    }

    public boolean removeItem(ItemKey item) {
        SelectionTreeItem treeItem = findItem(item);
        if (treeItem == null) {
            return false;
        }
        fireEvent(treeItem, ChangeType.DELETE);
        return changeItem(treeItem, ChangeType.DELETE);
    }

    public boolean removeItem(SelectionTreeItem item) {
        if (item == null) {
            return false;
        }
        return changeItem(item, ChangeType.DELETE);
    }

    public boolean removeItems(List<? extends ItemKey> items) {
        String sessionKey = getSessionKey();
        boolean flag = sessionKey != null;
        boolean allGone = true;
        List<SelectionTreeItem> deleted = new ArrayList<>();
        for (ItemKey item : items) {
            SelectionTreeItem treeItem = findItem(item);
            if (treeItem != null) {
                deleted.add(treeItem);
                changeItem(treeItem, ChangeType.DELETE);
                if (!flag) {
                    continue;
                }
            }
            allGone = false;
        }
        fireEvents(deleted, ChangeType.DELETE);
        return allGone;
    }

    public boolean deleteItems(List<SelectionTreeItem> items) {
        fireEvents(items, ChangeType.DELETE);
        return true;
    }

    public void removeAllItems() {
        deleteItems(items);
    }

    public boolean addItem(SelectionTreeItem newSelectionTreeObject, boolean ignoreDisplayAttributes) {
        SelectionTreeItem existing = findItem(newSelectionTreeObject.getKey());
        if (existing == null) {
            existing = newSelectionTreeObject;
        }
        return changeItem(existing, ignoreDisplayAttributes ? ChangeType.WEAK_ADD : ChangeType.TOGGLE);
    }

    public abstract boolean setFeature(Feature ft);

    public List<Feature> getFeatures() {
        return toFeatures(getSelectedItems());
    }

    public static List<Feature> toFeatures(List<SelectionTreeItem> items) {
        List<Feature> features = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            Feature ft = items.get(i).getFeature();
            if (features.indexOf(ft) == -1) {
                features.add(ft);
            }
        }
        return features;
    }

    public static Iterator<SelectionTreeItem> iteratorOf(List<SelectionTreeItem> list) {
        return new SelectionItemIterator(list);
    }

    public static ListIterator<ItemKey> listIteratorOf(List<SelectionTreeItem> list) {
        return new ItemKeyIterator(list);
    }

    public void setSelectedAll(boolean selected) {
        setSelected(items, selected);
    }

    public void setSelected(List<SelectionTreeItem> items, boolean selected) {
        for (SelectionTreeItem item : items) {
            item.setSelected(selected);
        }
    }

    protected abstract void applyChange(SelectionTreeItem treeItem, ChangeEvent3 event);

    /**
     * Looks up the view for the given key and shows it.
     *
     * @param key key for the item to be opened.
     */
    protected void openDocument(String key) {
        if (application == null) {
            AppLog.LOG.error(STRINGS[3] + key);
            return;
        }
        ItemView view = application.getViewManager().findView(key);
        application.getViewManager().showView(view);
    }

    public static ConfigMap getStringProperty(Feature entity, String name) {
        String value = (String) entity.getAttribute(name);
        if (value == null) {
            value = "";
        }
        return ConfigReader.parse(value);
    }

    public void resetState() {
        state = ActivationState.UNACTIVATED;
    }

    public void clearItems() {
        items.clear();
    }

    public void reset() {
        resetState();
        application = null;
        clearItems();
    }

    public void updateLayerView(Config2 layer, Float zoomFactor, Float zoomAngle, boolean viewDetails) {
        String sessionKey = getSessionKey();
        boolean flag = sessionKey != null;
        Model module = layer != null ? layer.getModel() : null;
        ViewState viewParams = viewStates.get(layer);
        if (module == null) {
            AppLog.LOG.debug(STRINGS[1]);
            viewParams = new ViewState();
            if (flag) {
                OwnedObservable.setCache(new String[3]);
                viewParams.setZoom(zoomFactor, zoomAngle);
            }
        }
        else if (viewParams == null) {
            float scale = (float) module.getSettings().getScale();
            viewParams = new ViewState(new Range(zoomFactor, zoomAngle), scale);
            if (flag) {
                viewParams.setZoom(zoomFactor, zoomAngle);
            }
        }
        else {
            viewParams.setZoom(zoomFactor, zoomAngle);
        }
        viewStates.put(layer, viewParams);
        AppLog.LOG.debug(String.format(STRINGS[0], viewParams.getZoom().getX(),
                viewParams.getZoom().getY(), viewParams.getSize().getWidth(), viewParams.getSize().getHeight()));
        if (viewDetails) {
            setSelectedAll(true);
            applySelected();
        }
    }

    public void updateAllLayerViews(Float zoomFactor, Float zoomAngle, boolean viewDetails) {
        List<Config2> layerList = Workspace.getInstance().getAll(Config2.class);
        if (!Checks.isEmpty((Collection) layerList)) {
            for (Config2 layer : layerList) {
                updateLayerView(layer, zoomFactor, zoomAngle, false);
            }
        }
        if (viewDetails) {
            setSelectedAll(true);
            applySelected();
        }
    }

    public boolean isSelected(SelectionTreeItem node) {
        return getSelectedItems().indexOf(node) != -1;
    }

    public boolean containsItem(ItemKey item) {
        return findItem(item) != null;
    }

    public boolean isItemSelected(ItemKey item) {
        SelectionTreeItem treeItem = findItem(item);
        return treeItem != null && treeItem.isSelected();
    }

    public SelectionTreeItem findItem(ItemKey item) {
        if (item == null) {
            return null;
        }
        for (SelectionTreeItem displayItem : items) {
            if (item == (displayItem == null ? null : displayItem.getKey())) {
                return displayItem;
            }
        }
        return null;
    }

    public boolean applySelected() {
        return applyItems(getSelectedItems());
    }

    public abstract boolean applyItems(List<SelectionTreeItem> items);

    /**
     * Adds, modifies or removes the item according to the adjustment and applies the resulting state.
     *
     * @param item item to be changed.
     * @param adjustment kind of change.
     * @return the result of adding or removing the item; false if nothing was done.
     */
    protected boolean changeItem(SelectionTreeItem item, ChangeType adjustment) {
        String sessionKey = getSessionKey();
        boolean flag = sessionKey != null;
        if (item == null || items == null) {
            return false;
        }

        // first check for item in selection
        int index = items.indexOf(item);
        List<SelectionTreeItem> oldList = new ArrayList<>(items);
        if (index == -1) {
            return addInternal(item, adjustment, oldList);
        }

        // a toggle on an unselected item that is already present becomes a modification
        if (!item.isSelected() && adjustment == ChangeType.TOGGLE) {
            adjustment = ChangeType.MODIFY;
        }
        boolean allGone = true;
        if (adjustment == ChangeType.MODIFY || adjustment == ChangeType.ADD) {
            fireEvent(item, adjustment);
            allGone = true;
            if (flag) {
                allGone = removeInternal(item, adjustment, index, oldList);
            }
        }
        else {
            allGone = removeInternal(item, adjustment, index, oldList);
        }
        applyItemChange(item, oldList);
        return allGone;
    }

    private boolean addInternal(SelectionTreeItem item, ChangeType adjustment, List<SelectionTreeItem> oldList) {
        if (adjustment == ChangeType.WEAK_ADD || adjustment == ChangeType.TOGGLE || adjustment == ChangeType.ADD) {
            items.add(item);
            if (adjustment == ChangeType.WEAK_ADD) {
                return false;
            }
            oldList.add(item);
            item.markSelected(true, true);
            fireEvent(item, ChangeType.ADD);
            return applyItemChange(item, oldList);
        }
        return false;
    }

    public void setItems(List<SelectionTreeItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        fireEvents(items, ChangeType.MODIFY);
    }

    private boolean removeInternal(SelectionTreeItem item, ChangeType adjustment, int index,
            List<SelectionTreeItem> oldList) {
        if (adjustment == ChangeType.REMOVE || adjustment == ChangeType.DELETE || adjustment == ChangeType.TOGGLE) {
            items.remove(index);
            item.markSelected(false, true);
            if (adjustment == ChangeType.TOGGLE) {
                adjustment = ChangeType.REMOVE;
            }
            fireEvent(item, adjustment);
            applyItemChange(item, oldList);
            return true;
        }
        return false;
    }

    protected void fireEvent(SelectionTreeItem treeItem, ChangeType id) {
        fireEvents(Checks.listOf(new SelectionTreeItem[]{treeItem}), id);
    }

    public void fireEvents(List<? extends SelectionTreeItem> items, ChangeType id) {
        String sessionKey = getSessionKey();
        boolean flag = sessionKey != null;
        SelectionListener[] tabs = (SelectionListener[]) getListeners(SelectionListener.class);
        if (Checks.isEmptyArray(tabs)) {
            return;
        }
        PageItem event = new PageItem();
        event.getProperties().put(STRINGS[6], items);
        for (SelectionListener tab : tabs) {
            switch (id) {
            case MODIFY:
                tab.itemsModified(event);
                break;
            case ADD:
                tab.itemsAdded(event);
                if (flag) {
                    tab.itemsModified(event);
                }
                break;
            case REMOVE:
                tab.itemsRemoved(event);
                if (flag) {
                    tab.itemsRemoved(event);
                    tab.itemsAdded(event);
                    tab.itemsModified(event);
                }
                break;
            case DELETE:
                tab.itemsRemoved(event);
                if (flag) {
                    tab.itemsAdded(event);
                    tab.itemsModified(event);
                }
                break;
            default:
                break;
            }
        }
    }

    public boolean hasFeature(Feature entity) {
        return entity.getAttribute(getKey()) != null;
    }

    public List<SceneNode> getNodeList() {
        List<SceneNode> selectedNodes = new LinkedList<>();
        if (application == null) {
            return selectedNodes;
        }
        for (FlagUtil view : application.getAllViews()) {
            if (view instanceof CameraView3D) {
                selectedNodes.add(view.getNode());
            }
        }
        return selectedNodes;
    }

    protected boolean applyNodes(List<SelectionTreeItem> items) {
        return applyNodesTo(getNodeList(), items);
    }

    /**
     * Applies the state of the items to the given nodes. The default implementation only requests a repaint.
     *
     * @param items - A list of the items to alter.
     * @return the result of the repaint request.
     */
    protected boolean applyNodesTo(Iterable<SceneNode> nodes, List<SelectionTreeItem> items) {
        return Workspace.getInstance().requestRepaint();
    }

    /**
     * Applies the state of the items to all valid POV views.
     *
     * @param items - A list of the items to alter.
     * @return false if there is no application context or a view could not be updated.
     */
    public boolean applyViews(List<SelectionTreeItem> items) {
        String sessionKey = getSessionKey();
        boolean flag = sessionKey != null;
        if (application == null) {
            return false;
        }
        List<FlagUtil> viewList = application.getViews(ViewType.POV);
        List<ActiveDocument> viewsToAlter = new ArrayList<>();
        for (FlagUtil v : viewList) {
            if (v instanceof ActiveDocument && (v.isValid() || flag)) {
                viewsToAlter.add((ActiveDocument) v);
            }
        }
        return applyViewsTo(viewsToAlter, items);
    }

    protected boolean applyViewsTo(Iterable<ActiveDocument> viewList, List<SelectionTreeItem> items) {
        boolean success = true;
        // an active view takes the place of the given views
        if (activeView != null) {
            List<ActiveDocument> toSet = new ArrayList<>();
            toSet.add(activeView);
            viewList = toSet;
        }
        for (ActiveDocument view : viewList) {
            success &= applyView(view, false);
        }
        return success;
    }

    /**
     * Applies the current state to the view.
     *
     * @param view - The view to update.
     * @return true if all goes well.
     */
    protected abstract boolean applyView(ActiveDocument view, boolean core);

    /**
     * Updates all nodes and views for the items in the list by calling {@link #applyNodes(List)} and
     * {@link #applyViews(List)}.
     *
     * @param items List of tree items to alter the state of.
     * @return true if both succeeded
     */
    public boolean applyNodesAndViews(List<SelectionTreeItem> items) {
        boolean nodes = applyNodes(items);
        boolean display = applyViews(items);
        return display && nodes;
    }

    public boolean applySelection() {
        return applyNodesAndViews(getSelectedItems());
    }

    public boolean applyItemChange(SelectionTreeItem item, List<SelectionTreeItem> oldList) {
        return applyNodesAndViews(oldList);
    }

    public boolean anyMatches(Bounds key, UserSession controller, List<SelectionTreeItem> items) {
        return items != null ? items.stream().anyMatch(entity -> entity.matches(key, controller)) : false;
    }

    public String getDisplayName() {
        return STRINGS[4];
    }

    public String getShortName() {
        return STRINGS[4];
    }

    public String getHelpText() {
        return STRINGS[5];
    }

    /**
     * @return the distance used when looking for elements near the items.
     */
    public float getHitRadius() {
        return 250.0f;
    }

    public Set<Element2> findNearby(List<SelectionTreeItem> excluded) {
        return findNearbyWithin(excluded, getHitRadius());
    }

    public Set<Element2> findNearbyWithin(List<SelectionTreeItem> excludeSet, float hitDistance) {
        Set<Element2> elements = Workspace.getInstance().getElements(false);
        Set<Element2> allNearbys = new HashSet<>();
        if (excludeSet == null) {
            excludeSet = getSelectedItems();
        }
        for (SelectionTreeItem item : excludeSet) {
            Set<Element2> nearbys = filterNearby(item.getFeature(), elements, hitDistance);
            allNearbys.addAll(nearbys);
            // each element is reported only once
            elements.removeAll(nearbys);
        }
        return allNearbys;
    }

    public void setActiveView(ActiveDocument activeView) {
        this.activeView = activeView;
    }

    public ActiveDocument getActiveView() {
        return activeView;
    }

    public Set<Element2> findNearbyAll() {
        return findNearbyWithin(null, getHitRadius());
    }

    private Set<Element2> filterNearby(Feature feature, Set<Element2> filterElements, float hitDistance) {
        Set<Element2> found = new HashSet<>();
        for (Element2 element : filterElements) {
            if (element.isNear(feature, hitDistance)) {
                found.add(element);
            }
        }
        return found;
    }

    public abstract String getKey();

    public List<ItemKey> getItemKeys() {
        List<ItemKey> keys = new ArrayList<>(getSelectedItems().size());
        for (SelectionTreeItem item : getSelectedItems()) {
            keys.add(item.getKey());
        }
        return keys;
    }

    public static void setSessionKey(String sessionKey) {
        AbstractSelectionModel.sessionKey = sessionKey;
    }

    public static String getSessionKey() {
        return sessionKey;
    }
}
