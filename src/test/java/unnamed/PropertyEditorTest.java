package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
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

    /** A list of names whose first item may be edited and whose second is read-only. */
    enum Names implements ListCheckStep {
        LIST, ITEM;

        @Override
        public CoordinateFormat getElementKind() {
            return CoordinateFormat.STRING_LOG;
        }

        @Override
        public CheckStep getItem(int index) {
            return ITEM;
        }

        @Override
        public ComponentState getAccess(Handle model, int index) {
            return index == 0 ? ComponentState.ENABLED : ComponentState.READ_ONLY;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void listValuedParameterShowsAnEditorPerItem() {
        IndexedList<String> names = new IndexedList<>(java.util.List.of("Hall 1", "Hall 2"), 1);
        Handle model = new Handle() {
            @Override
            public Object getValue(CheckStep key) {
                return key == Names.LIST ? names : null;
            }
        };
        ListControl<String> control = new ListControl<>(new ControlContext(model, Names.LIST,
                new Messages(null, "Halls"), null));
        JList<String> list = (JList<String>) ((JScrollPane) control.getComponent()).getViewport().getView();
        assertEquals(2, list.getModel().getSize());
        assertEquals(1, list.getSelectedIndex());
        JTextArea first = (JTextArea) control.getListCellRendererComponent(list, "Hall 1", 0, false, false);
        JTextArea second = (JTextArea) control.getListCellRendererComponent(list, "Hall 2", 1, true, false);
        assertEquals("Hall 1", first.getText());
        assertTrue(first.isEnabled());
        assertFalse(second.isEnabled());
    }
}
