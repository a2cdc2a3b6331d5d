package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Property editors: a value edited in place is written to its model only when of the key's kind; a value given to
 * the editor is shown in it. */
class PropertyEditorTest {
    enum Keys implements CheckStep { NAME }

    @Test
    void editedValueIsAppliedOnlyWhenOfTheKeysKind() {
        Map<CheckStep, Object> values = new HashMap<>();
        Handle model = new Handle() {
            @Override
            public Object getValue(CheckStep key) {
                return values.get(key);
            }

            @Override
            public boolean setValue(CheckStep key, Object value, boolean internalCall) {
                values.put(key, value);
                return true;
            }
        };
        ValueControl<Object> editor = new ValueControl<>(new ControlContext(model, Keys.NAME,
                new Messages(null, "Name"), new Messages(null, "Name of the scan"))) {
            @Override
            protected JComponent createComponent() {
                JTextField field = new JTextField();
                field.addActionListener(e -> refresh());
                return field;
            }

            @Override
            protected void applyValue(Object value) {
                ((JTextField) getComponent()).setText(String.valueOf(value));
            }

            @Override
            protected Object fetchValue() {
                return getRawValue();
            }

            @Override
            public Object readValue() {
                return ((JTextField) getComponent()).getText();
            }
        };
        JTextField field = (JTextField) editor.getComponent();
        assertEquals("Name of the scan", field.getToolTipText());
        field.setText("Hall 2");
        field.postActionEvent();
        assertEquals("Hall 2", editor.get());
        editor.accept(42);
        assertEquals("42", field.getText());
        editor.write(42); // a number is no text: not written
        assertEquals("Hall 2", values.get(Keys.NAME));
        assertFalse(editor.isBusy());
    }
}
