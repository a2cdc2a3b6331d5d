package unnamed;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A row of buttons made as its options say: a switch (a check box: the value is on or off), or one button for each
 * choice (toggle buttons: the value is the index of the choice picked). A click hands the value to the model, then
 * runs the options' action.
 */
public class ButtonItem extends Item3 {
    private final Options options;

    public ButtonItem(Messages title, CheckStep key, Handle handle, Options options, ToolbarLayoutBuilder layout) {
        super(title, key, handle, layout);
        this.options = options;
    }

    @Override
    public JComponent createComponent() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        List<String> choices = options.choices != null ? options.choices
                : List.of(options.label != null ? options.label.toString() : "");
        ButtonGroup group = new ButtonGroup();
        Runnable show = () -> {
        };
        for (int i = 0; i < choices.size(); i++) {
            AbstractButton button;
            try {
                button = options.type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            button.setText(choices.get(i));
            if (options.tooltip != null && !options.tooltip.toString().isEmpty()) {
                button.setToolTipText(options.tooltip.toString());
            }
            int index = i;
            if (button instanceof JCheckBox box) {
                button.addActionListener(e -> write(box.isSelected()));
                show = () -> box.setSelected(Boolean.TRUE.equals(handle.getValue(key)));
            } else {
                if (button instanceof JToggleButton) {
                    group.add(button);
                }
                button.addActionListener(e -> write(index));
            }
            javax.swing.Action action = options instanceof ButtonFactory factory ? factory.getAction() : options.action;
            if (action != null) {
                button.addActionListener(action);
            }
            panel.add(button);
        }
        if (group.getButtonCount() > 0) {
            show = () -> {
                Object value = handle.getValue(key);
                int picked = value instanceof Number n ? n.intValue() : choices.indexOf(String.valueOf(value));
                group.clearSelection();
                for (java.util.Enumeration<AbstractButton> b = group.getElements(); b.hasMoreElements(); picked--) {
                    b.nextElement().setSelected(picked == 0);
                }
            };
        }
        panel.setVisible(options.state != ComponentState.HIDDEN);
        return observe(panel, show);
    }
}
