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
      Date startDate = ScheduleEntryPanel.this.startPicker.getSelectedDate();
      Date endDate = ScheduleEntryPanel.this.endPicker.getSelectedDate();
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

    String data = "\u0005T/\n\\&2\u0010hs_'\u001a2:)nVf\u00189~!f\u0016'\u0002p~s2\u001ao\u001e=:`p].[38)jRb[2;~>_i\u000f.'\u0010'pgC*6\u0011smz\u001aO3f3d\u0008\r}\u007fHsUrp\u0008=lrV'J|n\u0007=lrV'K|\u0006\u0011kt_d\u000f\u0008=lrV'K|n\u0008\rlr_d\u000f9:\u000crhrS`\u0015$~e{\\s\u0007=lrV'J|\u0005\r}\u007fHs\u0008\u001a|l[s\u001230\u0006\u001bgz\u0014)U\u0003\u0010f0\u0004\u0010hs_\u0003\u001fmz\u0007=lrV'J|\u0008\u000efmSs\u001230\u0003\u001bgz\u0005\u001bgjH~";
    int dataLength = data.length();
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
      data = "x\u0004\u0001r\n}@D\u0018V3\u0001w\u0014F\r\u00171\n\u0008\u001a\u0016\u001b;\u00013\u000c\u0006\u0004x\u0000\u001b7\u0014\u001a\u0000\u001a;\u0008}L\u0016\u0013\u001f5\u0007g\u0018_\u0005V3\u000bw\u0010O\u0018\u000f+B^y\u001b\u0005\u0012r'[\u000e[\u000c\u0002m<";
      dataLength = data.length();
      chunkLength = 19;
      key = 70;
      lastPart = true;
      pos = -1;
    }
    strings = decoded;
  }
}
