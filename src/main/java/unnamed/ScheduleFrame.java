package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import geometry.Matrix4;

/** The shot schedule window: its tabs in the main panel, the tab properties, and the file filters of its dialogs. */
public class ScheduleFrame extends JFrame {
    /** Exported data sets. */
    public static final FileFilter secondFileFilter = new FileNameExtensionFilter("Data set files (*.dat)", "dat");
    /** Saved schedules and templates, to load. */
    public static final FileFilter thirdFileFilter =
            new FileNameExtensionFilter("Schedule files (*.sc, *.sct)", "sc", "sct");
    public static final FileFilter fifthFileFilter = new FileNameExtensionFilter("Schedule files (*.sc)", "sc");
    public static final FileFilter sixthFileFilter =
            new FileNameExtensionFilter("Schedule templates (*.sct)", "sct");

    /** Date and time as the timetable filter fields read and write them. */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    public JPanel mainPanel;
    /** The schedule project the window and its screens work on. */
    public Project2 presenter;
    /** Whether the schedule has been loaded. */
    public boolean ready;
    private final JTabbedPane tabs = new JTabbedPane();
    private final HashMap<String, Object> properties = new HashMap<>();

    public ScheduleFrame() {
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(tabs, BorderLayout.CENTER);
        setContentPane(mainPanel);
    }

    /** The schedule window of a project: its camera shots and their objects, and the timetable of all objects. */
    public ScheduleFrame(Project2 presenter) {
        this();
        this.presenter = presenter;
        setTitle("Schedule");
        tabs.addTab("Objects", buildObjectsTab());
        tabs.addTab("Timetable", buildTimetableTab());
        tabs.addTab("Routes", new RoutesPanel(this));
        tabs.addTab("Recordings", new PosesPanel(this));
        // the data sets in a tree table (ModuleTree), following the project's changes
        ProjectTree2 datasets = new ProjectTree2(presenter, presenter.getContext(), presenter.getDatasets());
        ModuleTree datasetTable = new ModuleTree(datasets,
                new ExplorerModel(datasets.toTree(), new String[] {"name", "number.intValue"}), null, 200);
        datasets.addListener(datasetTable);
        presenter.getItemSource().addListener(datasets);
        tabs.addTab("Data sets", new JScrollPane(datasetTable));
        setSize(820, 480);
        JMenu file = new JMenu("Schedule");
        file.add(new LoadStateAction(this, "Load...", this));
        file.add(new SaveListAction(this, "Save as list...", this));
        file.add(new SaveMapAction(this, "Save as tables...", this));
        setJMenuBar(new JMenuBar());
        getJMenuBar().add(file);
        presenter.addView(this::showView);
    }

    /** Shows a part of the window again from the project (after a schedule is loaded). */
    private void showView(ViewConfig part) {
        switch (part) {
            case firstOption -> refreshObjects();
            case fourthOption -> {
                fromField.setText("");
                toField.setText("");
                selectedOnly.setSelected(false);
            }
            case fifthOption -> showTimetable();
            case sixthOption -> {
                if (!objects.isEmpty()) {
                    objectList.setSelectedIndex(0);
                }
            }
            case seventhOption -> tabs.setSelectedIndex(0);
            case eighthOption -> toFront();
        }
    }

    public Project2 getPresenter() {
        return presenter;
    }

    private final DefaultListModel<Account> objects = new DefaultListModel<>();
    private final JList<Account> objectList = new JList<>(objects);
    private final DefaultTableModel timetable =
            new DefaultTableModel(new Object[] {"Object", "Entry", "Start", "End", "Duration"}, 0) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
    private final JTextField fromField = new JTextField(12);
    private final JTextField toField = new JTextField(12);
    private final JCheckBox selectedOnly = new JCheckBox("Selected entries only");

    private JPanel buildObjectsTab() {
        JPanel panel = new JPanel(new BorderLayout());
        objectList.setCellRenderer((list, a, index, selected, focus) -> new JLabel(
                (a.getShot() != null ? a.getShot().getName() + " / " : "") + a.getName()) {
            {
                setOpaque(true);
                setBackground(selected ? list.getSelectionBackground() : list.getBackground());
                setForeground(selected ? list.getSelectionForeground() : list.getForeground());
            }
        });
        panel.add(new JScrollPane(objectList), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("New shot", () -> addShot()));
        buttons.add(button("New object", () -> {
            List<CameraShot> shots = presenter.getShots();
            addObject(shots.isEmpty() ? addShot() : shots.get(shots.size() - 1));
        }));
        buttons.add(button("Timetable...", () -> withObject(a -> openTimetable(a))));
        buttons.add(button("Positions...", () -> withObject(a -> openPositions(a))));
        buttons.add(button("Tasks...", () -> withObject(a -> openTasks(a))));
        buttons.add(button("Links...", () -> withObject(a -> openLinks(a))));
        buttons.add(button("Stop...", () -> withObject(a -> openStop(a.getShot()))));
        buttons.add(button("Frame...", () -> withObject(a -> openFrame(a))));
        buttons.add(button("Move...", () -> withObject(a -> openMove(a))));
        buttons.add(button("Shot...", () -> openShot(objectList.isSelectionEmpty() ? null
                : objectList.getSelectedValue().getShot())));
        panel.add(buttons, BorderLayout.SOUTH);
        refreshObjects();
        return panel;
    }

    private JPanel buildTimetableTab() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filter.add(new JLabel("From"));
        filter.add(fromField);
        filter.add(new JLabel("To"));
        filter.add(toField);
        filter.add(selectedOnly);
        filter.add(button("Show", () -> showTimetable()));
        fromField.setToolTipText(DATE_PATTERN);
        toField.setToolTipText(DATE_PATTERN);
        panel.add(filter, BorderLayout.NORTH);
        panel.add(new JScrollPane(new JTable(timetable)), BorderLayout.CENTER);
        return panel;
    }

    private static JButton button(String text, Runnable action) {
        JButton b = new JButton(text);
        b.addActionListener(e -> action.run());
        return b;
    }

    private void withObject(java.util.function.Consumer<Account> action) {
        Account a = objectList.getSelectedValue();
        if (a == null) {
            JOptionPane.showMessageDialog(this, "Select an object first.", getTitle(), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        action.accept(a);
    }

    /** Lists the objects of all shots again. */
    public void refreshObjects() {
        objects.clear();
        for (CameraShot shot : presenter.getShots()) {
            for (Account a : shot.getAccounts()) {
                objects.addElement(a);
            }
        }
    }

    public JList<Account> getObjectList() {
        return objectList;
    }

    /** A new camera shot of the project, taken now from the origin. */
    public CameraShot addShot() {
        Matrix4 m = new Matrix4();
        m.setIdentity();
        CameraShot shot = new CameraShot(presenter, "Shot " + (presenter.getShots().size() + 1), "",
                System.currentTimeMillis(), m);
        presenter.addShot(shot);
        return shot;
    }

    /** A new object of the shot, placed by a data set of its own; selected in the list. */
    public Account addObject(CameraShot shot) {
        Account a = new Account(shot, presenter);
        a.setDataset(new Dataset(presenter, presenter.getDatasets().size() + 1, a.getName()));
        // the scene object it stands for: the first the schedule offers, as the camera shot dialog's choice starts with
        if (!presenter.getItems().isEmpty()) {
            a.setItem(presenter.getItems().get(0));
        }
        shot.getAccounts().add(a);
        presenter.refresh();
        refreshObjects();
        objectList.setSelectedValue(a, true);
        return a;
    }

    /** The timetable of the object: its entries with description, start and end. */
    public ScheduleFrame2 openTimetable(Account a) {
        ScheduleFrame2 f = new ScheduleFrame2("Timetable of " + a.getName(), this, a);
        f.refresh();
        f.pack();
        f.setVisible(true);
        return f;
    }

    /** The object's placed entries: name, position, start and end (not for a timetable of plain entries). */
    public ScheduleEntryPanel openPositions(Account a) {
        for (Entry e : a.getEntries()) {
            if (!(e instanceof ScheduleEntry)) {
                JOptionPane.showMessageDialog(this, a.getName() + " has entries without a place: open its Timetable.",
                        getTitle(), JOptionPane.INFORMATION_MESSAGE);
                return null;
            }
        }
        ScheduleEntryPanel f = new ScheduleEntryPanel("Positions of " + a.getName(), this, a);
        f.pack();
        f.setVisible(true);
        return f;
    }

    /** The 4D tasks of the object: title, linked object of its shot, start and end, checked. */
    public SettingsPanel openTasks(Account a) {
        SettingsPanel f = new SettingsPanel("4D tasks of " + a.getName(), this, a);
        f.pack();
        f.setVisible(true);
        return f;
    }

    /** The links of the object to the other objects of its shot. */
    public EntryDialog openLinks(Account a) {
        EntryDialog d = new EntryDialog("Links of " + a.getName(), presenter, a);
        d.pack();
        d.setVisible(true);
        return d;
    }

    /** The camera shot dialog on a new shot (null) or the given one: name, position, mode and linked objects. */
    public CameraShotDialog openShot(CameraShot shot) {
        CameraShotDialog d = new CameraShotDialog("Camera shot", this, shot);
        d.pack();
        d.setVisible(true);
        return d;
    }

    /** The stop (waypoint) of the shot: its name and time; the frame shows itself. */
    public EntryEditorFrame openStop(CameraShot shot) {
        return new EntryEditorFrame(presenter, shot);
    }

    /** The placement frame of the object's scene object: start and end point, locks, linked data set (p8b). */
    public FrameEditPanel openFrame(Account a) {
        if (!hasSceneObject(a)) {
            return null;
        }
        FrameEditPanel f = new FrameEditPanel(this, a);
        f.pack();
        f.setVisible(true);
        return f;
    }

    /** Moves and turns the object's scene object with sliders, and shows it along its time (p8b). */
    public TransformDialog openMove(Account a) {
        if (!hasSceneObject(a)) {
            return null;
        }
        TransformDialog d = new TransformDialog(this, a);
        d.pack();
        d.setVisible(true);
        return d;
    }

    private boolean hasSceneObject(Account a) {
        if (a.getObject() == null) {
            JOptionPane.showMessageDialog(this, a.getName() + " stands for no object of the scene.", getTitle(),
                    JOptionPane.INFORMATION_MESSAGE);
        }
        return a.getObject() != null;
    }

    /** The entries of all objects that the filter accepts. */
    public List<Entry> getEntries(EntryFilter filter) {
        List<Entry> found = new ArrayList<>();
        for (CameraShot shot : presenter.getShots()) {
            for (Account a : shot.getAccounts()) {
                for (Entry e : a.getEntries()) {
                    if (filter.accepts(e)) {
                        found.add(e);
                    }
                }
            }
        }
        return found;
    }

    /** Fills the timetable tab with the entries the filter fields let through. */
    public void showTimetable() {
        Date from;
        Date to;
        try {
            from = parseDate(fromField.getText());
            to = parseDate(toField.getText());
        } catch (ParseException e) {
            JOptionPane.showMessageDialog(this, "Dates are written " + DATE_PATTERN + ".", getTitle(),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        EntryFilter filter = new DateRangeFilter(from, to, selectedOnly.isSelected(), false);
        List<Entry> accepted = getEntries(filter);
        timetable.setRowCount(0);
        SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN);
        for (CameraShot shot : presenter.getShots()) {
            for (Account a : shot.getAccounts()) {
                for (Entry e : a.getEntries()) {
                    if (accepted.contains(e)) {
                        timetable.addRow(new Object[] {a.getName(), e.getDescription(), f.format(new Date(e.getStart())),
                                f.format(new Date(e.getEnd())), AppUtil.formatDuration(e.getDuration())});
                    }
                }
            }
        }
    }

    public DefaultTableModel getTimetable() {
        return timetable;
    }

    public JTextField getFromField() {
        return fromField;
    }

    public JTextField getToField() {
        return toField;
    }

    public JCheckBox getSelectedOnly() {
        return selectedOnly;
    }

    private static Date parseDate(String text) throws ParseException {
        return text.isBlank() ? null : new SimpleDateFormat(DATE_PATTERN).parse(text.trim());
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public JTabbedPane getTabs() {
        return tabs;
    }

    /** The file name at the end of a resource path. */
    public static String extractName(String path) {
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(i + 1);
    }

    /** The path with forward slashes, no doubled slashes, and a slash at its end. */
    public static String cleanPath(String path) {
        String p = path.replace('\\', '/').replaceAll("/{2,}", "/");
        return p.isEmpty() || p.endsWith("/") ? p : p + "/";
    }
}
