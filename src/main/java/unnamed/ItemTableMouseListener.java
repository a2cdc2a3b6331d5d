package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;

import geometry.Point2;

/**
 * Defines behavior for user interactions with the dialog.
 */
class ItemTableMouseListener implements MouseListener {

  final CameraShotDialog owner;
  private static final String[] strings;

  // Decodes the class's string constants.
  static {
    String[] decoded = new String[2];
    int count = 0;
    String data = "2!4a}}\u0018\u0013'1{3yZ\r*;|3pJ\u0008\"x|{\u007fKG<0gg)\u000b#*4mgs\u0018\u000b&6c";
    int dataLength = data.length();
    char chunkLength = '"';
    int position = -1;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // the first character is always processed
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 32;
            break;
          case 1:
            mask = 8;
            break;
          case 2:
            mask = 31;
            break;
          case 3:
            mask = 79;
            break;
          case 4:
            mask = 84;
            break;
          case 5:
            mask = 81;
            break;
          default:
            mask = 127;
            break;
        }
        chars[index] = (char) (chars[index] ^ (71 ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      break;
    }
    strings = decoded;
  }
  
  ItemTableMouseListener(CameraShotDialog owner) {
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
    Point2 mouse = new Point2(event.getX(), event.getY());
    
    switch (event.getButton()) {
      case MouseEvent.BUTTON1:
        break;
      
      case MouseEvent.BUTTON3:
        int row = owner.table.getSelectedRow();
        int col = owner.table.getSelectedColumn();

        if (col == 0) {
          String key = (String) owner.tableModel.getValueAt(row, col);
          Account value = owner.pendingAccounts.find(key);

          String warning = strings[0];
          if (JOptionPane.showConfirmDialog(owner, warning, strings[1],
              JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
            owner.tableModel.removeRow(row);
            owner.pendingAccounts.remove(value);
          } else {
            return;
          }
        }

        if (col == 2) {
          String key = (String) owner.table.getValueAt(row, col);
          Collection2 collection = (Collection2) owner.tablePanel.getItemsByName().get(key);
          
          // show context menu
          new ContextMenu(collection, this).show(event.getComponent(), (int) mouse.x, (int) mouse.y);
        }
        
        if (col == 3) {
          String key = (String) owner.table.getValueAt(row, col);
          Dataset dataset = (Dataset) owner.tablePanel.getGroupsByName().get(key);
          
          // show context menu
          new ContextMenu(dataset, this).show(event.getComponent(), (int) mouse.x, (int) mouse.y);
        }
    }
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    // NO-OP
  }

}
