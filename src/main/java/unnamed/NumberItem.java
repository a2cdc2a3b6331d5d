package unnamed;

import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A row of a number (a magnitude in the key's unit): the field shows the number, and Enter hands the number typed
 * to the model; text that is no number beeps and shows the model's value again.
 */
public class NumberItem extends Item3 {
    public NumberItem(Messages title, CheckStep key, Handle handle, ToolbarLayoutBuilder layout) {
        super(title, key, handle, layout);
    }

    @Override
    public JComponent createComponent() {
        JTextField field = new JTextField(8);
        Runnable show = () -> field.setText(handle.getValue(key) instanceof Number n ? String.valueOf(n.doubleValue())
                : String.valueOf(handle.getValue(key)));
        field.addActionListener(e -> {
            try {
                write(Double.valueOf(field.getText().trim()));
            } catch (NumberFormatException ex) {
                Toolkit.getDefaultToolkit().beep();
            }
            show.run();
        });
        field.setVisible(handle.getStatus(key, handle.getValue(key)) != ComponentState.HIDDEN);
        return observe(field, show);
    }
}
