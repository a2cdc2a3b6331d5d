package unnamed;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/** Binds a label that shows a folder to that folder: a click opens it in the desktop's file manager. */
public final class ChangeBinder {
    private ChangeBinder() {
    }

    public static void bind(Window owner, JLabel label, Path folder) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().open(folder.toFile());
                } catch (IOException | RuntimeException ex) {
                    JOptionPane.showMessageDialog(owner, folder + ": " + ex.getMessage(), label.getText(),
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        });
    }

    /** Every edit of the text reaches the listener as a change of the field. */
    public static void bind(JTextComponent field, ChangeListener listener) {
        ComponentUtil.addChangeListener(field, listener);
    }

    /** Enables or disables the container and every component in it. */
    public static void setTreeEnabled(java.awt.Component root, boolean enabled) {
        root.setEnabled(enabled);
        if (root instanceof java.awt.Container container) {
            for (java.awt.Component child : container.getComponents()) {
                setTreeEnabled(child, enabled);
            }
        }
    }

    /** Grid-bag constraints of the cell at column {@code x}, row {@code y}. */
    /** The layout of a toolbar's row: its buttons side by side. */
    public static ToolbarLayoutBuilder toolbarLayout() {
        return new ToolbarLayoutBuilder("", "[]", "insets 0");
    }

    public static GridBagConstraints createConstraints(int x, int y) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        return constraints;
    }
}
