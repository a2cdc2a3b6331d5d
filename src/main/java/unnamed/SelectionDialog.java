package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class SelectionDialog extends JDialog
        implements PropertyChangeListener, DataListener, KeyFilter {

    private static final long serialVersionUID = 1L;

    ActionListener escapeListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            cancel();
        }
    };

    private boolean dirty = false;
    private final MapProjectPanel project;
    private final DialogIcons config;
    private final Application preferences;
    private JLabel iconLabel;
    private JLabel nameLabel;
    private JLabel pathLabel;
    private JRadioButton autoRadio;
    private JRadioButton defaultRadio;
    private JRadioButton customRadio;
    @NotNull
    private Path lastPath = DefaultPaths.EMPTY;

    protected MapProject handler = null;
    private TreeNode2 selectedItem = null;

    private boolean accepted = false;

    private OptionSelector tree = null;

    private JPanel tablePanel = null;
    private final ButtonGroup radioGroup = new ButtonGroup();
    private JTextField pathField;
    @Nullable
    private ImportedRecord selection;


    public SelectionDialog(
            @Nullable Window owner,
            @NotNull MapProjectPanel project,
            @NotNull Application preferences,
            @NotNull DialogIcons config,
            @Nullable ImportedRecord selection) {
        super(owner, ModalityType.APPLICATION_MODAL);

        this.config =
                Objects.requireNonNull(config);

        this.project =
                Objects.requireNonNull(project);

        this.preferences =
                Objects.requireNonNull(preferences);

        this.selection = selection;


        Toolkit tk =
                Toolkit.getDefaultToolkit();

        Class<SelectionDialog> clz =
                SelectionDialog.class;

        String key = strings[61];

        Image img =
                tk.getImage(
                        clz.getResource(key));

        setIconImage(img);
        setTitle(Messages2.translate(strings[65]));

        addWindowListener(new DialogWindowListener(this));

        int condition =
                JComponent.WHEN_IN_FOCUSED_WINDOW;

        KeyStroke keystroke =
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        getRootPane()
                .registerKeyboardAction(escapeListener, keystroke, condition);

        this.handler = project.getMapProject();

        try {
            setBounds(100, 100, 700, 600);
            getContentPane().setLayout(new MigLayout(strings[7], strings[44], strings[21]));
            {
                JPanel panel = new JPanel();
                getContentPane().add(panel, strings[62]);
                panel.setLayout(new MigLayout(strings[42], strings[47], strings[59]));
                {
                    pathField = new JTextField();
                    pathField.setEditable(false);
                    panel.add(pathField, strings[57]);
                }
                {
                    JButton button = new JButton();
                    int size = 24;
                    String path = strings[45];
                    Icon icon = IconLoader.load(path, strings[28], size);
                    button.setIcon(icon);
                    Dimension dimension = new Dimension(30, 30);
                    button.setMaximumSize(dimension);
                    button.addActionListener(
                            (ActionEvent e) -> Attribute.open(getPath())
                    );
                    String name = strings[14];
                    String txt = Messages.format(name, new Object[0]);
                    button.setToolTipText(txt);
                    panel.add(button, strings[22]);
                }
            }
            {
                JPanel panel = new JPanel();
                panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
                getContentPane().add(panel, strings[29]);
                panel.setLayout(new MigLayout("", strings[37], strings[54]));
                {
                    JPanel treePanel = new JPanel();
                    panel.add(treePanel, strings[67]);
                    treePanel.setLayout(new MigLayout(strings[42], strings[4], strings[56]));
                    this.tree = new OptionSelector(this.project, this.project.getOptions());
                    tree.setTable(this.project.getTable());
                    treePanel.add(tree, strings[51]);
                }
                {
                    tablePanel = new JPanel();
                    panel.add(tablePanel, strings[20]);
                    tablePanel.setLayout(new MigLayout(strings[42], strings[60], strings[32]));
                    JScrollPane jsp = new JScrollPane(this.project.getTable());
                    this.project.getTable().setHorizontalScrollEnabled(true);
                    tablePanel.add(jsp, strings[67]);
                    this.project.getTable().addMouseListener(new TableMouseListener(this));
                }
                {
                    JPanel infoPanel = new JPanel();
                    infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
                    panel.add(infoPanel, strings[58]);
                    infoPanel.setLayout(new MigLayout(strings[42], strings[32], strings[66]));
                    {
                        String empty = strings[19];
                        this.nameLabel = new JLabel(empty);
                        Font f = new Font(strings[11], Font.BOLD, 11);
                        nameLabel.setFont(f);
                        infoPanel.add(nameLabel, strings[36]);
                    }
                    {
                        String empty = strings[52];
                        this.pathLabel = new JLabel(empty);
                        Font f = new Font(strings[34], Font.ITALIC, 10);
                        pathLabel.setFont(f);
                        infoPanel.add(pathLabel, strings[41]);
                    }
                    {
                        String key2 = strings[2];
                        String key3 = Messages.format(key2, new Object[0]);
                        this.iconLabel = new JLabel(key3);
                        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
                        infoPanel.add(iconLabel, strings[13]);
                    }
                    {
                        JPanel bpanel = new JPanel();
                        infoPanel.add(bpanel, strings[55]);
                        bpanel.setLayout(new MigLayout(strings[18], strings[31], strings[33]));
                        String key2;

                        if (hasSelection()) {

                            key2 = strings[49];

                        } else {

                            key2 = strings[23];
                        }

                        String key3 = Messages.format(key2, new Object[0]);

                        JButton btnCancel = new JButton(key3);
                        if (hasSelection()) {
                            Class<?> clz2 = clz;
                            String key4 = strings[46];
                            btnCancel.setIcon(new ImageIcon(clz2.getResource(key4)));
                        }
                        bpanel.add(btnCancel, strings[8]);
                        btnCancel.addActionListener((e) -> cancel());
                        btnCancel.setActionCommand(strings[63]);


                        if (hasSelection()) {
                            key2 = strings[25];

                            key3 = Messages.format(key2, new Object[0]);
                            JButton btnOk = new JButton(key3);
                            Class<?> clz2 = clz;
                            String key4 = strings[30];
                            Icon icon = new ImageIcon(clz2.getResource(key4));
                            btnOk.setIcon(icon);
                            bpanel.add(btnOk, strings[12]);
                            btnOk.addActionListener((e) -> acceptAndClose());
                            btnOk.setActionCommand(strings[38]);

                            getRootPane().setDefaultButton(btnOk);
                        }
                    }
                }
                {
                    JPanel sizePanel = new JPanel();
                    panel.add(sizePanel, strings[24]);
                    sizePanel.setLayout(new MigLayout(strings[16], strings[50], strings[1]));
                    {
                        JLabel modeLabel = new JLabel(Messages2.translate(strings[15]));
                        sizePanel.add(modeLabel, strings[10]);
                    }
                    {
                        String label = strings[17];
                        label = Messages2.translate(label);
                        autoRadio = new JRadioButton(label);
                        autoRadio.addActionListener((e) -> updateRowHeight());
                        autoRadio.setSelected(true);
                        radioGroup.add(autoRadio);
                        sizePanel.add(autoRadio, strings[0]);
                    }
                    {
                        String lab = strings[39];
                        lab = Messages2.translate(lab);
                        defaultRadio = new JRadioButton(lab);
                        defaultRadio.addActionListener(e -> updateRowHeight());
                        radioGroup.add(defaultRadio);
                        sizePanel.add(defaultRadio, strings[27]);
                    }
                    {
                        customRadio = new JRadioButton(Messages2.translate(strings[5]));
                        customRadio.addActionListener((e) -> updateRowHeight());
                        radioGroup.add(customRadio);
                        sizePanel.add(customRadio, strings[64]);
                    }
                    if (this.project.getTable() != null) {
                        this.project.getTable().addPropertyChangeListener(this);
                    }
                }
            }
            open();
        } catch (Exception ex) {
            Log.LOGGER.error(strings[35] + ex.getMessage());
        }
    }

    final boolean hasSelection() {

        if (selection == null) {

            return false;
        }

        return true;

    }


    protected final void open() {

        try {

            this.dirty = false;

            this.accepted = false;

            this.restore();

            this.updatePath();

            Component parent = getParent();

            this.setLocationRelativeTo(parent);

            AppContext2.getInstance().register(this);

            this.setVisible(true);

            this.tablePanel.requestFocus();

        } catch (Exception ex) {

            String key1 = strings[35];
            String key2 = ex.getMessage();
            String key3 = key1 + key2;

            Log.LOGGER.error(key3);

        }
    }


    public boolean isAccepted() {

        return accepted;
    }

    public TreeNode2 getSelectedItem() {

        return selectedItem;
    }

    @NotNull
    protected Path getPath() {

        String key = pathField.getText();
        Path path = Paths.get(key);

        return path;
    }

    private boolean setPathText(@Nullable String newPath) {

        if (newPath == null) {

            return false;
        }

        this.pathField.setText(newPath);

        return true;
    }


    public boolean updatePath() {

        Path path = getPath();

        boolean unchanged = path.equals(lastPath);

        if (unchanged) {

            return true;
        }

        File file = path.toFile();

        boolean exists = file.exists();

        if (!exists) {

            return false;
        }

        Path p = file.toPath();

        boolean ok = loadPath(p);

        return ok;
    }

    public boolean loadPath(Path path) {

        Cursor waiting = new Cursor(Cursor.WAIT_CURSOR);

        this.setCursor(waiting);

        this.project.load(path);


        Cursor done = new Cursor(Cursor.DEFAULT_CURSOR);

        this.setCursor(done);

        return true;
    }

    private void restore() {

        try {

            this.dirty = false;

            applySettings();

            updateRowHeight();


        } catch (Exception ex) {

            String key1 = strings[26];
            String key2 = ex.getMessage();
            String key3 = key1 + key2;

            Log.LOGGER.error(key3);

        }


    }


    private String selectedMode() {

        String output;
        boolean testing = FeatureFlags.isTesting();

        if (autoRadio.isSelected()) {

            output = strings[3];

            if (!testing) {

                return output;
            }
        }

        if (customRadio.isSelected()) {

            output = strings[40];

            if (!testing) {

                return output;
            }
        }

        output = strings[53];

        return output;
    }


    private void savePreference() {

        String selectedMode = selectedMode();

        preferences.setRowMode(selectedMode);
    }


    private void updateRowHeight() {

        int autoHeight = 16;
        int defaultHeight = 20;
        int customHeight = 26;
        int height = defaultHeight;
        boolean debugging = FeatureFlags.isDebugging();

        if (this.autoRadio.isSelected()) {

            height = autoHeight;

            if (debugging) {

                height += (height / 2);

                project.getTable().setRowHeight(height);

                return;
            }
        }

        if (customRadio.isSelected()) {

            height = customHeight;
        }

        height += (height / 2);

        project.getTable().setRowHeight(height);
    }

    private void applySettings() {

        AppHolder holder =
                AppHolder.getInstance();

        UserSession session =
                holder.getSession();

        boolean debugging = FeatureFlags.isDebugging();

        String lastPath =
                preferences.getPathText(session);

        setPathText(lastPath);

        String key1 = strings[9];
        String key2 = preferences.getRowMode();

        if (key2.equals(key1)) {

            autoRadio.setSelected(true);

            if (debugging) {

                return;
            }
        }

        key1 = strings[48];

        if (key2.equals(key1)) {

            customRadio.setSelected(true);

            if (debugging) {

                return;
            }
        }

        defaultRadio.setSelected(true);
    }


    @Override
    public void dispose() {

        AppContext2 context =
                AppContext2.getInstance();

        context.unregister(this);


        super.dispose();
    }


    @Override
    public boolean matches(KeyEvent e) {

        return true;
    }


    final void acceptAndClose() {

        this.dirty = false;

        this.accepted = true;

        String safe = selectedMode();

        preferences.setRowMode(safe);

        AppHolder holder =
                AppHolder.getInstance();

        UserSession session =
                holder.getSession();

        preferences.save(session);

        dispose();

        tree.update();

        project.refresh();

        refreshSelection();
    }

    final void cancel() {

        boolean debugging = FeatureFlags.isDebugging();
        int choice = 0;
        String key;


        if (dirty) {

            key = strings[6];
            key = Messages2.translate(key);
            String title = strings[43];
            title = Messages2.translate(title);

            choice = JOptionPane.showConfirmDialog(
                    this,
                    key,
                    title,
                    JOptionPane.OK_CANCEL_OPTION);

        }


        if (choice == JOptionPane.OK_OPTION) {

            project.refresh();

            this.dirty = false;

            this.accepted = false;

            this.savePreference();

            UserSession session =
                    AppHolder.getInstance().getSession();

            this.preferences.save(session);

            this.tree.update();

            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

            dispose();

            if (debugging) {

                return;
            }


        }

        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }


    private void refreshSelection() {

        boolean empty = true;

        try {

            AppHolder holder =
                    AppHolder.getInstance();

            UserSession session =
                    holder.getSession();

            Path base =
                    preferences.getBasePath(session);

            try {
                if (CollectionUtils.isEmpty(lastPath)) {

                    lastPath = base;
                }
            } catch (Exception ex) {
                throw wrapException(ex);
            }


            this.selectedItem =
                    project.getSelectedNode();

            TreeNode2 item = this.selectedItem;

            empty = (item == null);

            nameLabel.setVisible(!empty);

            pathLabel.setVisible(!empty);

            iconLabel.setVisible(!empty);


            if (!empty) {

                Path path = item.getFilePath();
                String absName = base.resolve(path).toString();

                String relName = path.toString();

                nameLabel.setText(
                        item.getName());

                pathLabel.setText(relName);

                pathLabel.setToolTipText(absName);

                iconLabel.setText("");

                iconLabel.setIcon(
                        item.getIcon());

                iconLabel.setToolTipText(absName);

                this.accepted = true;
            }

        } catch (Exception ex) {

            String trace = Log.stackTrace(ex);

            Log.LOGGER.debug(trace);

            accepted = false;
        }
    }


    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        refreshSelection();
    }

    @Override
    public void handle(DataEvent e) {

    }

    private static Exception wrapException(Exception original) {

        return original;
    }


    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[68];
        int count = 0;
        String data = "{u5P\u0015\u001b,(<8P\\Mb`0:Y[^ij\u0002CM\rV\u007fyQTZ,hy:WPN\u0004ye-S\u0006Cw+SBw\u0005Tq+[P\u0014\\y*_TXh8d1Y\u0015Idy~>YF\u0015\u0008q~*YAY,-\u0008{u5P\u0015\u001a,(\u0004ye-S\u0008{u5P\u0015\u001a,(\u0006\\y8PZM\u0008{u5P\u0015\u001b,(\r{u5P\u0015\u001a,*<>NZ]\u000fW`<R\u0015^d}0?SYNij\u000bJ\u007f.\u001c]Oe\u007fx-\u0006\u0008q~*YAY,(\u0005K}8PY\u0008q~*YAY,(\u00018\r{u5P\u0015\u001b,(<>NZ]\u0008CM\u0002[GE{E\u0008{u5P\u0015\u001b,(\u0005[|6OP\u0012{u5P\u0015\u001a,)0j\u001c\u0004\u0006kj\u007f.D\u0002W[\u001d[q7RZ^,ju*HZXi8d1Y\u0015Yild0RRY68\u0008{u5P\u0015\u0018,(\u0006~\u007f5XPX\r{u5P\u0015\u001a,)<>NZ]\u00157y:S[Y#ty:Y[Ii7\u007f2\u0012EDk\u0004CM\u0002a\u0006Cw+SBw\u0002CM\u0006\\y8PZM\u0018[q7RZ^,w`<R\u0015^d}0=UTFc\u007f*y\u0008{u5P\u0015\u001a,(\u0010C\"i\u000chqkj\u007f.an\u001b4(M\u0002W[\u0006Uu=U@G\u0005tq+[P\u0008{u5P\u0015\u001a,)\u0008q~*YAY,(\rUq)\u001cFO`}s-UZD\u0006Cw+SBw\u0005qs6RF\u00197y:S[Y#ty:Y[Ii7s8RVO`6`7[\u0008Cw+SBwWE\u0005tq+[P\u0006[q7_PF\u0008CM\u0002anwWE\u0004\u007fb6K\u00018\u0007|u?]@Fx\u0008Cw+SBwWE\u0015{u5P\u0015\u001a,+<8P\\Mb`0+URBx\u0006Cw+SBw\u0005\u007fb6KM\r{u5P\u0015\u0018,(<>NZ]\u0002CM\u0006Cw+SBw\u000f7y4]RO\u007f7q)L\u001bZb\u007f\u000e{u5P\u0015\u001a,(<>NZ]t\u0006[q7_PF\u0008{u5P\u0015\u0019,(";
        int dataLength = data
                .length();
        char chunkLength = '\u0016';
        int offset = -1;
        outer: while (true) {
            int key = 18;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int pos = 0;
                do {
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 10;
                            break;
                        case 1:
                            mask = 2;
                            break;
                        case 2:
                            mask = 75;
                            break;
                        case 3:
                            mask = 46;
                            break;
                        case 4:
                            mask = 39;
                            break;
                        case 5:
                            mask = 56;
                            break;
                        default:
                            mask = 30;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                    pos++;
                } while (pos < chars.length);
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = "3\rM!.&T\u0001HL%=\u000c;5z\u0019\u00165\u0006\u000f\u001f|\u001f\u0010\u0004\u0007\u001aN3";
                        dataLength = data
                                .length();
                        chunkLength = '\f';
                        offset = -1;
                        break;
                }
                key = 106;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

}
