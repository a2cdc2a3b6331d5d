package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ScheduleFrame2 extends JFrame implements KeyFilter, MouseListener {

    private JPanel contentPanel;
    private JTextField nameField;
    protected JTable table;
    protected Project2 workspace = null;
    protected Context settings = null;

    protected DefaultTableModel tableModel;

    protected ScheduleFrame appContext;
    protected CameraShot task;
    protected Account timetable;
    protected HashMap<String, Account> itemsByName = new HashMap<>();
    protected JComboBox monthBox;
    protected JTextField titleField;
    protected DateTimeDialog startPicker;
    protected DateTimeDialog endPicker;
    protected JTextField descriptionField;

    protected JPanel buttonPanel = new JPanel();
    protected JPanel leftPanel;
    protected JPanel rightPanel;
    protected JPanel listPanel;
    protected JScrollPane listScroll;
    protected JPanel mainPanel;
    private JScrollPane scrollPane;
    protected JCheckBox selectedCheck;

    public static void main(String[] args) {
        EventQueue.invokeLater(new Launcher());
    }

    // Getter & Setter
    public Project2 getWorkspace() { return workspace; }
    public void setWorkspace(Project2 w) { workspace = w; }
    public HashMap<String, Account> getItemsByName() { return itemsByName; }
    public ArrayList<CameraShot> getTasks() { return workspace.getShots(); }

    public ScheduleFrame2(String title, ScheduleFrame app, Account account) {
        appContext = app;
        workspace = appContext.getPresenter();
        settings = workspace.getContext();
        timetable = account;
        if (timetable != null) task = (CameraShot) timetable.getShot();

        setTitle(title);
        setAlwaysOnTop(true);
        setBounds(100, 100, 450, 300);

        contentPanel = new JPanel();
        scrollPane = new JScrollPane(contentPanel);
        setContentPane(scrollPane);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new MigLayout("", labels[9], labels[40]));
        {
            if (task != null) {
                startPicker = new DateTimeDialog(2,task.getCalendar().getTime(),false);
                endPicker = new DateTimeDialog(2,task.getCalendar().getTime(),false);
            }else{
                startPicker = new DateTimeDialog(2,false);
                endPicker = new DateTimeDialog(2,false);
            }
            mainPanel = new JPanel();
            contentPanel.add(mainPanel, labels[55]);
            mainPanel.setLayout(new MigLayout("", labels[13], labels[31]));
            {
                leftPanel = new JPanel();
                leftPanel.setLayout(new MigLayout("", labels[13], labels[1]));
                leftPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
                        labels[20], 2, 2, null, null));
            mainPanel.add(leftPanel, labels[65]);
            {
                rightPanel = new JPanel();
                rightPanel.setLayout(new MigLayout("", labels[13], labels[1]));
                rightPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
                        labels[71], 2, 2, null, null));
            }
            mainPanel.add(rightPanel, labels[26]);
            {
                listPanel = new JPanel();
                listPanel.setLayout(new MigLayout("", labels[13], labels[1]));
                listPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
                        labels[11], 2, 2, null, null));
            }
            {
                listScroll = new JScrollPane();
                listPanel.add(listScroll, labels[65]);
            }
            mainPanel.add(listPanel, labels[21]);
            }
            buttonPanel.setLayout(new MigLayout("", labels[52], labels[61]));
        }
        contentPanel.add(buttonPanel, labels[5]);
        addWindowFocusListener(new WindowFocusHandler2(this));
        validate();
        repaint(50L);
    }

    public void refresh() {
        buildTop();
        buildBottom();
    }

    protected void buildTop() {
        buildInputRow();
        buildButtons();
        buildTable();
    }

    protected void buildInputRow() {
        JLabel titleLabel = new JLabel(labels[62]);
        leftPanel.add(titleLabel, labels[64]);

        titleField = new JTextField();
        titleField.setText(timetable != null ? timetable.getName() : "");
        leftPanel.add(titleField, labels[0]);
        titleField.setColumns(10);
    }

    protected void buildButtons() {
        JLabel descriptionLabel = new JLabel(labels[47]);
        rightPanel.add(descriptionLabel, labels[58]);

        descriptionField = new JTextField();
        descriptionField.setText("");
        rightPanel.add(descriptionField, labels[17]);
        descriptionField.setColumns(10);

        JPanel leftButtonPanel = new JPanel();
        leftButtonPanel.setLayout(new MigLayout("", labels[13], labels[1]));


        JLabel monthLabel = new JLabel(labels[39]);
        rightPanel.add(monthLabel, labels[50]);

        selectedCheck = new JCheckBox(labels[59], true);
        rightPanel.add(selectedCheck, labels[29]);
        selectedCheck.addActionListener(new ToggleListener(this,leftButtonPanel));
        JButton startDate = new JButton(labels[66]);
        startDate.addActionListener(e -> startPicker.setVisible(true));
        leftButtonPanel.add(startDate, labels[16]);

        JButton endDate = new JButton(labels[72]);
        endDate.addActionListener(e -> endPicker.setVisible(true));
        leftButtonPanel.add(endDate, labels[6]);

        JButton addButton = new JButton(labels[7]);
        addButton.addActionListener(e -> {
            /** надо добавить работу */
            String description = this.descriptionField.getText();
            boolean isIgnored = this.selectedCheck.isSelected();
            Date startDate1 = this.startPicker.getSelectedDate();
            Date endDate1 = this.endPicker.getSelectedDate();
            long durationTime = endDate1.getTime() - startDate1.getTime();
            Entry entry = new Entry(
                    String.valueOf(timetable.getEntries().size() + 1),
                    description,
                    timetable.getCalendar().getTimeInMillis(),
                    isIgnored,
                        startDate1.getTime(),
                        endDate1.getTime()
            );
            timetable.getEntries().add(entry);
            Object[] row = new Object[5];
            row[0] = entry.getId();
            row[1] = entry.getDescription();
            row[2] = AppUtil.formatDuration(entry.getDuration());
            Date date = new Date(entry.getStart());
            row[3] = DateUtils.formatDateWithPattern(date, labels[25]);
            String formattedDate = DateUtils.formatDateWithPattern(new Date(entry.getEnd()), labels[36]);
            row[4] = formattedDate;
            this.tableModel.addRow(row);
        });
        rightPanel.add(addButton, labels[8]);
        JSeparator separator = new JSeparator();
        rightPanel.add(separator, labels[24]);
        JSeparator separator_1 = new JSeparator();
        rightPanel.add(separator_1, labels[30]);
    }

    protected void buildTable() {
        Object[] tableHeaders = createHeaders();
        tableModel = new EntryTableModel(this,null, tableHeaders);
        loadRows();
        table = new EntryTable(this, tableModel);
        listScroll.setViewportView(table);
        attachListeners();
    }

    protected void attachListeners() {
        table.addMouseListener(new TableMouseListener(this));
    }

    // заполняем таблицу
    protected void loadRows() {
        if (timetable == null || timetable.getEntries().size() <= 0) return; //если нет ничего
        Iterator<Entry> entryIterator = timetable.getEntries().iterator();
        while (entryIterator.hasNext()) {
            Entry entry = entryIterator.next();
            Object[] row = new Object[5];
            row[0] = entry.getId();
            row[1] = entry.getDescription();
            row[2] = AppUtil.formatDuration(entry.getDuration());
            Date date = new Date(entry.getStart());
            row[3] = DateUtils.formatDateWithPattern(date, labels[36]);
            String formattedDate = DateUtils.formatDateWithPattern(new Date(entry.getEnd()), labels[36]);
            row[4] = formattedDate;
            tableModel.addRow(row);
        }
    }

    protected Object[] createHeaders() {
        Object[] tableHeaders = new Object[5];
        tableHeaders[0] = labels[28];
        tableHeaders[1] = labels[19];
        tableHeaders[2] = labels[38];
        tableHeaders[3] = labels[67];
        tableHeaders[4] = labels[23];
        return tableHeaders;
    }

    protected void buildBottom() {
        contentPanel.add(buttonPanel, labels[56]);
        buildBottomButtons();
        buildSaveButton();
    }

    protected void buildBottomButtons() {
        JButton okButton = new JButton(labels[3]);
        okButton.addActionListener(e -> setVisible(false));
        buttonPanel.add(okButton, labels[4]);

        JButton cancelButton = new JButton(labels[42]);
        cancelButton.addActionListener(e -> setVisible(false));
        buttonPanel.add(cancelButton, labels[46]);

    }

    private void buildSaveButton() {
        String iconKey = labels[2];
        String tip = labels[49];
        Messages action = new Messages(null, buildDescription());
        JButton saveButton = ButtonFactory.create(
                null,
                iconKey,
                iconKey,
                iconKey,
                iconKey,
                tip,
                null,
                new FieldActionListener(this,""),

                action,
                32
        );
        saveButton.setSelected(false);
        buttonPanel.add(saveButton,labels[63]);
    }

    public String buildDescription() {
        String title = labels[15];
        String description = labels[32];
        description += labels[60];
        if (title != null) description += labels[53] + title + labels[43];
        description += labels[14];
        description += labels[41];
        description += labels[44];
        description += labels[18];
        description += labels[68];
        description += labels[45];
        description += labels[57];
        description += labels[22];
        description += labels[27];
        description += labels[33];
        description += labels[35];
        description += labels[22];
        description += labels[10];
        description += labels[54];
        description += labels[69];
        description += labels[22];
        description += labels[48];
        description += labels[34];
        description += labels[22];
        description += labels[12];
        description += labels[51];
        description += labels[22];
        description += labels[70];
        description += labels[37];
        return description;
    }

    @Override
    public boolean matches(KeyEvent evt) {
        switch(evt.getKeyCode()){
            case KeyEvent.VK_CONTROL:
                break;
        }
        return true;
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    private static String[] args;

    public static void setArgs(String[] args) {
        ScheduleFrame2.args = args;
    }

    public static String[] getArgs() {
        return args;
    }

    public static String[] getFlags() {
        return args;
    }

    private static final String[] labels;
    static {
        String[] decoded = new String[73];
        int di = 0;
        String[] args = new String[5];
        String x = "j\nj\u0019o!\u000e9Ca\u0007 gV\u0002R2\u0008a\nj\u0005a`@n\u0002F$\u0008j\nj\u0019o \u000e9\u000ej\nj\u0019o \u000e8Ca\u0007 gV\u0008j\nj\u0019o!\u000e9\u0003H\u000bb\u0015j\nj\u0019o!\u000e:Cg\u0019&w@qOt\u001c(xZ\u0006R\u0008t\u001a8M\u0011[\u0006a\u001d;=Me\u0006e\u001eoq\u000e{\u0000q\u0007L\u0001r\u0007&u]#]\u0007cU;qLe\n&\u0019&cZzOc\u0014,x\u000el\u0001r\u000760Y`\u001bnU&d]\u0008R2]\u0012=\u007fYT\u00045\rtK\u0017]\u0006k\u0010;qLe\n&\u001a)0Za\n&\u001a-zKj\u001b\u0008j\nj\u0019o \u000e9\u000ej\nj\u0019o!\u000e9Ca\u0007 gV')\u000eh\u0011ou@mOb\u0014;u\u000eh\u0001bU;yClC&\u0001'u@)\u001ft\u0010<c\u000eH\u000bb[\u000bM\nu\u0016=y^}\u0006i\u001b\u0006F\rl\u0010,d\u0011j\nj\u0019o \u000e8O4U~<I{\u0000q\u00045\rtK\u0003L\u0001b\u0012j\nj\u0019o \u000e=O4U~<I{\u0000q\r\u0010p\u0016\u007f\u000cb]c$\u000bbU\u0007X\u0014d\u0002\rj\nj\u0019o!\u000e9Ca\u0007 g\u0012M\u0000s\u0017#u\u0003j\u0003o\u0016$0O)\u001di\u0002\u0003G\u0000(\u0008j\nj\u0019o!\u000e8\u0012j\nj\u0019o \u000e<O4U~<I{\u0000q\r\u000cR\u0008t\u001a8Mun\u001di\u0002\u0012\u00065\u0007r\u0018#.\u0019)\u001biU*tG}Oo\u0001<0Jl\u001ce\u0007&`Z`\u0000h[\")\u0006a\u001b bKmOd\u000codFlOr\u001c\"uZh\rj\u0010ovGe\u001bc\u0007<>\u001c)&r\u0006odGd\nuU<dOpOg\u0006odFl\u0016&\u0014=u\u0000\u0010p\u0016\u007f\u000cb]c$\u000bbU\u0007X\u0014d\u0002*5\rtK\u0000[\u000eh\u0001bU\u000cq@j\njU,|Az\n&\u0001'u\u000e~\u0006h\u0011 g\u00005@n\u0001\"|\u0010\u0008M\u001at\u0014;yAg\u0005M\u000er\u0010<\u0008R\u0008t\u001a8MuT\"^\u001do\u0001*0O)\u000bc\u0006,bGy\u001bo\u001a!<\u000eb\nc\u0005oCKe\ne\u0001*t\u0006J\u000eh\u0016*|\u00085@oKsr\\7\u0019)\u001bo\u0016$uJ)\u001biU?yMbOr\u001d*0]}\u000et\u0001&)\u001cg\u0003*t\u000e~\u0006r\u001dodFlOi\u0017%uM}Oo\u001bodFlOv\u0007 zKj\u001b*\u0008j\nj\u0019o!\u000e9\u000bM\nu\u0016=y^}\u0006i\u001b)H\u0001&\u0010!d\\pOr\u001d.d\u000e`\u001c&\u001b d\u000ez\nj\u0010,dKmOo\u0006o{Ky\u001b&\u0017:d\u000e`\u000ci\u001b<?]j\u0007c\u0011:|K\u0008j\nj\u0019o \u000e8!)\u0001s\u0018-u\\%Ob\u0000=qZ`\u0000hYocZh\u001drU.~J)\nh\u0011a\nR2](\u0014w\\f\u0018[\u00035\u00068\u0015)\u001biU+uBl\u001bcU&d])\nh\u0001=i\u0000\rj\nj\u0019o \u000e9Ca\u0007 g\u000ej\nj\u0019o \u000e8Ca\u0007 gV#)\u001cn\u001a8~\u000eh\u0008g\u001c!0Ya\nhU;xK)\u0018o\u001b+\u007fY)\u0000v\u0010!c\u0000\u0008j\nj\u0019o \u000e9\u0008Z\nj\u0010,dKm\u00145\r8!&}K}\u000ed\u0019*,\u0001kQ:\u0017=.\u0002R2\u0004G\u000ek\u0010\u0015j\nj\u0019o\"\u000e9Cg\u0019&w@qOt\u001c(xZ\u0008j\nj\u0019o \u000e9\rj\nj\u0019o \u000e9Ca\u0007 g\u0008Z\u001bg\u0007;>\u0000'\u0005Z\u001bg\u0007;')*g\u0016'0Kg\u001bt\u000cowK}\u001c&\u0001'u\u000eg\n~\u0001o~[d\rc\u0007oq@mOo\u0006\u0017);n\u0010ogGg\u000bi\u0002oq]b\u001c&\u0013&b]}A";
        int xl = x.length();

        ScheduleFrame2.setArgs(args);

        char key = 14;
        int index = -1;
        int seed = 19;
        int decodeMode = -1;

        // two encoded blocks, each a run of length-prefixed segments
        while (true) {
            index++;
            String segment = x.substring(index, index + key);
            char[] xc = segment.toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 26;
                        break;
                    case 1:
                        mask = 124;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 92;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                xc[i] = (char)(xc[i] ^ (seed ^ mask));
                i++;
            } while (i < xc.length);

            decoded[di++] = new String(xc).intern();
            index += key;
            if (index < xl) {
                key = x.charAt(index);
                continue;
            }
            if (decodeMode == 0) {
                break;
            }
            // switch to the second block
            x = "5v\nhDH7\u0003r^zE\u0001\"\u0005r\u0010-V\u001bv\u0008r\u001f\u007f\u001a\u00059\u001fc\u0016 S\u0009/_\u0009?r\u0009-R\u0006\"\u0003n\u00064y\u001a#\u0019F";
            xl = x.length();
            key = 36;
            index = -1;
            seed = 107;
            decodeMode = 0;
        }
        labels = decoded;
    }
}
