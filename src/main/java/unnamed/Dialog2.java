package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The coordinate profiles of the action bar: the list, a user profile added (world or Y up frame) or removed. */
public class Dialog2 extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JList<DataFormat> list = new JList<>();

    public Dialog2(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        list.setCellRenderer(new ProfileRenderer());
        JButton add = new JButton("Add");
        add.addActionListener(e -> addProfile());
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> {
            if (list.getSelectedValue() != null && ProjectRegistry.getInstance().removeProfile(list.getSelectedValue())) {
                ProjectRegistry.refresh();
                refresh();
            }
        });
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(add);
        buttons.add(remove);
        buttons.add(close);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        refresh();
        setSize(320, 260);
        setLocationRelativeTo(parent);
    }

    /** Shows the profiles the registry holds now. */
    public void refresh() {
        list.setListData(ProjectRegistry.getProfiles(true));
    }

    /** Adds a profile named by the user with the frame of a built-in one. */
    private void addProfile() {
        String name = JOptionPane.showInputDialog(this, "Profile name");
        if (name == null || name.isBlank()) {
            return;
        }
        DataFormat base = (DataFormat) JOptionPane.showInputDialog(this, "Frame", getTitle(), JOptionPane.QUESTION_MESSAGE,
                null, ProjectRegistry.getProfiles(false), null);
        if (base != null && ProjectRegistry.getInstance().addProfile(new DataFormat(name.trim(), base.getMatrix()))) {
            ProjectRegistry.refresh();
            refresh();
        }
    }

    public void showDialog() {
        setVisible(true);
    }
}
