package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

public class ListControl<T> extends ValueControl<IndexedList<T>>
        implements Handle, ListCellRenderer<T> {
    private final CoordinateFormat kind;
    private AbstractListModel<T> listModel = new ListControlModel(this);

    private final List<ValueControl<T>> itemControls;

    protected ListControl(ControlContext context) {
        super(context);
        if (context.getKind() != CoordinateFormat.GENERIC_LIST)
            throw new IllegalArgumentException(strings5[2]);
        CheckStep model = context.getModel();
        if (!(model instanceof ListCheckStep))
            throw new IllegalArgumentException(strings5[1]);
        kind = getListType().getElementKind();
        itemControls = new ArrayList<>();
    }

    @Override
    public String getLabel() {
        return strings5[3];
    }

    private ListCheckStep getListType() {
        return (ListCheckStep) this.getModel();
    }

    @Override
    protected JComponent createComponent() {
        JList<T> list = new JList<>(listModel);
        list.setCellRenderer(this);
        list.setMinimumSize(new Dimension(0,0));
        list.setMaximumSize(new Dimension(Integer.MAX_VALUE, 150));

        IndexedList<T> fk = fetchValue();
        ListCheckStep lt = getListType();
        itemControls.clear();
        for (int i = 0; i< fk.size(); i++) {

            T value = fk.get(i);
            T copy = value;
            String index = String.valueOf(i);

            ItemHandle component = lt.getAccess(getHandler(), i)
                    ==ComponentState.READ_ONLY
                    ? ReadOnlyHandle.create(kind
                            ,lt.getItem(i)
                            ,v -> copy
                            )
                    : Handle.create(kind
                            , lt.getItem(i)
                            , toStorage -> copy
                            , (v, o) -> {
                                AppLog.logger.info(strings5[0] + index);
                                return true;
                            }
                            , (dep) -> ComponentState.ENABLED);

            ValueControl<T> control = new Item3(Messages.NONE, component,this)
                    .createControl();
            itemControls.add(control);
        }

        list.setSelectedIndex(fk.getSelectedIndex());
        JScrollPane pane = new JScrollPane(list);

        pane.setBorder(BorderFactory.createTitledBorder(
                getValueOrNone().toString()));
        return pane;
    }

    @Override
    public IndexedList<T> readValue() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected IndexedList<T> fetchValue() {
        return (IndexedList<T>) super.getRawValue();
    }

    @Override
    public Component getListCellRendererComponent(
            JList<? extends T> list,
            T value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
        ValueControl<T> vc = itemControls.get(index);
        JComponent component = vc.getComponent();
        if (isSelected)
            component.setBorder(
                    BorderFactory.createLineBorder(Color.ORANGE, 1));
        else
            component.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        return component;
    }

    @Override
    protected void applyValue(IndexedList<T> value) {
    }

    @Override
    public Stream<CheckStep> getInputs() {
        return Stream.of();
    }
	
	private final static String strings5[];
    // Decodes the string table from two encoded parts
    static {
    	String[] strs = new String[4];
    	int strsIndex = 0;

    	String s = "7Bl~_\u0018Z\u001eF?o\u001b\u0018Z[Bxd\u0010\u0003K\u001f\u0011?%/Cz*\u0014\u0014W[Dy*\u001eQB\u0012Xk*\u0017\u001eB\u001fX?d\u0010QB\u0012Xk*\u0016\u0005K\u0016X";
        int clen = s.length();
        int len = 24;
        int i = -1;
        int seed = 114;
        boolean second = false;

        while (true) {
            i++;
            char[] chars = s.substring(i, i + len).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 120;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 92;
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
            s = "l\u00009iP[\u001eLH?&RF\u001fW\u0004|'YW\u0009KH=iP[\u001eL\u0004t\u0001/=";
            clen = s.length();
            len = 29;
            i = -1;
            seed = 49;
        }

    	strings5 = strs;
    }
}
