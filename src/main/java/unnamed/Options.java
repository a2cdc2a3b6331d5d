package unnamed;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * How a button-like control of a settings or tool row is made: label, tooltip, icon, per-state choices (icons or
 * texts), size, state, whether it is enabled, the kind of button, cursor, group and action. Also small helpers that
 * make such lists, actions and buttons.
 */
public class Options {
    protected final Messages label;
    protected final Messages tooltip;
    protected final String icon;
    protected final List<String> choices;
    protected final int size;
    protected final ComponentState state;
    protected final boolean enabled;
    protected final Class<? extends AbstractButton> type;
    protected final Cursor cursor;
    protected final String group;
    protected final Action action;

    public Options(Messages label, Messages tooltip, String icon, List<String> choices, int size, ComponentState state,
            boolean enabled, Class<? extends AbstractButton> type, Cursor cursor, String group, Action action) {
        this.label = label;
        this.tooltip = tooltip;
        this.icon = icon;
        this.choices = choices;
        this.size = size;
        this.state = state;
        this.enabled = enabled;
        this.type = type;
        this.cursor = cursor;
        this.group = group;
        this.action = action;
    }

    public Options(Messages label, Messages tooltip, String icon, int size, ComponentState state, boolean enabled,
            Class<? extends AbstractButton> type, Cursor cursor, String group, Action action) {
        this(label, tooltip, icon, null, size, state, enabled, type, cursor, group, action);
    }

    public Options(Messages label, Messages tooltip, String icon, int size, ComponentState state, boolean enabled,
            Class<? extends AbstractButton> type) {
        this(label, tooltip, icon, null, size, state, enabled, type, null, null, null);
    }

    public Options(Messages label, Messages tooltip, List<String> choices, int size, ComponentState state,
            boolean enabled, Class<? extends AbstractButton> type) {
        this(label, tooltip, null, choices, size, state, enabled, type, null, null, null);
    }

    public static List<String> listOf(String... items) {
        return Arrays.asList(items);
    }

    /** The two choices of a toggle: its icon when off and when on. */
    public static List<String> choices(String off, String on) {
        return Arrays.asList(off, on);
    }

    public static Action createAction(Runnable task) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                task.run();
            }
        };
    }

    /** A button running the action, with the label as its text and the tooltip (may be null). */
    public static JButton createButton(Messages label, Messages tooltip, Action action) {
        JButton button = new JButton(action);
        button.setText(label.toString());
        if (tooltip != null) {
            button.setToolTipText(tooltip.toString());
        }
        return button;
    }

    /** A toggle with the label, icons (off, on) from the class path scaled to size, action command and tooltip. */
    public static JToggleButton createToggle(Messages label, List<String> icons, String command, Messages tooltip,
            int size, boolean enabled) {
        JToggleButton toggle = new JToggleButton(label.toString(), loadIcon(icons.get(0), size));
        toggle.setSelectedIcon(loadIcon(icons.get(1), size));
        toggle.setActionCommand(command);
        toggle.setToolTipText(tooltip.toString());
        toggle.setEnabled(enabled);
        return toggle;
    }

    private static ImageIcon loadIcon(String name, int size) {
        URL url = name == null ? null : Options.class.getResource(name);
        if (url == null) {
            return null;
        }
        return new ImageIcon(new ImageIcon(url).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }
}
