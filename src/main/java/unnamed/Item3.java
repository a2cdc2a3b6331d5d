package unnamed;

import java.awt.BorderLayout;
import java.nio.file.Path;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * A row of a property sheet: the value under one key of a model, shown by its kind (a switch, a choice of the
 * value's enum, a file with its chooser, a number or a text), written back through the model when edited, and
 * shown again when the model tells the key's observers of a change.
 */
public class Item3 extends Node3 {
    protected final CheckStep key;
    protected final Handle handle;
    protected final ToolbarLayoutBuilder layout;

    public Item3(Messages title, CheckStep key, Handle handle, ToolbarLayoutBuilder layout) {
        super(title);
        this.key = key;
        this.handle = handle;
        this.layout = layout;
    }

    public Item3(Messages title, CheckStep key, Handle handle) {
        this(title, key, handle, null);
    }

    public CheckStep getKey() {
        return key;
    }

    public Handle getHandle() {
        return handle;
    }

    /** The editor of the value; the model's state of the key enables it or makes it read-only. */
    public JComponent createComponent() {
        Object value = handle.getValue(key);
        ComponentState state = handle.getStatus(key, value);
        JComponent editor;
        Runnable show;
        if (value instanceof Boolean || key.getFormat() == CoordinateFormat.BOOLEAN) {
            JCheckBox box = new JCheckBox();
            box.addActionListener(e -> write(box.isSelected()));
            show = () -> box.setSelected(Boolean.TRUE.equals(handle.getValue(key)));
            editor = box;
        } else if (value instanceof Enum<?> e) {
            JComboBox<Object> combo = new JComboBox<>(e.getDeclaringClass().getEnumConstants());
            combo.addActionListener(a -> write(combo.getSelectedItem()));
            show = () -> combo.setSelectedItem(handle.getValue(key));
            editor = combo;
        } else if (key.getFormat() == CoordinateFormat.PATH) {
            JTextField field = new JTextField(30);
            field.addActionListener(a -> write(Path.of(field.getText())));
            JButton browse = new JButton("...");
            browse.addActionListener(a -> {
                JFileChooser chooser = new JFileChooser(field.getText());
                if (chooser.showOpenDialog(browse) == JFileChooser.APPROVE_OPTION) {
                    field.setText(chooser.getSelectedFile().getPath());
                    write(chooser.getSelectedFile().toPath());
                }
            });
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(field, BorderLayout.CENTER);
            panel.add(browse, BorderLayout.EAST);
            show = () -> setText(field, handle.getValue(key));
            editor = panel;
        } else if (value instanceof Number) {
            JTextField field = new JTextField(10);
            // a text that is no number is refused: the field shows the value kept
            field.addActionListener(a -> {
                Double number = parse(field.getText());
                if (number != null) {
                    write(number);
                } else {
                    setText(field, handle.getValue(key));
                }
            });
            show = () -> setText(field, handle.getValue(key));
            editor = field;
        } else {
            JTextArea area = new JTextArea(1, 30);
            area.setLineWrap(true);
            area.setWrapStyleWord(true);
            area.addFocusListener(new java.awt.event.FocusAdapter() {
                @Override
                public void focusLost(java.awt.event.FocusEvent e) {
                    if (!area.getText().equals(String.valueOf(handle.getValue(key)))) {
                        write(area.getText());
                    }
                }
            });
            show = () -> setText(area, handle.getValue(key));
            editor = area;
        }
        show.run();
        editor.setVisible(state != ComponentState.HIDDEN);
        return observe(editor, show);
    }

    /** Shows the value again, and enables the editor by the model's state of the key, at once and on each change. */
    protected JComponent observe(JComponent editor, Runnable show) {
        Runnable update = () -> {
            show.run();
            ComponentUtil.setEnabledRecursively(editor, handle.getStatus(key, handle.getValue(key)) == ComponentState.ENABLED);
        };
        update.run();
        Observer observer = (o, arg) -> {
            if (SwingUtilities.isEventDispatchThread()) {
                update.run();
            } else {
                SwingUtilities.invokeLater(update);
            }
        };
        handle.addObserver(key, observer);
        return editor;
    }

    /** Hands an edited value to the model. */
    protected void write(Object value) {
        handle.updateOnChange(key, value, false);
    }

    private static Double parse(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void setText(JTextComponent field, Object value) {
        String text = value == null ? "" : value.toString();
        if (!field.getText().equals(text)) {
            field.setText(text);
        }
    }

    /** A row of one value of a list (the item's own model); the list's model is not written through it. */
    public Item3(Messages title, ItemHandle item, Handle list) {
        this(title, item.getKey(), item);
    }

    /** This row's editor as a property editor of the value. */
    @SuppressWarnings("unchecked")
    public <T> ValueControl<T> createControl() {
        return new ValueControl<T>(new ControlContext(handle, key, title, null)) {
            @Override
            protected JComponent createComponent() {
                return Item3.this.createComponent();
            }

            @Override
            protected void applyValue(T value) {
                handle.notifyObservers(key, value);
            }

            @Override
            protected T fetchValue() {
                return (T) getRawValue();
            }

            @Override
            public T readValue() {
                return fetchValue();
            }
        };
    }
}
