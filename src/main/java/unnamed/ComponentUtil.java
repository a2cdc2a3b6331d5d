package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Swing helpers the dialogs share. */
public final class ComponentUtil {
    private ComponentUtil() {
    }

    /** Enables or disables the component and everything in it. */
    public static void setEnabledRecursively(Component component, boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof Container container) {
            for (Component child : container.getComponents()) {
                setEnabledRecursively(child, enabled);
            }
        }
    }

    public static void setEnabledRecursive(Component component, boolean enabled) {
        setEnabledRecursively(component, enabled);
    }

    /**
     * Tells the listener of every change of the field's text (the event's source is the field), right after the
     * change on the event thread, so that the listener may change the text itself (PasswordDialog cuts it).
     */
    public static void addChangeListener(JTextComponent field, ChangeListener listener) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                javax.swing.SwingUtilities.invokeLater(() -> listener.stateChanged(new ChangeEvent(field)));
            }
        });
    }

    public static void bindChangeListener(JTextComponent field, ChangeListener listener) {
        addChangeListener(field, listener);
    }

    /** Shows the menu on the component's popup trigger (right click). */
    public static void attachPopupMenu(Component component, JPopupMenu menu) {
        component.addMouseListener(new PopupListener(menu));
    }

    /** Grid-bag constraints of the cell in column x, row y: labels (column 0) keep their size, fields fill the row. */
    public static GridBagConstraints cell(int x, int y) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        if (x > 0) {
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
        }
        return c;
    }

    /** The text colour of menu items in the look and feel. */
    public static Color getMenuForeground() {
        return UIManager.getColor("MenuItem.foreground");
    }

    /** Shows the component in a state: 0 plain, 1 hidden, 2 as a notice (blue text), 3 as a warning (red text). */
    public static void setVisibilityState(JComponent component, int state) {
        component.setVisible(state != 1);
        component.setForeground(state == 2 ? Color.BLUE : state == 3 ? Color.RED
                : UIManager.getColor(component.getUIClassID().replace("UI", "") + ".foreground"));
    }

    /** Obfuscator leftover of PatchDialog's colour row: the row needs nothing more, the dialog's pack() lays it out. */
    public static void finishLayout() {
    }

    /** Layout of a property sheet's rows: a label and its editor on each line. */
    public static ToolbarLayoutBuilder defaultBuilder() {
        return new ToolbarLayoutBuilder("[][grow,fill]", "", "wrap 2, insets 0");
    }

    /** Layout of a sheet's display rows (colour, drawn, map, 3D, localize). */
    public static ToolbarLayoutBuilder flagBuilder() {
        return defaultBuilder();
    }

    /** Layout of a sheet's switches (transparency, propagate): both on one line. */
    public static ToolbarLayoutBuilder toggleBuilder() {
        return new ToolbarLayoutBuilder("[][grow,fill][][grow,fill]", "", "wrap 4, insets 0");
    }
}
