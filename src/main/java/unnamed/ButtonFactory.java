package unnamed;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/**
 * Makes the program's buttons: icons per state (normal, selected, disabled, rollover) from the class path, text,
 * action command, action and tooltip. An instance describes one button of a toolbar or settings row, which
 * {@link #build()} makes; its text, icon, tooltip, action and state can still be changed before that.
 */
public class ButtonFactory extends Options {
    private static final Map<Window, Map<String, ButtonGroup>> GROUPS = new WeakHashMap<>();

    public EnabledState enabledState;
    private String text;
    private Integer iconSize;
    private Messages toolTip;
    private Messages iconName;
    private Action currentAction;
    private String groupName;

    public ButtonFactory(Messages label, Messages tooltip, String icon, List<String> choices, int size,
            ComponentState state, boolean enabled, Class<? extends AbstractButton> type, Cursor cursor, String group,
            Action action) {
        super(label, tooltip, icon, choices, size, state, enabled, type, cursor, group, action);
        this.enabledState = state;
    }

    /** As above, with the icon for the selected state given by name instead of a list of choices. */
    public ButtonFactory(Messages label, Messages tooltip, String icon, String selectedIcon, int size,
            ComponentState state, boolean enabled, Class<? extends AbstractButton> type, Cursor cursor, String group,
            Action action) {
        this(label, tooltip, icon, selectedIcon == null ? null : Arrays.asList(icon, selectedIcon), size, state,
                enabled, type, cursor, group, action);
    }

    public ButtonFactory(Messages label, Messages tooltip, String icon, int size, ComponentState state,
            boolean enabled, Class<? extends AbstractButton> type, Cursor cursor, String group, Action action) {
        this(label, tooltip, icon, (List<String>) null, size, state, enabled, type, cursor, group, action);
    }

    public ButtonFactory(Messages label, Messages tooltip, String icon, int size, ComponentState state,
            boolean enabled, Class<? extends AbstractButton> type) {
        this(label, tooltip, icon, (List<String>) null, size, state, enabled, type, null, null, null);
    }

    public ButtonFactory(Messages label, Messages tooltip, List<String> choices, int size, ComponentState state,
            boolean enabled, Class<? extends AbstractButton> type) {
        this(label, tooltip, null, choices, size, state, enabled, type, null, null, null);
    }

    public ButtonFactory withGroup(String group) {
        groupName = group;
        return this;
    }

    public ButtonFactory withAction(Action action) {
        currentAction = action;
        return this;
    }

    public void setAction(Action action) {
        currentAction = action;
    }

    public Action getAction() {
        return currentAction != null ? currentAction : action;
    }

    public ButtonFactory setText(String text) {
        this.text = text;
        return this;
    }

    public ButtonFactory setIconSize(Integer size) {
        iconSize = size;
        return this;
    }

    public ButtonFactory setToolTip(Messages tooltip) {
        toolTip = tooltip;
        return this;
    }

    public ButtonFactory setIcon(Messages icon) {
        iconName = icon;
        return this;
    }

    /** The button this describes, in its state (a hidden one is made invisible). */
    public AbstractButton build() {
        AbstractButton b = newButton();
        Action a = getAction();
        if (a != null) {
            b.setAction(a);
        }
        b.setText(text != null ? text : label == null ? "" : label.toString());
        Messages tip = toolTip != null ? toolTip : tooltip;
        if (tip != null && !tip.toString().isEmpty()) {
            b.setToolTipText(tip.toString());
        }
        int s = iconSize != null ? iconSize : size;
        String iconPath = iconName != null ? iconName.toString() : icon;
        if (iconPath != null && !iconPath.isEmpty()) {
            b.setIcon(loadIcon("", iconPath, s));
        }
        if (choices != null) {
            applyChoices(b, s);
        }
        b.setEnabled(enabled && enabledState == ComponentState.ENABLED);
        b.setVisible(enabledState != ComponentState.HIDDEN);
        if (cursor != null) {
            b.setCursor(cursor);
        }
        String g = groupName != null ? groupName : group;
        if (g != null) {
            b.addHierarchyListener(e -> {
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
                    joinGroup(b, g);
                }
            });
        }
        return b;
    }

    public AbstractButton createComponent() {
        return build();
    }

    /** Puts the button in the named group of its window while it is shown there, and in none otherwise. */
    private static void joinGroup(AbstractButton b, String name) {
        for (Map<String, ButtonGroup> m : GROUPS.values()) {
            ButtonGroup bg = m.get(name);
            if (bg != null) {
                bg.remove(b);
            }
        }
        Window w = b.isDisplayable() ? SwingUtilities.getWindowAncestor(b) : null;
        if (w != null) {
            GROUPS.computeIfAbsent(w, k -> new HashMap<>()).computeIfAbsent(name, k -> new ButtonGroup()).add(b);
        }
    }

    /** A menu entry with this button's text and icon that runs the given action. */
    public JMenuItem createMenuItem(Action action) {
        JMenuItem item = new JMenuItem(action);
        item.setText(text != null ? text : label == null ? "" : label.toString());
        String iconPath = iconName != null ? iconName.toString() : icon;
        if (iconPath == null && choices != null && !choices.isEmpty()) {
            iconPath = choices.get(0);
        }
        item.setIcon(loadIcon("", iconPath, 16));
        Messages tip = toolTip != null ? toolTip : tooltip;
        if (tip != null && !tip.toString().isEmpty()) {
            item.setToolTipText(tip.toString());
        }
        return item;
    }

    private AbstractButton newButton() {
        if (type == null) {
            return new JButton();
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            AppLog.logger.error(AppLog.describe(e));
            return new JButton();
        }
    }

    /** Each choice is an icon for its state when one is found by that name, else the tooltip of that state. */
    private void applyChoices(AbstractButton b, int s) {
        String[] tips = new String[2];
        for (int i = 0; i < choices.size(); i++) {
            Icon ic = loadIcon("", choices.get(i), s);
            if (ic != null) {
                setStateIcon(b, i, ic);
            } else if (i < 2) {
                tips[i] = choices.get(i);
            }
        }
        if (tips[0] != null || tips[1] != null) {
            b.setToolTipText(b.isSelected() ? tips[1] : tips[0]);
            b.addItemListener(e -> b.setToolTipText(b.isSelected() ? tips[1] : tips[0]));
        }
    }

    private static void setStateIcon(AbstractButton b, int state, Icon ic) {
        switch (state) {
            case 0:
                b.setIcon(ic);
                break;
            case 1:
                b.setSelectedIcon(ic);
                b.setPressedIcon(ic);
                break;
            case 2:
                b.setDisabledIcon(ic);
                break;
            case 3:
                b.setRolloverIcon(ic);
                break;
            default:
                break;
        }
    }

    /** The icon dir/name from the class path (tried as given, then with .png and .gif), scaled to size; null if missing. */
    static Icon loadIcon(String dir, String name, int size) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String path = dir == null || dir.isEmpty() ? name : dir.endsWith("/") ? dir + name : dir + "/" + name;
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        URL url = null;
        for (String suffix : new String[] {"", ".png", ".gif"}) {
            url = ButtonFactory.class.getResource(path + suffix);
            if (url != null) {
                break;
            }
        }
        if (url == null) {
            return null;
        }
        return scaled(new ImageIcon(url).getImage(), size);
    }

    private static Icon scaled(Image image, int size) {
        if (size <= 0) {
            return new ImageIcon(image);
        }
        return new ImageIcon(image.getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }

    private static Icon toIcon(Object o, String dir, int size) {
        if (o instanceof Icon) {
            return (Icon) o;
        }
        if (o instanceof Image) {
            return scaled((Image) o, size);
        }
        return o == null ? null : loadIcon(dir, o.toString(), size);
    }

    /** Sets text, icons (normal, selected, disabled, rollover) from dir, action command, action and tooltip. */
    private static <B extends AbstractButton> B configure(B b, Messages text, List<?> icons, String dir,
            String command, Action action, Messages tooltip, int size) {
        if (action != null) {
            b.setAction(action);
        }
        String t = text == null ? "" : text.toString();
        if (!t.isEmpty()) {
            b.setText(t);
        }
        if (icons != null) {
            for (int i = 0; i < icons.size(); i++) {
                Icon ic = toIcon(icons.get(i), dir, size);
                if (ic != null) {
                    setStateIcon(b, i, ic);
                }
            }
        }
        if (command != null && !command.isEmpty()) {
            b.setActionCommand(command);
        }
        if (tooltip != null && !tooltip.toString().isEmpty()) {
            b.setToolTipText(tooltip.toString());
        }
        return b;
    }

    private static List<String> states(String icon, String selected, String disabled, String rollover) {
        return Arrays.asList(icon, selected, disabled, rollover);
    }

    public static JButton createButton(Messages text, String icon, String selectedIcon, String disabledIcon,
            String rolloverIcon, String dir, String command, Action action, Messages tooltip, int size) {
        return createButton(text, states(icon, selectedIcon, disabledIcon, rolloverIcon), dir, command, action,
                tooltip, size);
    }

    public static JButton create(Messages text, String icon, String selectedIcon, String disabledIcon,
            String rolloverIcon, String dir, String command, Action action, Messages tooltip, int size) {
        return createButton(text, icon, selectedIcon, disabledIcon, rolloverIcon, dir, command, action, tooltip,
                size);
    }

    public static JRadioButton createRadioButton(Messages text, String icon, String selectedIcon,
            String disabledIcon, String rolloverIcon, String dir, String command, Action action, Messages tooltip,
            int size) {
        return createRadioButton(text, states(icon, selectedIcon, disabledIcon, rolloverIcon), dir, command,
                action, tooltip, size);
    }

    public static JButton createButton(Messages text, List<?> icons, String dir, String command, Action action,
            Messages tooltip, int size) {
        return configure(new JButton(), text, icons, dir, command, action, tooltip, size);
    }

    public static JButton create(Messages text, List<?> icons, String dir, String command, Action action,
            Messages tooltip, int size) {
        return createButton(text, icons, dir, command, action, tooltip, size);
    }

    public static JToggleButton createToggleButton(Messages text, List<?> icons, String dir, String command,
            Action action, Messages tooltip, int size) {
        return configure(new JToggleButton(), text, icons, dir, command, action, tooltip, size);
    }

    public static JRadioButton createRadioButton(Messages text, List<?> icons, String dir, String command,
            Action action, Messages tooltip, int size) {
        return configure(new JRadioButton(), text, icons, dir, command, action, tooltip, size);
    }

    public static JRadioButton createIconRadioButton(Messages text, List<?> icons, String dir, String command,
            Action action, Messages tooltip, int size) {
        return createRadioButton(text, icons, dir, command, action, tooltip, size);
    }

    /** A button of a dockable's title bar: text, icon and listener, added to the action source. */
    public static SimpleButtonAction createButton(DefaultDockActionSource source, String text, String icon,
            int size, ActionListener listener) {
        SimpleButtonAction button = new SimpleButtonAction();
        button.setText(text);
        button.setIcon(loadIcon("", icon, size));
        button.addActionListener(listener);
        source.add(button);
        return button;
    }

    public static List<String> toList(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static List<String> makeItems(String[] items) {
        return toList(items);
    }

    public static List<String> createIcon(String[] names) {
        return toList(names);
    }

    public static List<String> createToolTips(String[] tips) {
        return toList(tips);
    }

    public static List<String> iconList(String... names) {
        return toList(names);
    }

    public static List<String> createIcons(String icon, String selectedIcon, String disabledIcon) {
        return toList(new String[] {icon, selectedIcon, disabledIcon});
    }

    public static List<String> iconSet(String icon, String selectedIcon, String disabledIcon) {
        return createIcons(icon, selectedIcon, disabledIcon);
    }

    /** A list of ready images or icons, used in place of icon names. */
    public static List<Object> createIconList(Object... images) {
        return new ArrayList<>(Arrays.asList(images));
    }
}
