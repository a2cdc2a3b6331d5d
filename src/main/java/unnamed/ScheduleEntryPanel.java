package unnamed;

import java.awt.Color;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class ScheduleEntryPanel extends ScheduleFrame2
{
  private static final String[] strings;

  @Override
  protected Object[] createHeaders()
  {
    return new Object[] { strings[14], strings[15], strings[18], strings[12], strings[11], strings[19] };
  }

  @Override
  protected void buildButtons()
  {
    Geometry.Transform transform = this.timetable.getDataset().getTransform();
    AtomicInteger row = new AtomicInteger(5);

    PointRow pointRow = AppUtil.addPointRow(this.rightPanel, strings[23], strings[1], transform, row);
    pointRow.reset();
    pointRow.setEditable(true);
    pointRow.setVisible(true);

    final JPanel pickerPanel = new JPanel();
    pickerPanel.setLayout(new MigLayout("", strings[0], strings[26]));

    JLabel label = new JLabel(strings[20]);
    this.rightPanel.add(label, new StringBuilder().append(strings[5]).append(row).append(strings[9]).toString());
    label.setToolTipText(buildDescription());
    this.selectedCheck = new JCheckBox(strings[8], true);
    this.rightPanel.add(this.selectedCheck, new StringBuilder().append(strings[17]).append(row).append(strings[22]).toString());
    this.selectedCheck.addActionListener(new ToggleListener(this, pickerPanel, row));

    JButton startButton = new JButton(strings[3]);
    startButton.addActionListener(e -> ScheduleEntryPanel.this.startPicker.setVisible(true));
    pickerPanel.add(startButton, strings[7]);

    JButton endButton = new JButton(strings[13]);
    endButton.addActionListener(e -> ScheduleEntryPanel.this.endPicker.setVisible(true));
    pickerPanel.add(endButton, strings[4]);

    JButton addButton = new JButton(strings[16]);
    addButton.addActionListener(e -> {
      String name = pointRow.textField.getText();
      boolean selected = ScheduleEntryPanel.this.selectedCheck.isSelected();
      Date startDate = ScheduleEntryPanel.this.startPicker.getDate();
      Date endDate = ScheduleEntryPanel.this.endPicker.getDate();
      Geometry.Transform matrix = pointRow.matrix;
      ScheduleEntry entry = new ScheduleEntry(
              new StringBuilder().append(ScheduleEntryPanel.this.timetable.getEntries().size() + 1).append("").toString(),
              name, matrix, ScheduleEntryPanel.this.timetable.getCalendar().getTimeInMillis(), selected, startDate.getTime(), endDate
              .getTime());
      ScheduleEntryPanel.this.timetable.getEntries().add(entry);
      ScheduleEntryPanel.this.tableModel.addRow(new Object[] { entry.getId(), entry.getName(), entry.getMatrix().toString(), AppUtil.formatDuration(entry.getDuration()), DateUtils.formatDateWithPattern(new Date(entry.getStartMillis()), ScheduleEntryPanel.strings[25]), DateUtils.formatDateWithPattern(new Date(entry.getEndMillis()), ScheduleEntryPanel.strings[25]) });
    });
    row.set(row.get() + 2);
    this.rightPanel.add(addButton, new StringBuilder().append(strings[10]).append(row).append(strings[24]).append(row).append(strings[22]).toString());
  }

  @Override
  protected void loadRows() {
    String[] currentHyperlink = ScheduleFrame2.getArgs();

    if (this.timetable.getEntries().size() > 0) {
      Iterator iterator = this.timetable.getEntries().iterator();

      boolean checkNext = currentHyperlink != null;

      while (true) {
        if (checkNext) {
          if (!iterator.hasNext()) {
            return;
          }
          checkNext = false;
        } else {
          ScheduleEntry entry = (ScheduleEntry)iterator.next();

          this.tableModel.addRow(new Object[] { entry.getId(), entry.getName(), entry.getMatrix().toString(), AppUtil.formatDuration(entry.getDuration()), DateUtils.formatDateWithPattern(new Date(entry.getStartMillis()), strings[2]), DateUtils.formatDateWithPattern(new Date(entry.getEndMillis()), strings[25]) });
          checkNext = true;
        }
      }
    }
  }

  public ScheduleEntryPanel(String title, ScheduleFrame frame, Account account)
  {
    super(title, frame, account);
    this.leftPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[6], 2, 2, null, null));
    this.rightPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[21], 2, 2, null, null));
    refresh();
  }

  static
  {
    // decodes the string table, stored as two parts of length-prefixed chunks
    String[] decoded = new String[27];
    int count = 0;

    String data = "";
    int dataLength = "".length();
    int chunkLength = 6;
    int key = 46;
    boolean lastPart = false;

    int pos = -1;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int n = 0;
      do {
        char c;
        switch (n % 7)
        {
        case 0:
          c = 'p';
          break;
        case 1:
          c = '\'';
          break;
        case 2:
          c = '0';
          break;
        case 3:
          c = '\024';
          break;
        case 4:
          c = ')';
          break;
        case 5:
          c = 'U';
          break;
        default:
          c = 'r';
        }
        chars[n] = ((char)(chars[n] ^ (key ^ c)));
        n++;
      } while (n < chars.length);

      decoded[(count++)] = new String(chars).intern();

      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = 19;
      key = 70;
      lastPart = true;
      pos = -1;
    }
    strings = decoded;
  }
}
