package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry.Point2;
import net.miginfocom.swing.MigLayout;

/**
 * Defines behavior for user interaction with the route editor.
 */
class TableRowMouseListener implements MouseListener {

  final RouteEditor owner;
  private static final String[] strings;

  // Decodes the class's string constants.
  static {
    String[] decoded = new String[27];
    int count = 0;
    String data = "\u001a\u0001Z\\\u0009rI\u0005(\nK\u0008I\u000f\u001f\u0000R\u0019U<@,\u0004G\u000cN0\u000e/\u0004\u00008e!\u0011\u00008e\u001bS6\u0017w\u0003W\u0010M\u0004;\u0006>c\u0011\u000c\u0004G\u000cN0\u000e/EZ\u0009S8\u00142\nP\u00088\u0000R\u0010\u0001i@k\u00088\u0000R\u0010\u0001h@k\u000c\u0008\u0010\\\u0008S8\u0003/E\u0016Q\u0008\u00088\u0000R\u0010\u0001i@k\u0006\u0018\u0004P\u001fD5\u0008\u001f\u0010L\u001dU0\u000f5\u0007\u001a\u0001Z\\\u0009rI\u000e\u0000\u0002L\u0013Vu\u00122\u0002V\u0008|\u0002=";
    int dataLength = data.length();
    char chunkLength = '\u0007';
    int position = -1;
    int key = 29;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // the first character is always processed
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 70;
            break;
          case 1:
            mask = 120;
            break;
          case 2:
            mask = 35;
            break;
          case 3:
            mask = 97;
            break;
          case 4:
            mask = 60;
            break;
          case 5:
            mask = 68;
            break;
          default:
            mask = 125;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "QN\u001cW\u001br\u000eaC\u0015\u0012\u0018vWeD\u0019\\\u001b(\u0003[D^\u0008Q^\u0002S\u001b~A{\u000cF^\u0012F\u001dvMa\u000bX\u001fF\u0006vN\u001eF\ne\u0008vN\u001c^O$\u000e%\u0007FN\u0004\u0012G*\u0007\u0008Q^\u0002S\u001b~A{\u0005T[\u0000^\u0016\u0007FN\u0004\u0012G*\u0007\u0002Nv\u0008vN\u001c^O%\u000e%\u0008vN\u001c^O&\u000e%";
      dataLength = data.length();
      chunkLength = '\u0014';
      position = -1;
      key = 83;
      secondBlock = true;
    }
    strings = decoded;
  }
  
  TableRowMouseListener(RouteEditor owner) {
    this.owner = owner;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    // NO-OP
  }

  @Override
  public void mouseEntered(MouseEvent event) {
    // NO-OP
  }

  @Override
  public void mouseExited(MouseEvent event) {
    // NO-OP
  }

  @Override
  public void mousePressed(MouseEvent event) {
    new Point2(event.getX(), event.getY());

    switch (event.getButton()) {
      case MouseEvent.BUTTON1:
        break;
        
      case MouseEvent.BUTTON3:
        int row = owner.table.rowAtPoint(event.getPoint());
        int col = owner.table.columnAtPoint(event.getPoint());
        Item item = owner.route.items.get(row);
        
        if (col == (Integer) owner.columnIndices.get(strings[15])) {
          String warning = strings[14];
          if (JOptionPane.showConfirmDialog(owner, warning, 
              strings[2], JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
            owner.tableModel.removeRow(row);
            owner.route.removeItem(item);
            
            int itemIndex = 0;
            for (Item i : owner.route.getItemList()) {
              i.setIndex(itemIndex);
              owner.tableModel.setValueAt(itemIndex, itemIndex, 0);
              itemIndex++;
            }
          }
          return;
        }
        
        if (col == (Integer) owner.columnIndices.get(strings[21])) {
          JFrame frame = new JFrame(strings[5]);
          JPanel mainPanel = new JPanel();
          JPanel subPanel = new JPanel();
          mainPanel.add(subPanel, strings[18]);
          subPanel.setLayout(new MigLayout("", 
              strings[4], strings[3]));
          subPanel.setBorder(new TitledBorder(new EtchedBorder(
              EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
              strings[11], TitledBorder.CENTER, 
                  TitledBorder.TOP, null, null));
          
          JLabel durationLabel = new JLabel(strings[16]);
          subPanel.add(durationLabel, strings[9]);
          
          long duration = item.getDuration();
          DurationUnit unit = AppUtil.largestUnit(duration);
          double decimal = (double) duration /
              DurationUnit.convert(1, unit);
          
          JTextField durationVal = new JTextField();
          durationVal.setText(String.valueOf(decimal));
          subPanel.add(durationVal, strings[26]);
          durationVal.setColumns(10);
          
          JComboBox<DurationUnit> durationUnit = 
              new JComboBox<>(DurationUnit.values());
          durationUnit.setSelectedItem(unit);
          subPanel.add(durationUnit, strings[25]);
          
          JComboBox<String> operator = new JComboBox<>(
              new String[] {strings[23], strings[0], strings[17]});
          subPanel.add(operator, strings[19]);
          
          JPanel agreePanel = new JPanel();
          mainPanel.add(agreePanel, strings[1]);
          
          JButton submit = new JButton(strings[22]);
          submit.addActionListener(actionEvent -> {
            long newValue = 0L;
            double value = Double.parseDouble(durationVal.getText());
            DurationUnit u = (DurationUnit) durationUnit.getSelectedItem();
            long durationNew = (long) DurationUnit.convert(value, u);
            
            if (((String) operator.getSelectedItem()).equals(strings[20])) {
              newValue = durationNew;
              
              item.setDuration(newValue);
              owner.tableModel.setValueAt(AppUtil.formatDuration(newValue), row, col);
              
              frame.setVisible(false);
              return;
            }
            
            if (((String) operator.getSelectedItem()).equals(strings[12])) {
              newValue = item.getDuration() + durationNew;
              
              item.setDuration(newValue);
              owner.tableModel.setValueAt(AppUtil.formatDuration(newValue), row, col);
              
              frame.setVisible(false);
              return;
            }
            
            if (((String) operator.getSelectedItem()).equals(strings[8])) {
              newValue = item.getDuration() - durationNew;
            }
            
            item.setDuration(newValue);
            owner.tableModel.setValueAt(AppUtil.formatDuration(newValue), row, col);
            
            frame.setVisible(false);
          });
          
          agreePanel.setLayout(new MigLayout(""
              , strings[13], strings[24]));
          agreePanel.add(submit, strings[6]);
          
          JButton cancel = new JButton(strings[10]);
          cancel.addActionListener(actionEvent -> frame.setVisible(false));
          agreePanel.add(cancel, strings[7]);

          
          frame.setAlwaysOnTop(true);
          frame.setBounds(100, 100, 450, 200);
          frame.add(mainPanel);
          frame.setLocationRelativeTo(null);
          frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
          frame.setVisible(true);
        }
        break;
    }
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    // NO-OP
  }
}
