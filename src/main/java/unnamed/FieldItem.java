package unnamed;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * A row of a text (an item's name, creator, date) in a text component as its field says, editable when the field's
 * state allows: Enter or leaving the field hands the text to the model. Options of a mode (how the name is shown)
 * add their buttons after the text.
 */
public class FieldItem extends Item3 {
    private final Field2 field;
    private final CheckStep modeKey;
    private final Options modeOptions;

    public FieldItem(Messages title, CheckStep key, CheckStep modeKey, Handle handle, ToolbarLayoutBuilder layout,
            Field2 field, Options modeOptions) {
        super(title, key, handle, layout);
        this.field = field;
        this.modeKey = modeKey;
        this.modeOptions = modeOptions;
    }

    public FieldItem(Messages title, CheckStep key, Handle handle, Field2 field, ToolbarLayoutBuilder layout) {
        this(title, key, null, handle, layout, field, null);
    }

    @Override
    public JComponent createComponent() {
        JTextComponent text;
        try {
            text = field.type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        text.setEditable(field.editable && field.state == ComponentState.ENABLED);
        text.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                if (text.isEditable() && !text.getText().equals(String.valueOf(handle.getValue(key)))) {
                    write(text.getText());
                }
            }
        });
        if (text instanceof javax.swing.JTextField line) {
            line.setColumns(field.columns);
            line.addActionListener(e -> write(line.getText()));
        }
        Runnable show = () -> {
            Object value = handle.getValue(key);
            text.setText(value == null ? "" : value.toString());
        };
        show.run();
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(text, BorderLayout.CENTER);
        if (modeOptions != null) {
            panel.add(new ButtonItem(title, modeKey, handle, modeOptions, layout).createComponent(), BorderLayout.EAST);
        }
        panel.setVisible(field.state != ComponentState.HIDDEN);
        handle.addObserver(key, (o, arg) -> javax.swing.SwingUtilities.invokeLater(show));
        return panel;
    }
}
