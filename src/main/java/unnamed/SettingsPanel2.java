package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import unnamed.Position2;
import unnamed.Positionable;
import net.miginfocom.swing.MigLayout;

public class SettingsPanel2 extends JPanel {
    private static final long serialVersionUID = 1L;

    private JTextField buttonRowField;

    private JTextField bottomField;

    private JTextField topField;

    private JTextField middleField;

    /**
     * Create the panel.
     */
    public SettingsPanel2() {
        self = this;
        setLayout(new MigLayout(strings[0], strings[29], strings[23]));

        JPanel formPanel = new JPanel();
        add(formPanel, strings[70]);
        formPanel.setLayout(new MigLayout(strings[2], strings[57],
                strings[45]));

        JPanel panel_21 = new JPanel();
        formPanel.add(panel_21, strings[12]);

        panel_21.add(new JToggleButton(""));

        JPanel panel_22 = new JPanel();
        formPanel.add(panel_22, strings[59]);
        panel_22.setLayout(new MigLayout("", strings[34],
                strings[79]));

        panel_22.add(new JToggleButton(""),
                strings[14]);

        panel_22.add(new JToggleButton(""),
                strings[15]);

        panel_22.add(new JToggleButton(""),
                strings[52]);

        panel_22.add(new JButton(""), strings[9]);

        final JCheckBox chckbxOption = new JCheckBox(
                strings[69]);
        formPanel.add(chckbxOption, strings[66]);

        final String[] localeStrings = LocaleStrings.getStrings();

        JPanel panel_1 = new JPanel();
        panel_1.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        add(panel_1, strings[32]);
        panel_1.setLayout(new MigLayout("", strings[62], strings[7]));

        JPanel panel_5 = new JPanel();
        panel_1.add(panel_5, strings[18]);
        panel_5.setLayout(new MigLayout(strings[2], strings[21],
                strings[46]));

        JLabel label = new JLabel(strings[58]);
        panel_5.add(label, strings[16]);

        topField = new JTextField();
        topField.setColumns(10);
        panel_5.add(topField, strings[38]);

        JPanel panel_6 = new JPanel();
        panel_1.add(panel_6, strings[56]);
        panel_6.setLayout(new MigLayout(strings[2], strings[74],
                strings[61]));

        JLabel label_1 = new JLabel(strings[73]);
        panel_6.add(label_1, strings[41]);

        middleField = new JTextField();
        middleField.setColumns(10);
        panel_6.add(middleField, strings[76]);

        JPanel panel_7 = new JPanel();
        panel_1.add(panel_7, strings[51]);
        panel_7.setLayout(new MigLayout(strings[2], strings[74],
                strings[77]));

        JPanel panel_8 = new JPanel();
        panel_7.add(panel_8, strings[27]);
        panel_8.setLayout(new MigLayout(strings[2], strings[43],
                strings[22]));

        JLabel label_2 = new JLabel(strings[3]);
        panel_8.add(label_2, strings[19]);

        final JToggleButton tglbtnNewToggleButton_1 = new JToggleButton("");
        panel_8.add(tglbtnNewToggleButton_1, strings[10]);
        tglbtnNewToggleButton_1.setHorizontalTextPosition(SwingConstants.LEFT);
        tglbtnNewToggleButton_1.setHorizontalAlignment(SwingConstants.RIGHT);
        tglbtnNewToggleButton_1.setMargin(new Insets(0, 0, 0, 0));
        tglbtnNewToggleButton_1.setBorderPainted(false);
        tglbtnNewToggleButton_1.setFocusPainted(false);
        tglbtnNewToggleButton_1.setContentAreaFilled(false);
        tglbtnNewToggleButton_1.setBorder(BorderFactory
                .createEmptyBorder(0, 0, 0, 0));
        tglbtnNewToggleButton_1
                .setIcon(IconLoader.loadIconFromFile(strings[35],
                        strings[47], 16));
        tglbtnNewToggleButton_1.setSelectedIcon(IconLoader.loadIconFromFile(
                strings[50], strings[60], 16));

        buttonRowField = new JTextField();
        panel_7.add(buttonRowField, strings[75]);
        buttonRowField.setColumns(10);

        JPanel panel_9 = new JPanel();
        panel_1.add(panel_9, strings[65]);
        panel_9.setLayout(new MigLayout(strings[2], strings[74],
                strings[53]));

        JPanel panel_10 = new JPanel();
        panel_9.add(panel_10, strings[27]);
        panel_10.setLayout(new MigLayout(strings[2], strings[8],
                strings[63]));

        final JLabel label_3 = new JLabel(strings[30]);
        label_3.setHorizontalAlignment(SwingConstants.LEFT);
        panel_10.add(label_3, strings[68]);

        JToggleButton tglbtnNewToggleButton = new JToggleButton("");
        panel_10.add(tglbtnNewToggleButton, strings[17]);
        tglbtnNewToggleButton.setMargin(new Insets(0, 0, 0, 0));
        tglbtnNewToggleButton.setHorizontalTextPosition(SwingConstants.LEFT);
        tglbtnNewToggleButton.setHorizontalAlignment(SwingConstants.RIGHT);
        tglbtnNewToggleButton.setFocusPainted(false);
        tglbtnNewToggleButton.setContentAreaFilled(false);
        tglbtnNewToggleButton.setBorderPainted(false);
        tglbtnNewToggleButton.setBorder(BorderFactory
                .createEmptyBorder(0, 0, 0, 0));
        tglbtnNewToggleButton.setIcon(IconLoader.loadIconFromFile(
                strings[50], strings[71], 16));
        tglbtnNewToggleButton.setSelectedIcon(IconLoader
                .loadIconFromFile(strings[50], strings[20], 16));

        JTextArea textArea = new JTextArea();
        textArea.setText(strings[36]);
        textArea.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        panel_9.add(textArea, strings[75]);

        JPanel panel_11 = new JPanel();
        panel_1.add(panel_11, strings[44]);
        panel_11.setLayout(new MigLayout(strings[2], strings[74],
                strings[54]));

        final JLabel label2 = new JLabel(
                strings[11]);
        panel_11.add(label2, strings[82]);

        bottomField = new JTextField();
        bottomField.setColumns(10);
        panel_11.add(bottomField, strings[80]);

        panel_11.add(new JButton(strings[42]),
                strings[67]);

        JPanel panel_2 = new JPanel();
        add(panel_2, strings[55]);
        panel_2.setLayout(new MigLayout("", strings[74],
                strings[61]));

        JLabel label_4 = new JLabel(strings[37]);
        panel_2.add(label_4, strings[13]);

        final PositionEditor center = new PositionEditor(Messages.defaults, false, CoordinateFormat.POSITION3, ComponentState.ENABLED, null);
        panel_2.add(center, strings[75]);
        center.setPosition((Positionable) new Position2(500480.123, 600879.345, 7000.678));

        JPanel panel_3 = new JPanel();
        add(panel_3, strings[64]);
        panel_3.setLayout(new MigLayout("", strings[62], strings[62]));

        JScrollPane scrollPane = new JScrollPane();
        panel_3.add(scrollPane, strings[27]);

        table = new JTable();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setBackground(SystemColor.controlLtHighlight);
        table.setBorder(null);
        table.setCellSelectionEnabled(true);
        table.setModel(new ResultTableModel(this, new Object[][] {
                { null, null, null, null, "" },
                { null, null, null, null, null },
                { null, null, null, null, null },
                { null, null, null, null, null }, }, new String[] {
                strings[5], strings[81],
                strings[4], strings[39],
                strings[40] }));
        table.getColumnModel().getColumn(0).setPreferredWidth(25);
        table.getColumnModel().getColumn(0).setMinWidth(25);
        table.getColumnModel().getColumn(0).setMaxWidth(25);
        table.getColumnModel().getColumn(1).setPreferredWidth(60);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);
        table.getColumnModel().getColumn(2).setMinWidth(60);
        table.getColumnModel().getColumn(4).setResizable(false);
        table.getColumnModel().getColumn(4).setPreferredWidth(40);
        table.getColumnModel().getColumn(4).setMinWidth(25);
        table.getColumnModel().getColumn(4).setMaxWidth(40);
        scrollPane.setViewportView(table);

        JPanel panel_4 = new JPanel();
        add(panel_4, strings[24]);
        panel_4.setLayout(new MigLayout("", strings[49],
                strings[72]));

        JLabel label_5 = new JLabel(strings[28]);
        panel_4.add(label_5, strings[13]);

        JLabel label_6 = new JLabel(strings[26]);
        panel_4.add(label_6, strings[25]);

        JLabel label_7 = new JLabel(strings[1]);
        panel_4.add(label_7, strings[48]);

        JLabel label_8 = new JLabel(strings[31]);
        panel_4.add(label_8, strings[78]);

        JLabel label_9 = new JLabel(strings[33]);
        panel_4.add(label_9, strings[6]);
        if (localeStrings == null) OwnedObservable.setCache(new String[2]);
        
    }

    private JTable table;
    SettingsPanel2 self;

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new AppLauncher2());
    }

    private static int maxCount;
    private static final String[] strings;

    // Decodes the encoded string table used for labels and layout constraints.
    static {
        String[] decoded = new String[83];
        int count = 0;
        String data = "&Z.|\u0011\u0009\u0013V.u\n.~$\u0009";
        int length = data.length();
        char partLength = '\u0005';
        int position = -1;
        outer:
        while (true) {
            int key = 46;
            String part = data.substring(++position, position + partLength);
            int mode = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int i = 0;
                do {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 110;
                            break;
                        case 1:
                            mask = 29;
                            break;
                        case 2:
                            mask = 108;
                            break;
                        case 3:
                            mask = 62;
                            break;
                        case 4:
                            mask = 71;
                            break;
                        case 5:
                            mask = 116;
                            break;
                        default:
                            mask = 53;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ (key ^ mask));
                    i++;
                } while (i < chars.length);
                String result = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[count++] = result;
                        if ((position += partLength) < length) {
                            partLength = data.charAt(position);
                            break;
                        }
                        strings = decoded;
                        maxCount = 400;
                        break outer;
                    default:
                        decoded[count++] = result;
                        if ((position += partLength) < length) {
                            partLength = data.charAt(position);
                            continue outer;
                        }
                        data = "\u001an\u0002F.\u001a\u0008C\n1u\u0005W5\u0007\u0008\u0001o\u0006\u0004=a\u001cF\u0001P\u0008\u0010e\u001dOz]\u0008C\n(]*~\u00014s.[,\u0008(g\u0003L-4s.\u0008\u0010e\u001dOzZ\u0008C\u0008\u0010e\u001dOzX\u0008C\u00061o\u0005W5\u0004\u0008\u0010e\u001dOzY\u0008C\u0008\u0010e\u001dOzY\u0008C\u0008\u0010e\u001dOzY\u0008C\u0008\u0010e\u001dOzX\u0008C\u0008\u0010e\u001dOzY\u0008C\u0008\u0010e\u001dOzX\u0008C\u000e\u0010e\u001dOzY\u0008C,\u0016Q5\u001eP\u0008\u0010e\u001dOzY\u0008C\u000b\u0012u\u0005L6\u0006I\u0017_\u001eM\r(]*D(\u0006__f\u0018O64\u0002(]\u000e(]*~\u00014s\u0014r\u001eT\u00072u\u000e\u0010e\u001dOzY\u0008G,\u0016Q5\u001eP\u0008\u0010e\u001dOzX\u0008C\u0001C\r\u0010e\u001dOzY\u0008C,\u0016Q5\u001e\u0007#o\u0018M.\u001a\u0012\u000b(g\u0003L-EN\u001al\u001d~\u0005=o\u0005F)\u0001C\r\u0010e\u001dOzY\u0008B,\u0016Q5\u001e\u0005!e\u0010G#\u0008(]*~\u00014s.\u0010\u001ac\u001eM)FF\u0012v\u0018D;\u001dA\u001cn\n=o\u0005F)I\\\u0016x\u0005\u00060e\u001fW(\u000c\u000e\u0010e\u001dOzX\u0008C,\u0016Q5\u001eP\u0005%a\u001dV?\u0002<n\u0008\u0010e\u001dOzY\u0008C\u00052p\u0001O#\u0008(g\u0003L-4s.\u000e\u0010e\u001dOzY\u0008G,\u0016Q5\u001eP\u0002(]\u0002(]\u000c\u001fo\u0012B6\u0000R\u0016_\u001eE<\u0008\u0010e\u001dOz[\u0008C\n(]*~\u00014s.[,\u0010\u001ac\u001eM)FF\u0012v\u0018D;\u001dA\u001cn\u000e\u0010e\u001dOzY\u0008A,\u0016Q5\u001eP\u0008\u0010e\u001dOz[\u0008C\u0004(]*~\u0002(]\u000e\u0010e\u001dOzY\u0008A,\u0016Q5\u001eP\u000e\u0010e\u001dOzY\u0008B,\u0016Q5\u001eP\n(]*D(\u0006_.[,\u0003'o\u0001\u000e\u0010e\u001dOzX\u0008C,\u0016Q5\u001eP\u000b\u001fo\u0012B6\u0000R\u0016_\u001eM\u0002(]\u000b(g\u0003L-EN\u001al\u001d~\u0002(]\r\u0010e\u001dOzY\u0008@,\u0016Q5\u001e\u000e\u0010e\u001dOzY\u0008@,\u0016Q5\u001eP\u0008\u0010e\u001dOz[\u0008C\u0008\u0010e\u001dOz[\u0008C\u0008\u0010e\u001dOzY\u0008C\u0006<p\u0005J5\u0007\r\u0010e\u001dOzY\u0008C,\u0016Q5\u001e\u000c\u0012u\u0005L6\u0006I\u0017_\u001eE<\u0002(]\u0006>i\u0015G6\u000c\r(]*D(\u0006__f\u0018O64\u0015\u0010e\u001dOzY\u0008B,\u0002S;\u0007\u0008A,\u0016Q5\u001eP\u000e\u0010e\u001dOzX\u0008C,\u0016Q5\u001eP\u0004(]*~\u0008\u0010e\u001dOzZ\u0008C\u0002(]\u000e\u0010e\u001dOzX\u0008C,\u0016Q5\u001eP\u00040o\u0015F\u0008\u0010e\u001dOzY\u0008C";
                        length = data.length();
                        partLength = '\b';
                        position = -1;
                        break;
                }
                key = 29;
                part = data.substring(++position, position + partLength);
                mode = 0;
            }
        }
    }
}
