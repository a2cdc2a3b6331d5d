package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.BiConsumer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The Routes tab of the schedule window: the project's routes, with the route actions (new and edit in the route
 * editor, track list, detach, export, delete). The list is read again whenever the schedule window gets the focus
 * back (after the editor or a dialog closes).
 */
public class RoutesPanel extends JPanel {
    private final ScheduleFrame frame;
    private final DefaultListModel<String> names = new DefaultListModel<>();
    final JList<String> list = new JList<>(names);

    public RoutesPanel(ScheduleFrame frame) {
        super(new BorderLayout());
        this.frame = frame;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("New route", () -> {
            RouteEditor editor = new RouteEditor(frame.getPresenter(), null);
            editor.setVisible(true);
            editor.pack();
        }));
        buttons.add(button("Edit...", (f, d) -> DialogActions.showEditor(f, d)));
        buttons.add(button("Track list...", (f, d) -> DialogActions.showViewer(f.getPresenter(), d)));
        buttons.add(button("Detach", (f, d) -> DialogActions.detachItem(f.getPresenter(), d)));
        buttons.add(button("Export...", (f, d) -> DialogActions.exportToFile(f, d)));
        buttons.add(button("Delete...", (f, d) -> DialogActions.deleteItem(f, d)));
        add(buttons, BorderLayout.SOUTH);
        frame.addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowGainedFocus(WindowEvent e) {
                reload();
            }
        });
        reload();
    }

    /** Shows the project's routes again, keeping the selection. */
    void reload() {
        int selected = list.getSelectedIndex();
        names.clear();
        for (Dataset d : frame.getPresenter().getRoutes()) {
            names.addElement(d.getName());
        }
        if (selected >= 0 && selected < names.size()) {
            list.setSelectedIndex(selected);
        }
    }

    private JButton button(String text, Runnable action) {
        JButton b = new JButton(text);
        b.addActionListener(e -> action.run());
        return b;
    }

    /** A button acting on the selected route. */
    private JButton button(String text, BiConsumer<ScheduleFrame, Dataset> action) {
        return button(text, () -> {
            int i = list.getSelectedIndex();
            if (i >= 0) {
                action.accept(frame, frame.getPresenter().getRoutes().get(i));
                reload();
            }
        });
    }
}
