package unnamed;

import java.awt.Toolkit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * The settings page of a model (the objects tab of the view settings): a row per key of the model, a check box for
 * a switch and a field for a number. An edit goes into the model, and the rows show the model again (a switch may
 * enable other rows, the model may refuse a value).
 */
public final class ObjectPanelFactory {
    private ObjectPanelFactory() {
    }

    /** The page of the model; null when the model has no keys. */
    public static JComponent create(Handle model) {
        List<CheckStep> keys = model.getKeys().toList();
        if (keys.isEmpty()) {
            return null;
        }
        JPanel panel = new JPanel(new MigLayout("", "[][grow,fill]"));
        Map<CheckStep, JComponent> editors = new LinkedHashMap<>();
        Runnable refresh = () -> editors.forEach((key, editor) -> show(model, key, editor));
        for (CheckStep key : keys) {
            JComponent editor;
            if (model.getValue(key) instanceof Boolean) {
                JCheckBox box = new JCheckBox();
                box.addActionListener(e -> {
                    model.setValue(key, box.isSelected(), false);
                    refresh.run();
                });
                editor = box;
            } else {
                JTextField field = new JTextField(8);
                field.addActionListener(e -> {
                    try {
                        model.setValue(key, Double.valueOf(field.getText().trim()), false);
                    } catch (NumberFormatException ex) {
                        Toolkit.getDefaultToolkit().beep();
                    }
                    refresh.run();
                });
                editor = field;
            }
            editors.put(key, editor);
            String name = key.name().replace('_', ' ').toLowerCase(Locale.ROOT);
            panel.add(new JLabel(Messages.get(Character.toUpperCase(name.charAt(0)) + name.substring(1))));
            panel.add(editor, "wrap");
        }
        refresh.run();
        return panel;
    }

    private static void show(Handle model, CheckStep key, JComponent editor) {
        Object value = model.getValue(key);
        if (editor instanceof JCheckBox box) {
            box.setSelected(Boolean.TRUE.equals(value));
        } else {
            ((JTextField) editor).setText(value instanceof Number n ? String.valueOf(n.doubleValue()) : String.valueOf(value));
        }
        editor.setEnabled(model.getEnabledState(key, null) != EnabledState.DISABLED);
    }
}
