package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel extends ScheduleFrame2 implements KeyFilter, MouseListener {

    HashMap<String, Account> entries = new HashMap();
    private HashMap<String, Dataset> sessions = new HashMap();
    Node3 primaryPanel = null;
    Node3 secondaryPanel = null;
    private ArrayList<Collection2> items;
    JComboBox nameCombo;
    JComboBox pageCombo = null;
    private JTextField filterField;
    private JComboBox sortCombo;
    private JComboBox groupCombo;
    JTextField titleField2;
    private String[] names;
    JComboBox fieldCombo;
    JComboBox fieldCombo2;
    HashMap<String, Field2> fieldsByName = new HashMap();
    HashMap<String, Field2> fieldsByName2 = new HashMap();
    JComboBox valueCombo;
    JComboBox valueCombo2;
    Toggle rowButton;
    Toggle rowButton2;
    Toggle rowButton3;
    Toggle rowButton4;
    Toggle rowButton5;
    Toggle rowButton6;
    JButton checkAllButton = null;
    JComboBox selectCombo = null;
    Node3 sectionPanel = null;
    Node3 sectionPanel2 = null;
    private ScheduleFrame2 parentPanel = null;
    JTextField searchField = null;
    JCheckBox enableBox;
    JButton addButton;
    JButton removeButton;
    JLabel statusLabel;
    JLabel infoLabel;
    JCheckBox toggleBox;
    JRadioButton modeButton = null;
    JPanel optionsPanel;
    private JCheckBox expandBox;
    JPanel extendedPanel;
    ScheduleFrame2 detailDialog;
    JCheckBox defaultBox;
    private static final String[] TEXTS;

    // Decodes the packed UI texts.
    static {
        String[] decoded = new String[74];
        int count = 0;
        String packed = "\u007f\u0011\u000c\u0006T{Q,X\u0001\u0006\u001d-\u001fdT\u000c\u000f\u0012>]{\u0015\u0010\u0006\u0011,\u0005<EP\u0008\u007f\u0011\u000c\u0006TzQ/\u0002G)\u000bP\u001d\u000e\u0001T,\u0018y\u0018\u0004\u0019\u0003R\u001bN\u000cH\u001d\r\u000f\u0000+\u0013p\u0011NDZ\u0008\u007f\u0011\u000c\u0006T{Q,\u0004H\u0015\u0013\u0001";
        int packedLength = packed.length();
        char chunkLength = '\u001f';
        int position = -1;
        int key = 110;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 114;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 14;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 26;
                        break;
                    case 5:
                        mask = 36;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                TEXTS = decoded;
                break;
            }
            // switch to the second packed segment
            packed = "V8%/}Sx\u0001q.12\u0014 \u0008V8%/}Rx\u0007\u0009t1%c)\u0002+^.\u0003p3-\u000eV8%/}Sx\u0007q.12\u0014 \u0005a4=/8\n\u0001\u0019i,-\u00171Z3:\u0003t9-\u0009v5, 6C9Y1\u0006z?#&>\u0017\u0008V8%/}Sx\u0005\u0008V8%/}Sx\u0004\u0007v5, 6\u0006<\u0005v1&08\u0002n\u0000\u000eV8%/}Rx\u0004q.12\u0014 \u0008{8>c)\u0002+^\u000cy4'(8\u0007xS4,/9\u000by4'(}\u00051P1-0\nn\u0000\u0012\u001e\u0006\u0004*Z*\u0014\u0012V8%/}Sx\u0005}{clO?G2>;\u0009a4$&)\u0002:Y8\u0005a4$&.\u0004y4'(\u0010L$0:p.\u0015\u00189-c\u0015+bX0\u0010L$0:p.\u0015\u00189-c\u0015+bX0\rv5, 6\u0006<\u0015)(06\u0010\u0005f)(1)\u000eV8%/}Sx\u0003q.12\u0014 \u0008V8%/}Sx\u0004\u0008n\u0000\u0012$/\u000c/h\u0004n\u0000\u0012\u001e\u0008V8%/}Rx\u0007\u0007{2i/4\r3\u0008V8%/}Rx\u0003\u0008V8%/}Sx\u0005\u0006`3%*3\u0008\u0008V8%/}Sx\u0000\u0002n\u0000\u0008V8%/}Rx\u0004\u0008f)(1)Mv\u001b\ry4'(8\u0007xZ?#&>\u0017\u0009{8>c8\r,G$\u0008V8%/}Sx\u0007\u0005s4,/9\u0008V8%/}Rx\u0006\u0005a4=/8\u0009a4$&)\u0002:Y8\u0001\u0018\u0006V5&08\r\u0009{8>c8\r,G$\u0004a$9&\u0008V8%/}Rx\u0001\u0002A2\ry4'(8\u0007xZ?#&>\u0017\u0006p3-msM\u0008p%=&3\u0007=Q\u0003T1%\u0015V8%/}Rx\u0007q(/4\u00046M};*:\u000b,\u0008V8%/}Sx\u0005\u000cv5&08\rxA<:(.\u0002z\u0016\u0008V8%/}Sx\u0004\u000eV8%/}Rx\u0005q.12\u0014 \u0008V8%/}Sx\u0005\u0008q(;\")\n7[";
            packedLength = packed.length();
            chunkLength = '\u000e';
            position = -1;
            key = 71;
            lastPart = true;
        }
    }

    public static void main(final String[] argumentList) {
        EventQueue.invokeLater(new EmptyTask());
    }

    @Override
    public HashMap<String, Account> getItemsByName() {
        return entries;
    }

    public HashMap<String, Dataset> getSessions() {
        return sessions;
    }

    @Override
    public ArrayList<CameraShot> getTasks() {
        return workspace.getCameraShots();
    }

    public SettingsPanel(final String title, final ScheduleFrame frame, final Account ref) {
        super(title, frame, ref);

        // --- Border setup ---
        leftPanel.setBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
                TEXTS[17],
                TitledBorder.CENTER,
                TitledBorder.TOP,
                null, null
        ));

        rightPanel.setBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
                TEXTS[24],
                TitledBorder.CENTER,
                TitledBorder.TOP,
                null, null
        ));

        // --- UI refresh ---
        refresh();
    }

    private void showAllDialogs() {
        openDetailDialog(true, true, true, true, true, true);
    }


    final void openDetailDialog(boolean flag1,boolean flag2,boolean flag3,boolean flag4,boolean flag5,boolean flag6) {
        ScheduleFrame2 dialog = new ExtendedDialog(this, TEXTS[55], appContext, timetable, flag1, flag2, flag3, flag4, flag5, flag6);

        dialog.rightPanel.setBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
                TEXTS[50], TitledBorder.CENTER, TitledBorder.TOP, null, null
        ));

        dialog.mainPanel.remove(dialog.listPanel);
        dialog.refresh();

        dialog.setVisible(true);
    }

    @Override
    protected void buildButtons() {
        // --- OPTIONS PANEL ---
        optionsPanel = new JPanel();
        optionsPanel.setLayout(new MigLayout("", TEXTS[38], TEXTS[2]));
        rightPanel.add(optionsPanel, TEXTS[28]);

        expandBox = new JCheckBox(TEXTS[64]);
        rightPanel.add(expandBox, TEXTS[70]);

        extendedPanel = new DetailPanel2(this);
        expandBox.addActionListener(new ExpandListener(this));
        extendedPanel.setLayout(new MigLayout("", TEXTS[38], TEXTS[2]));

        populateCombos();
        buildExtendedControls(true);
        addAddButton();
    }


    private void addAddButton() {
        JButton button = new JButton(TEXTS[15]);
        button.addActionListener(new AddListener(this));
        rightPanel.add(button, TEXTS[66]);
    }


    private void populateCombos() {
        String[] flags = ScheduleFrame2.getFlags();
        items = null;
        if (workspace != null) {
            items = workspace.getCollections();
        }

        // --- Build names array from the other members ---
        names = null;
        if (this.task.getMembers().size() > 0) {
            names = new String[this.task.getMembers().size() - 1];
        }

        int index = 0;
        Iterator iterator = this.task.getMembers().iterator();
        boolean skipCheck = flags == null;
        while (skipCheck || iterator.hasNext()) {
            skipCheck = false;
            Account account = (Account) iterator.next();
            if (account != this.timetable) {
                account.getCollection();
                names[index] = account.getName();
                entries.put(account.getName(), account);
                index++;
            }
        }

        // --- First ComboBox ---
        if (names != null && names.length > 0) {
            pageCombo = new JComboBox(names);
            if (flags == null) {
                pageCombo = new JComboBox();
            }
        } else {
            pageCombo = new JComboBox();
        }

        JLabel fieldLabel = new JLabel(TEXTS[54]);
        optionsPanel.add(fieldLabel, TEXTS[67]);

        titleField2 = new JTextField();
        titleField2.setText("");
        this.titleField2.setColumns(10);
        optionsPanel.add(titleField2, TEXTS[71]);

        JLabel comboLabel = new JLabel(TEXTS[49]);
        optionsPanel.add(comboLabel, TEXTS[37]);

        // --- Second ComboBox ---
        if (names != null && names.length > 0) {
            nameCombo = new JComboBox(names);
            if (flags == null) {
                nameCombo = new JComboBox();
            }
        } else {
            nameCombo = new JComboBox();
        }

        nameCombo.addActionListener(new ComboListener3(this));
        optionsPanel.add(nameCombo, TEXTS[23]);

        // --- Buttons ---
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new MigLayout("", TEXTS[39], TEXTS[46]));

        JLabel boxLabel = new JLabel(TEXTS[30]);
        optionsPanel.add(boxLabel, TEXTS[51]);

        defaultBox = new JCheckBox(TEXTS[20], true);
        optionsPanel.add(defaultBox, TEXTS[9]);
        defaultBox.addActionListener(new CheckListener(this, buttonPanel));

        JButton firstButton = new JButton(TEXTS[48]);
        firstButton.addActionListener(new ResetListener(this));
        buttonPanel.add(firstButton, TEXTS[72]);

        JButton secondButton = new JButton(TEXTS[63]);
        secondButton.addActionListener(new CancelListener(this));
        buttonPanel.add(secondButton, TEXTS[6]);
    }


    private void buildExtendedControls(boolean enabled) {
        String[] flags = ScheduleFrame2.getFlags();

        toggleBox = new JCheckBox(TEXTS[3]);

        if (FeatureFlags2.MY4D_EXTENDED.isEnabled()) {
            JLabel headerLabel = new JLabel(TEXTS[14]);
            headerLabel.setEnabled(enabled);
            extendedPanel.add(headerLabel, TEXTS[43]);

            JButton dialogButton = new JButton(TEXTS[5]);
            dialogButton.addActionListener(e -> showAllDialogs());
            dialogButton.setEnabled(enabled);
            extendedPanel.add(dialogButton, TEXTS[72]);

            JRadioButton firstRadio = new JRadioButton(TEXTS[10]);
            firstRadio.setMnemonic('B');
            firstRadio.setActionCommand(TEXTS[65]);
            firstRadio.setSelected(true);
            firstRadio.addActionListener(new RadioToggleListener(this));
            firstRadio.setEnabled(enabled);
            extendedPanel.add(firstRadio, TEXTS[19]);

            modeButton = new JRadioButton(TEXTS[68]);
            modeButton.setMnemonic('C');
            modeButton.setActionCommand(TEXTS[57]);
            modeButton.addActionListener(new RadioListener2(this));
            modeButton.setEnabled(enabled);
            extendedPanel.add(modeButton, TEXTS[47]);

            ButtonGroup group = new ButtonGroup();
            group.add(firstRadio);
            group.add(modeButton);

            String[] selectOptions = {TEXTS[34]};
            if (selectOptions != null && selectOptions.length > 0) {
                if (flags != null) {
                    selectCombo = new JComboBox(selectOptions);
                } else {
                    selectCombo = new JComboBox();
                }
            } else {
                selectCombo = new JComboBox();
            }
            selectCombo.setEnabled(false);
            selectCombo.addActionListener(new SelectListener(this));
            extendedPanel.add(selectCombo, TEXTS[12]);

            detailDialog = new DetailDialog(this, TEXTS[29], appContext, timetable);
            detailDialog.rightPanel.setBorder(new TitledBorder(
                    new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
                    TEXTS[58], TitledBorder.CENTER, TitledBorder.TOP, null, null));

            detailDialog.mainPanel.remove(detailDialog.listPanel);
            detailDialog.refresh();
            detailDialog.setVisible(false);

            checkAllButton = new JButton(TEXTS[16]);
            checkAllButton.setEnabled(false);
            checkAllButton.addActionListener(new ActionListener1(this));
            extendedPanel.add(checkAllButton, TEXTS[40]);

            toggleBox = new JCheckBox(TEXTS[26]);
            toggleBox.addActionListener(new CheckListener2(this));
            toggleBox.setEnabled(enabled);
            extendedPanel.add(toggleBox, TEXTS[1]);

            statusLabel = new JLabel(TEXTS[41]);
            statusLabel.setVisible(false);
            statusLabel.setEnabled(false);
            statusLabel.setEnabled(enabled);
            extendedPanel.add(statusLabel, TEXTS[53]);

            // --- Fields loaded from timetable ---
            Collection2 transition1 = this.timetable.getCollection();
            Document3 doc = AppUtil.toDocument(transition1);
            List f = (doc != null) ? doc.getFields() : null;
            String[] fields = null;

            if (f != null) {
                fields = new String[f.size()];
                int j = 0;
                boolean skipCheck = flags == null;
                while (skipCheck || j < f.size()) {
                    skipCheck = false;
                    Field2 field = (Field2) f.get(j);
                    fields[j] = field.getName();
                    fieldsByName.put(field.getName(), field);
                    j++;
                }
            }

            if (fields != null && fields.length > 0) {
                if (flags != null) {
                    fieldCombo = new JComboBox(fields);
                } else {
                    fieldCombo = new JComboBox();
                }
            } else {
                fieldCombo = new JComboBox();
            }

            fieldCombo.setVisible(false);
            fieldCombo.setEnabled(false);
            fieldCombo.setEnabled(enabled);
            extendedPanel.add(fieldCombo, TEXTS[8]);

            addButton = new JButton(TEXTS[31]);
            addButton.addActionListener(new ButtonListener(this));
            addButton.setVisible(false);
            addButton.setEnabled(false);
            addButton.setEnabled(enabled);
            extendedPanel.add(addButton, TEXTS[60]);

            infoLabel = new JLabel(TEXTS[61]);
            infoLabel.setVisible(false);
            infoLabel.setEnabled(false);
            infoLabel.setEnabled(enabled);
            extendedPanel.add(infoLabel, TEXTS[45]);

            // --- Secondary fields ---
            String selectedName = (String) nameCombo.getSelectedItem();
            Account selectedTransition = entries.get(selectedName);
            Collection2 transition2 = null;
            if (selectedTransition != null) {
                transition2 = selectedTransition.getCollection();
            }

            Document3 doc2 = null;
            if (transition2 != null) {
                doc2 = AppUtil.toDocument(transition2);
            }
            List f2 = (doc2 != null) ? doc2.getFields() : null;
            String[] fields2 = null;

            if (f2 != null) {
                fields2 = new String[f2.size()];
                int k = 0;
                boolean skipCheck = flags == null;
                while (skipCheck || k < f2.size()) {
                    skipCheck = false;
                    Field2 field = (Field2) f2.get(k);
                    fields2[k] = field.getName();
                    fieldsByName2.put(field.getName(), field);
                    k++;
                }
            }

            if (fields2 != null && fields2.length > 0) {
                if (flags != null) {
                    fieldCombo2 = new JComboBox(fields2);
                } else {
                    fieldCombo2 = new JComboBox();
                }
            } else {
                fieldCombo2 = new JComboBox();
            }

            fieldCombo2.setVisible(false);
            fieldCombo2.setEnabled(false);
            fieldCombo2.setEnabled(enabled);
            extendedPanel.add(fieldCombo2, TEXTS[36]);

            removeButton = new JButton(TEXTS[44]);
            removeButton.setVisible(false);
            removeButton.setEnabled(false);
            removeButton.addActionListener(new ComboListener2(this));
            removeButton.setEnabled(enabled);
            extendedPanel.add(removeButton, TEXTS[42]);
        }
    }

    @Override
    protected Object[] createHeaders() {
        return new Object[]{TEXTS[4], TEXTS[13], TEXTS[62], TEXTS[59], TEXTS[52], TEXTS[25], TEXTS[73], TEXTS[35], TEXTS[11]};
    }

    @Override
    protected void loadRows() {
        String[] flags = ScheduleFrame2.getFlags();
        if (this.timetable.getRecords().size() > 0) {
            Iterator iterator = this.timetable.getRecords().iterator();
            boolean skipCheck = flags == null;
            while (skipCheck || iterator.hasNext()) {
                skipCheck = false;
                Record record = (Record) iterator.next();
                tableModel.addRow(new Object[]{
                        record.getId(),
                        record.getTitle(),
                        record.getAccount() != null ? record.getAccount().getName() : "",
                        TEXTS[7],
                        TEXTS[56],
                        TEXTS[56],
                        AppUtil.formatDuration(record.getDuration()),
                        DateUtils.formatDateWithPattern(new Date(record.getStartTime()), TEXTS[32]),
                        DateUtils.formatDateWithPattern(new Date(record.getEndTime()), TEXTS[33])
                });
            }
        }
    }

    @Override
    protected void attachListeners() {
        table.addMouseListener(new MouseHandler2(this));
    }

    @Override
    protected void buildBottomButtons() {
        JButton firstButton = new JButton(TEXTS[69]);
        firstButton.addActionListener(new OkListener(this));

        buttonPanel.setLayout(new MigLayout("", TEXTS[27], TEXTS[22]));
        buttonPanel.add(firstButton, TEXTS[18]);

        JButton secondButton = new JButton(TEXTS[21]);
        secondButton.addActionListener(new CloseListener(this));
        buttonPanel.add(secondButton, TEXTS[0]);
    }
}
