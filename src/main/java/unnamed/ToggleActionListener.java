package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Re-lays out the option panel when the checkbox is toggled.
 */
class ToggleActionListener implements ActionListener {

  final CameraShotDialog owner;
  private final JPanel panel;
  private static final String constraint;

  // Decodes the layout constraint.
  static {
    char[] chars = "e=TlHg[4t_r\u0007 ".toCharArray();
    int index = 0;
    // the first character is always processed
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 65;
          break;
        case 1:
          mask = 31;
          break;
        case 2:
          mask = 127;
          break;
        case 3:
          mask = 71;
          break;
        case 4:
          mask = 47;
          break;
        case 5:
          mask = 16;
          break;
        default:
          mask = 60;
          break;
      }
      chars[index] = (char) (chars[index] ^ (71 ^ mask));
      index++;
    } while (index < chars.length);
    constraint = new String(chars).intern();
  }
  
  ToggleActionListener(CameraShotDialog owner, JPanel panel) {
    this.owner = owner;
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    JCheckBox source = (JCheckBox) event.getSource();
    if (source.isSelected()) {
      panel.add(owner.positionPanel, constraint);
    } else {
      panel.remove(owner.positionPanel);
    }
    panel.validate();
    panel.repaint(50L);
    panel.getParent().validate();
    panel.getParent().repaint(50L);
  }

}
