package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXDatePicker;

public class DateTimeDialog extends JDialog {

    private boolean confirmed;
    private Calendar calendar;
    private JSpinner hourSpinner;
    private JSpinner minuteSpinner;
    private JSpinner secondSpinner;

    public static final int DATE_ONLY = 0;
    public static final int TIME_ONLY = 1;
    public static final int DATE_AND_TIME = 2;

    public DateTimeDialog(int mode) {
        this(mode, new Date());
    }

    public DateTimeDialog(int mode, boolean show) {
        this(mode, new Date(), show);
    }

    public DateTimeDialog(int mode, Date initialDate) {
        this(mode, initialDate, true);
    }

    public DateTimeDialog(int mode, Date initialDate, boolean toShow) {

        String[] args = ScheduleFrame2.getArgs();

        confirmed = false;

        if (mode == DATE_ONLY) {
            setTitle(strings[17]);
            if (args == null) {
                setTitle(strings[20]);
            }
        } else if (mode == TIME_ONLY) {
            setTitle(strings[12]);
            if (args == null) {
                setTitle(strings[20]);
            }
        } else {
            setTitle(strings[20]);
        }
        setModal(true);
        JPanel panel = new JPanel();
        panel.setLayout(new MigLayout("", strings[6], strings[11]));
        setContentPane(panel);

        JPanel centerPanel = new JPanel();
        panel.add(centerPanel, strings[15]);

        new JButton(strings[14]);

        centerPanel.setLayout(new MigLayout("", strings[7], strings[10]));
        centerPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[21], TitledBorder.CENTER, TitledBorder.TOP, null, null));

        calendar = Calendar.getInstance();
        calendar.setTime(initialDate);

        JPanel datePanel = new JPanel();
        JXDatePicker datePicker = new JXDatePicker();
        datePicker.setDate(calendar.getTime());
        datePicker.setFormats(new DateFormat[]{
            new SimpleDateFormat(strings[18])
        });
        datePanel.add(datePicker);
        if (mode != TIME_ONLY) {
            centerPanel.add(datePanel, strings[0]);
        }

        JPanel timePanel = new JPanel();
        timePanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        timePanel.add(new JLabel(strings[3]));
        HourSpinnerModel hourModel = new HourSpinnerModel(this, calendar.get(Calendar.HOUR_OF_DAY));
        hourSpinner = new JSpinner(hourModel);
        timePanel.add(hourSpinner);

        timePanel.add(new JLabel(strings[8]));
        MinuteSpinnerModel minuteModel = new MinuteSpinnerModel(this, calendar.get(Calendar.MINUTE));
        minuteSpinner = new JSpinner(minuteModel);
        timePanel.add(minuteSpinner);

        timePanel.add(new JLabel(strings[2]));
        SecondSpinnerModel secondModel = new SecondSpinnerModel(this, calendar.get(Calendar.SECOND));
        secondSpinner = new JSpinner(secondModel);
        timePanel.add(secondSpinner);

        if (mode != DATE_ONLY) {
            centerPanel.add(timePanel, strings[4]);
        }

        JPanel southPanel = new JPanel();
        panel.add(southPanel, strings[22]);

        JButton confirmButton = new JButton(strings[1]);
        JButton cancelButton = new JButton(strings[5]);
        southPanel.setLayout(new MigLayout("", strings[16], strings[19]));
        southPanel.add(confirmButton, strings[9]);

        confirmButton.addActionListener(event -> {
            confirmed = true;
            Calendar tempCal = Calendar.getInstance();
            tempCal.setTime(datePicker.getDate() != null ? datePicker.getDate() : calendar.getTime());
            calendar.set(tempCal.get(Calendar.YEAR),
                    tempCal.get(Calendar.MONTH),
                    tempCal.get(Calendar.DAY_OF_MONTH),
                    ((Number) hourSpinner.getValue()).intValue(),
                    ((Number) minuteSpinner.getValue()).intValue(),
                    ((Number) secondSpinner.getValue()).intValue());
            dispose();
        });

        southPanel.add(cancelButton, strings[13]);
        cancelButton.addActionListener(event -> {
            confirmed = false;
            dispose();
        });


        pack();

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screen.width - getWidth()) / 2;
        int y = (screen.height - getHeight()) / 2;
        setLocation(x, y);
        setAlwaysOnTop(true);
        setVisible(toShow);

        if (OwnedObservable.getCache() == null) {
            ScheduleFrame2.setArgs(new String[3]);
        }
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public Date getSelectedDate() {
        return calendar.getTime();
    }

    private static final String[] strings;

    // Decodes the obfuscated string table at class load
    static {
        String[] decoded = new String[23];
        int count = 0;
        String data = "X\u000e\\p\u000e,\u001a\u000bGWnAkB\u0002t \u0004h\u000eS&\u0005s\u0004En\u0014\u000eX\u000e\\p\u000e,\u001a\nGWnAkB\u0006x\n^\u007fKp\u0006`\u000cBsYA\u0006`\u000cBsYA\u0004v\u0002^&\u0008X\u000e\\p\u000e,\u001a\u000b\u0004`6kA\u0008`\u000cBsYAaf";
        int dataLength = data.length();
        int partLength = 14;
        int position = -1;
        int key = 74;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 113;
                        break;
                    case 1:
                        mask = 33;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 86;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 112;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u001a|.\u000b?\u001ah(96\u00071\u000b\u0008*|.\u0002|_hy\u0003\u0007v5\r*|.\u0002|^hy5%\u001c3\u0019\u000e\u0012~0\u0001+B: ~*\u001a\u00015\u0015\r\u001a|.\u000b?\u001ah(9&\u000f(\u000b\n-}m#\u0011A10`;\u0002\u0012D\u0014\u001a|.\u000b?\u001ah-x6\u000b|\u000f&-96\u00071\u000b\r\rx6\u000b|\u000f&-96\u00071\u000b\u0015*|.\u0002|^hx5#\u00025\u0009&190\u0007;\u0006<";
            dataLength = data.length();
            partLength = 13;
            position = -1;
            key = 56;
            lastBlock = true;
        }
        strings = decoded;
    }

}
