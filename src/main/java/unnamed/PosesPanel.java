package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The Recordings tab of the schedule window: the project's recorded motion sequences; New and Edit open the pose
 * recorder (PoseEditorFrame) on a new or the selected recording. The list is read again when the window gets the
 * focus back.
 */
public class PosesPanel extends JPanel {
    private final DefaultListModel<String> names = new DefaultListModel<>();
    final JList<String> list = new JList<>(names);
    private final Project2 project;

    public PosesPanel(ScheduleFrame frame) {
        super(new BorderLayout());
        project = frame.getPresenter();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton create = new JButton("New recording");
        create.addActionListener(e -> open(null));
        JButton edit = new JButton("Edit...");
        edit.addActionListener(e -> {
            if (list.getSelectedIndex() >= 0) {
                open(project.getDatasets().get(list.getSelectedIndex()));
            }
        });
        buttons.add(create);
        buttons.add(edit);
        add(buttons, BorderLayout.SOUTH);
        frame.addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowGainedFocus(WindowEvent e) {
                reload();
            }
        });
        reload();
    }

    private void open(Dataset recording) {
        PoseEditorFrame f = new PoseEditorFrame(project, recording);
        f.pack();
        f.setVisible(true);
    }

    /** Shows the project's recordings again. */
    void reload() {
        names.clear();
        for (Dataset d : project.getDatasets()) {
            names.addElement(d.getName());
        }
    }
}
