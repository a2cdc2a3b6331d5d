package unnamed;

import java.awt.Component;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

/** A row of a property sheet that picks the value among given ones, each shown by its name (and its tip, if any). */
public class ChoiceItem3<T> extends Item3 {
    private final Supplier<T[]> values;
    private final Function<T, String> names;
    private final Function<T, String> tips;

    public ChoiceItem3(Messages title, CheckStep key, Handle handle, Supplier<T[]> values, Function<T, String> names,
            Function<T, String> tips) {
        super(title, key, handle);
        this.values = values;
        this.names = names;
        this.tips = tips;
    }

    @Override
    @SuppressWarnings("unchecked")
    public JComponent createComponent() {
        JComboBox<T> combo = new JComboBox<>(values.get());
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
                    boolean focus) {
                super.getListCellRendererComponent(list, value == null ? "" : names.apply((T) value), index, selected, focus);
                setToolTipText(value == null || tips == null ? null : tips.apply((T) value));
                return this;
            }
        });
        combo.addActionListener(a -> {
            if (combo.getSelectedItem() != null && !combo.getSelectedItem().equals(handle.getValue(key))) {
                write(combo.getSelectedItem());
            }
        });
        return observe(combo, () -> combo.setSelectedItem(handle.getValue(key)));
    }
}
