package unnamed;

import annotations.NotNull;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;

/**
 * Class for basic display classes
 * @param <T> value type
 */
abstract class ValueControl<T> implements Consumer<T>, Supplier<T> {
    private AtomicBoolean busy = new AtomicBoolean(false);

    private JComponent component;

    protected JComponent fallbackComponent;

    @NotNull
    protected final ControlContext context;

    final Observer observer = (o, arg) -> refreshState(null);

    protected final MouseListener mouseListener = new ControlMouseListener(this);

    protected boolean isBusy() {
        return busy.get();
    }
    protected void setBusy(boolean value) {
        busy.set(value);
    }

    public final Handle getHandler() {
        return context.getHandler();
    }

    protected ControlContext getContext() {
        return context;
    }

    protected ValueControl(@NotNull ControlContext context) {
        if (context == null) throw new IllegalArgumentException(strings[0]);
        this.context = context;
    }

    /**
     * Refreshing of the element state
     */
    @Deprecated
    protected void refreshState(StateCondition stateCondition) {
            String tooltip = getValueText();
            getComponent().setToolTipText(Checks.isNullOrEmpty(tooltip)?null: tooltip);
            getComponent().setEnabled(getAccess()==ComponentState.ENABLED);
    }

    /**
     * Return the component for display element. Created on demand refreshState(null)
     * @return - swing control
     */
    public JComponent getComponent() {
        if (component == null) {
            component = createComponent();
            HierarchyAttachmentListener l = new HierarchyAttachmentListener(this);
            component.addAncestorListener(l);
            component.addComponentListener(l);
            refreshState(null);
        }
        return component;
    }

    protected abstract JComponent createComponent();

    /**
     * Index formatting
     * @param i the index
     * @return string representing the index
     */
    String formatIndex(int i) {
        return strings[3] +i;
    }

    /**
     * Creates the options registry
     */
    protected ToolbarLayoutBuilder createOptions() {
    	return new ToolbarLayoutBuilder();
    }



    protected final CoordinateFormat getKind() {
        return context.getKind();
    }
    protected final CheckStep getModel() {
        return context.getModel();
    }

    @NotNull
    protected Messages getValueOrNone() {
        Messages v = getContext().getTitle();
        return Checks.isEmpty(v, false)
                ? Messages.NONE
                : v;
    }

    protected String getValueText() {
        Messages v = getContext().getDescription();
        return Checks.isEmpty(v, true)
                ? null
                : v.toString();
    }

    protected abstract void applyValue(T value);

    @Override
    public final void accept(T value) {
        commit(value);
    }

    /**
     * Apply new value
     * @param value New value
     */
    public final synchronized void commit(T value) {
        if (isBusy()) return;
        try {
            setBusy(true);
            applyValue(toValue(value));
        }
        finally {
            setBusy(false);
        }
    }

    @Override
    public final T get() {
        return fetchValue();
    }

    /**
     * Get typed value
     */
    protected abstract T fetchValue();

    /**
     * Read current value
     * @return Value
     */
    public abstract T readValue();

    /**
     * Get associated object value without conversion
     */
    protected final Object getRawValue() {
        return getHandler().getValue(getModel());
    }

    T toValue(T value) {
        return value;
    }
    Object toStorage(T value) {
        return value;
    }

    protected final void refresh() {
        write(readValue());
    }

    /**
     * Write value to the handler
     * @param value The value to write
     */
    protected final synchronized void write(T value) {
        if (isBusy()) return;
        try {
            setBusy(true);
            if (getKind().accepts(value)) {
                CheckStep model = getModel();
                Handle handler = getHandler();
                if (Checks.areEqual(handler.getValue(model), value)) {
                    return;
                }
                Object storage = toStorage(value);
                handler.setValue(getModel(), storage, true);
                return;
            }
            AppLog.logger.error(strings[2] + this.context.getModel() + strings[1] + getKind() + strings[4] + value);
        }
        catch (Exception | Error err) {
            AppLog.logger.error(AppLog.describe(err, strings[5] + this.context.getModel() + strings[10]));
        }
        finally {
            setBusy(false);
        }
    }

    protected ComponentState getAccess() {
        return context.getAccess();
    }

    protected void attachMouseListener(Component component) {
        component.removeMouseListener(mouseListener);
        component.addMouseListener(mouseListener);
    }

    protected final boolean showContextMenu(ControlMouseEvent e) {
        AppLog.logger.debug(strings[9]);
        List<ValueControl> c = e.getControls();
        List<MenuEntry2> list = new ArrayList<>();
        for (ValueControl m : c) {
            List<MenuEntry2> items = m.getSubItems();
            if (items != null) {
                list.addAll(items);
            }
        }
        if (list.isEmpty()) return false;
        new ContextMenu(list).show(e.getComponent(), e.getX(), e.getY());
        return true;
    }

	public List<MenuEntry2> getSubItems() {
        return new ArrayList<>(0);
    }

    /**
     * Copy raw value to clipboard
     */
    protected void copyToClipboard(int i) {
        Object o = getHandler().getValue(getModel());
        StringSelection ss = new StringSelection(String.format(strings[8], o));
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }

    /**
     * Paste raw value from clipboard
     * @return true on success
     */
    protected boolean pasteFromClipboard() {
        String data = (String) ClipboardAccess.getContents(DataFlavor.stringFlavor);
        boolean result = getHandler().setValue(getModel(), data, true);
        if (!result) AppLog.logger.error(strings[7]);
        return result;
    }
    private final static String[] strings;
    public final static String keyOne;
    public final static String keyTwo;
    // Decodes the string table from two encoded parts
    static {
    	String[] strs = new String[12];
    	int strsIndex = 0;

    	String s = "hl\u001d8M\u0010_[8\u0014jG\u0004S]#\u001fjL\u0005_M?M+\u0002\u0003UG8\u00082V@NFl\u0008.K\u0014\u001a@\"\u0009\u0009#\u000bjI\u0009TMl\u0004b)\u0014j";
        int clen = s.length();
        int len = 44;
        int i = -1;
        int seed = 72;
        boolean second = false;

        while (true) {
            i++;
            char[] chars = s.substring(i, i + len).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 4;
                        break;
                    case 2:
                        mask = 37;
                        break;
                    case 3:
                        mask = 2;
                        break;
                    case 4:
                        mask = 106;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 114;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (seed ^ mask));
                j++;
            } while (j < chars.length);
            strs[strsIndex++] = new String(chars).intern();
            if ((i += len) < clen) {
                len = s.charAt(i);
                continue;
            }
            if (second) {
                break;
            }
            second = true;
            s = "J\u000e`\u000f$\u0005/\u0002|myk\u0015`\u0013n&r$\u0010G\u000e5\u000bkmyk\u0015`\u0010}$caA\u0005r\u0000,\u0012j\u0018G\r)\u0017m\"vv\u0005`\u0013j5c$\u000f/\u0013/9vo\u0004.\u0002!\u0012!G\u000e.\u0013j5c$\u000c%\u0009zmxbA!G\u007f?xt\u00042\u0013vmr`\u00084\u0008}\u0006$\u0017!\u000bz(\u0007g\u000e.\u0013}\"{";
            clen = s.length();
            len = 3;
            i = -1;
            seed = 101;
        }

        strings = strs;
        keyOne = strings[11];
        keyTwo = strings[6];
    }
}
