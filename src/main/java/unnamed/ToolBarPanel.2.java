package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import geometry.Vector3;

class PartViewToolBar
{ 
  Controller controller;
  
  private JToolBar toolBar;
  
  public JToolBar getToolBar()
  {
    return toolBar;
  }
  
  private JRadioButton radio1 = null;
  private JRadioButton radio2 = null;
  private JRadioButton radio3 = null;
  private JRadioButton radio4 = null;
  
  private JRadioButton selectModeButton = null;
  private JRadioButton selectSplitButton = null;
  private JRadioButton toggleViewButton = null;
  private JRadioButton toggleLockButton = null;
  private JRadioButton toggleGridButton = null;
  private JRadioButton toggleSnapButton = null;
  
  private JButton undoButton = null;
  private JButton redoButton = null;
  private JButton zoomButton = null;
  private JButton exportButton = null;
  private JButton copyButton = null;
  
  private JLabel nameLabel = null;

  private ProgressPanel progressPanel = new ProgressPanel();
  private boolean ready = false;
  private Clipboard clipboard = null;

  public PartViewToolBar(Controller controller)
  {
    this.controller = controller;

    toolBar = buildToolBar();
  }

  private JToolBar buildToolBar()
  {
    JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
    toolBar.setFloatable(false);

    String iconPath = strings[74];
    int size = 26;

    JToolBar alignPanel, actionPanel;

    // Orientation buttons
    alignPanel = new JToolBar();
    alignPanel.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1))); // top, left, bottom, right
    
    Messages g = Messages.DEFAULT;
    
    String radioIconPath = iconPath + strings[43];
    
    JRadioButton b1, b2, b3, b4;
    Messages tooltip;
    
    tooltip = new Messages(strings[18]);
    b1 = ButtonFactory.createIconRadioButton(
        g, 
        ButtonFactory.iconSet(strings[66], strings[73], strings[70]), 
        radioIconPath, 
        null, 
        null, 
        tooltip, 
        size);
    b1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        applySelection();
      }
    });
    alignPanel.add(b1);
    radio1 = b1;
    
    tooltip = new Messages(strings[38]);
    b2 = ButtonFactory.createIconRadioButton(
        g, 
        ButtonFactory.iconSet(strings[24], strings[20], strings[56]), 
        radioIconPath, 
        null, 
        null, 
        tooltip, 
        size);
    b2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        applySelection();
      }
    });
    b2.setDisabledIcon(IconLoader.loadIcon(radioIconPath, strings[61], size));
    alignPanel.add(b2);
    radio2 = b2;
    
    tooltip = new Messages(strings[23]);
    b3 = ButtonFactory.createIconRadioButton(
        g, 
        ButtonFactory.iconSet(strings[64], strings[57], strings[34]), 
        radioIconPath, 
        null, 
        null, 
        tooltip, 
        size);
    b3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        applySelection();
      }
    });
    alignPanel.add(b3);
    radio3 = b3;
    
    tooltip = new Messages(strings[6]);
    b4 = ButtonFactory.createIconRadioButton(
        g, 
        ButtonFactory.iconSet(strings[75], strings[27], strings[77]), 
        radioIconPath, 
        null, 
        null, 
        tooltip, 
        size);
    b4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        applySelection();
      }
    });
    alignPanel.add(b4);
    radio4 = b4;
    
    String nullTooltip = null;
    
    // Toggle buttons
    tooltip = new Messages(strings[47]);
    selectModeButton = ButtonFactory.createRadioButton(
      g,
      strings[50], 
      strings[50], 
      strings[50], 
      strings[50],
      iconPath, 
      nullTooltip, 
      new SelectModeAction(this, ""), 
      tooltip, 
      size);
    alignPanel.add(selectModeButton);
    selectModeButton.setSelected(true);
    
    tooltip = new Messages(strings[3]);
    selectSplitButton = ButtonFactory.createRadioButton(
      g,
      strings[49], 
      strings[62], 
      strings[62], 
      strings[62],
      iconPath, 
      nullTooltip, 
      new SelectSplitAction(this, ""), 
      tooltip, 
      size);
    alignPanel.add(selectSplitButton);
    selectSplitButton.setSelected(true);
    
    tooltip = new Messages(strings[63]);
    toggleViewButton = ButtonFactory.createRadioButton(
        g,
        strings[51], 
        strings[51], 
        strings[51], 
        strings[51],
        iconPath, 
        nullTooltip, 
        new ToggleViewAction(this, ""), 
        tooltip, 
        size);
    alignPanel.add(toggleViewButton);
    toggleViewButton.setSelected(true);
    
    tooltip = new Messages(strings[67]);
    toggleLockButton = ButtonFactory.createRadioButton(
      g,
      strings[58], 
      strings[53], 
      strings[11], 
      strings[22],
      iconPath, 
      nullTooltip, 
      new ToggleLockAction(this, ""), 
      tooltip, 
      size);
    alignPanel.add(toggleLockButton);
    toggleLockButton.setSelected(controller.isViewLocked());
    
    tooltip = new Messages(strings[76]);
    toggleGridButton = ButtonFactory.createRadioButton(
      g,
      strings[28], 
      strings[28], 
      strings[28], 
      strings[28],
      iconPath, 
      nullTooltip, 
      new ToggleGridAction(this, ""), 
      tooltip, 
      size);
    alignPanel.add(toggleGridButton);
    
    tooltip = new Messages(strings[40]);
    toggleSnapButton = ButtonFactory.createRadioButton(
      g,
      strings[8], 
      strings[8], 
      strings[8], 
      strings[8],
      iconPath, 
      nullTooltip, 
      new ToggleSnapAction(this, ""), 
      tooltip, 
      size);
    alignPanel.add(toggleSnapButton);
    
    toolBar.add(alignPanel);

    toolBar.addSeparator();
    
    // Undo, redo, zoom, export
    actionPanel = new JToolBar();
    actionPanel.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1))); // top, left, bottom, right
    
    actionPanel.addSeparator();
    controller.getDocument();
    
    tooltip = new Messages(strings[65]);
    undoButton = ButtonFactory.createButton(
        g, 
        strings[12], 
        strings[12], 
        strings[12], 
        strings[12],
        iconPath, 
        nullTooltip, 
        new UndoAction(this, ""), 
        tooltip, 
        size);
    actionPanel.add(undoButton);
    actionPanel.addSeparator();
    undoButton.setDisabledIcon(IconLoader.loadIcon(iconPath, strings[14], size));

    tooltip = new Messages(strings[13]);
    redoButton = ButtonFactory.createButton(
        g, 
        strings[71], 
        strings[71], 
        strings[71], 
        strings[71],
        iconPath, 
        nullTooltip, 
        new RedoAction(this, ""), 
        tooltip, 
        size);
    actionPanel.add(redoButton);
    actionPanel.addSeparator();
    redoButton.setDisabledIcon(IconLoader.loadIcon(iconPath, strings[0], size));

    tooltip = new Messages(strings[60]);
    zoomButton = ButtonFactory.createButton(
        g, 
        strings[10], 
        strings[68], 
        strings[16], 
        strings[54],
        iconPath, 
        nullTooltip, 
        new ZoomAction(this, ""), 
        tooltip, 
        size);
    actionPanel.add(zoomButton);
    actionPanel.addSeparator();
    zoomButton.setDisabledIcon(IconLoader.loadIcon(iconPath, strings[36], size));

    tooltip = new Messages(strings[55]);
    exportButton = ButtonFactory.createButton(
        g, 
        strings[15], 
        strings[33], 
        strings[1], 
        strings[35],
        iconPath, 
        nullTooltip, 
        new ExportAction(this, ""), 
        tooltip, 
        size);
    actionPanel.add(exportButton);
    actionPanel.addSeparator();
    exportButton.setDisabledIcon(IconLoader.loadIcon(iconPath, strings[9], size));
    
    toolBar.add(actionPanel);
    
    tooltip = new Messages(strings[46]);
    copyButton = ButtonFactory.createButton(
        g, 
        strings[5], 
        strings[5], 
        strings[5], 
        strings[5],
        iconPath, 
        nullTooltip, 
        new CopyAction(this, ""), 
        tooltip, 
        size);
    toolBar.add(Box.createHorizontalGlue());
    toolBar.add(copyButton);
    
    // Name label
    nameLabel = new JLabel(strings[48]);
    nameLabel.setFont(new Font(strings[30], Font.BOLD, 14));
    nameLabel.setBorder(new EmptyBorder(5, 20, 5, 10)); // top-left-bottom-right
    
    addLabelMenu(nameLabel, Messages.format(strings[4], new Object[0]), true);

    toolBar.add(nameLabel);

    ready = true;

    toolBar.invalidate(); 
    
    return toolBar;
  }
  
  // Popup menu entry that copies the label text to the system clipboard
  private void addLabelMenu(final JLabel label, String description, final boolean b) {
    
    final JPopupMenu popup = new JPopupMenu();
    addPopup (label, popup);
    
    JMenuItem menuItem = new JMenuItem(description);
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String labelText = label.getText();
        
        if (b) {
          if (labelText.contains(strings[32]))
            labelText = labelText.substring(labelText.indexOf(strings[31]) + 1);
          
          if (labelText.contains(" ("))
            labelText = labelText.substring(0, labelText.indexOf(" ("));
        }
        String text = labelText.trim();
        
        StringSelection contents = new StringSelection(text);
        clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(contents, null); // 2nd arg is clipboard owner
      }
    });
    popup.add(menuItem);
  }
      
  private static void addPopup(Component component, final JPopupMenu popup) {
    component.addMouseListener(new PopupListener(popup));
  }
  
  public void refresh()
  {
    String selectionKey = getSharedKey();
    
    if (!ready)
      return;
    
    boolean visible = true; 
    Document2 doc = controller.getDocument();

    radio1.setVisible(visible);
    radio2.setVisible(visible);
    radio3.setVisible(visible);
    radio4.setVisible(visible);

    selectModeButton.setVisible(visible);
    selectSplitButton.setVisible(visible);
    toggleViewButton.setVisible(visible);
    toggleLockButton.setVisible(visible);
    toggleGridButton.setVisible(visible);
    toggleSnapButton.setVisible(visible);
    undoButton.setVisible(visible);
    redoButton.setVisible(visible);
    zoomButton.setVisible(visible);
    copyButton.setVisible(visible);
    nameLabel.setVisible(visible);
    
    if (doc == null)
      return;
    
    Vector3 viewVec = doc.getViewVector();
    
    boolean viewVecOrthogonal = Math.abs(viewVec.y) == 1.0;

    if (viewVecOrthogonal) {
      radio3.setToolTipText(Messages.format(strings[2], new Object[0]));
      radio4.setToolTipText(Messages.format(strings[29], new Object[0]));
    }
    if (!viewVecOrthogonal || selectionKey == null) {
      radio3.setToolTipText(Messages.format(strings[21], new Object[0]));
      radio4.setToolTipText(Messages.format(strings[45], new Object[0]));
    }

    int mode = controller.getMode();
    int alignment = controller.getAlignment();
    int orientation = controller.getOrientation();
    
    selection: {
      if (alignment == 1) {
        String partType = doc.getPartType();
        
        if (partType.equals(strings[42]) || partType.equals(strings[19]) || partType.equals(strings[41]) || partType.equals(strings[72])) {
          radio2.setEnabled(false);
          if (mode != 1) {
            mode = 1;
            controller.applyView(alignment, mode, orientation);
            if (selectionKey == null)
              radio2.setEnabled(true);
          }
        }
        else
          radio2.setEnabled(true);
      
        if (mode == 1) {
          radio1.setSelected(true);
          if (selectionKey != null)
            break selection;
        }
        radio2.setSelected(true);
        if (selectionKey != null)
          break selection;
      }
      
      if (orientation == 2) {
        radio3.setSelected(true);
        if (selectionKey == null)
          radio4.setSelected(true);
      }
      else
        radio4.setSelected(true);
    }
    
    boolean isPart = doc.isPart();

    selectModeButton.setVisible(isPart);
    selectSplitButton.setVisible(isPart);
    toggleViewButton.setVisible(isPart);
    toggleLockButton.setVisible(isPart);
    toggleGridButton.setVisible(isPart);
    toggleSnapButton.setVisible(isPart);
    redoButton.setVisible(isPart);
    zoomButton.setVisible(isPart);
    copyButton.setVisible(isPart);
    
    String name = doc.getName();
    String fullName = doc.getName();
    if (fullName.startsWith(strings[44])) {
      name = strings[52];
    }
    
    redoButton.setMinimumSize(new Dimension(50, 40));

    boolean canUndo = doc.getFlag((byte) 2);
    if (!canUndo) {
      undoButton.setEnabled(false);
      undoButton.setToolTipText(Messages.format(strings[37], new Object[0]));
      redoButton.setEnabled(false);
      redoButton.setToolTipText(Messages.format(strings[7], new Object[0]));
      
      nameLabel.setText(name + strings[31] + doc.getSubtitle() + Messages.format(strings[69], new Object[0]));
      nameLabel.setToolTipText(nameLabel.getText());
      nameLabel.setFont(new Font(strings[39], Font.ITALIC, 14));
      nameLabel.setForeground(Color.GRAY);
    }
    if (canUndo || selectionKey == null) {
      undoButton.setEnabled(true);
      undoButton.setToolTipText(Messages.format(strings[17], new Object[0]));
      redoButton.setEnabled(true);
      redoButton.setToolTipText(Messages.format(strings[59], new Object[0]));

      nameLabel.setText(name + strings[31] + doc.getSubtitle());
      nameLabel.setToolTipText(nameLabel.getText());
      nameLabel.setFont(new Font(strings[39], Font.BOLD, 14));
      nameLabel.setForeground(Color.BLACK);
      redoButton.setMinimumSize(new Dimension(100, 40));
    }
    
    zoomButton.setMinimumSize(new Dimension(50, 40));

    String currentPartType = doc.getPartType();
    if (doc.getFlag((byte) 2) && doc.canZoom()) {
      if (currentPartType.equals(strings[26])) {
        zoomButton.setEnabled(true);
        zoomButton.setToolTipText(Messages.format(strings[25], new Object[0]));
        zoomButton.setMinimumSize(new Dimension(100, 40));
      }
    }
  }
  
  public void applySelection() {
    String selectionKey = getSharedKey();
    
    int alignment = 1;
    int mode = 1;
    int orientation = 2;
    
    choice: {
      if (radio1.isSelected()) {
        alignment = 1;
        mode = 1;
        if (selectionKey != null)
          break choice;
      }
      if (radio2.isSelected()) {
        alignment = 1;
        mode = 2;
        if (selectionKey != null)
          break choice;
      }
      if (radio3.isSelected()) {
        alignment = 2;
        orientation = 2;
        if (selectionKey != null)
          break choice;
      }
      if (radio4.isSelected()) {
        alignment = 2;
        orientation = 1;
      }
    }
    
    controller.applyView(alignment, mode, orientation);
    
    refresh();
  }

  public static void setSharedKey(String sharedKey) 
  {
    PartViewToolBar.sharedKey = sharedKey;
  }
  
  public static String getSharedKey() 
  {
    return sharedKey;
  }
  
  private static String sharedKey = "";
  
  private final static String[] strings;
  
  // Decodes the string table
  static
  {
    String[] decoded = new String[78];
    int index = 0;

    setSharedKey("");

    String data = "M\u001dHg\u0014(*Z\u0001Il\u0014 -K\nZ\u0000\\g9;\u0007P\u001eJ\u000fl\u001dIfk)*P\u0015\u000ci) .Z\u000el\u0008@a?o,W\u001d\u000cx*=,\u0009|\u0017\\qk!9R\u001d\u0004\\\u0017\\q\u0004}\u0019Oc\u000fq\u0017X`\"!?\u001f\u000cC(9*<P\u0004L\u0016Mx\nZ\u0000\\g9;\u0007P\u001eJ\u0004E\u0017Ce\u0008S\u0017Oc\u0014 >Y\u0004J\u0016Hg\u0004m\u001dHg\u0008J\u0016Hg\u0014 >Y\u0006Z\u0000\\g9;\u0008E\u0017Ce\u0014 >Y\u0019j\u0016Hgk;0ZX@i8;xI\u0011I\u007fk,0^\u0016Km\nh\u0010Cd.o(^\nX\u0004}=mE\u0009J\u0016Jg'+\u0007P\u0016\u0013l\u001dIfk)*P\u0015\u000c|#*xY\nCf?\u0009S\u0017Oc\u0014 .Z\n\u0005y\nCf?\u0006J\u0016Jg'+\u0010e\u0017Cek;7\u001f\u000cDmk?9M\u000c\u0005o4m\\\u000e\u0007]\u0019Oc\u0014 6\u0004X\nEl\u000fl\u001dIfk)*P\u0015\u000cj.#7H\u0006{\u0011Md$(\u0001\u0010\u0001\u0010\u0009Z\u0000\\g9;\u0007P\u0016\u0009Y\nCf?\u00107Y\u001e\u000bZ\u0000\\g9;\u0007P\u000eIz\u0008E\u0017Ce\u0014 >Y\u000fq\u0017X`\"!?\u001f\u000cC(>!<P\rj\u0016Jg'+=[X\\i9;\u0006{\u0011Md$(\u000el\u0016Mxk;7\u001f\u0008Ca%;+\u0007o*cN\u0002\u0003\u001d\u0004o1|M\u0006\u0010\u0019@a,!\u0001A\u0012l\u001dIfk)*P\u0015\u000c|#*x]\u0019Oc\u0012|\u0017\\qk;0ZX\\i9;xQ\u0019Am\u0006l\u001d@m(;\u0001\u0012\u0005L\u0008@a?\u0006L\u001d@m(;\u0004I\u0011I\u007f\u000cj\u0016_i=*<\u001f\u0008Mz?\u0004S\u0017Oc\u0009E\u0017Ce\u0014 .Z\n";
    int length = data.length();
    int chunkLength = 15;
    int offset = -1;
    int key = 43;
    boolean secondBlock = false;
    
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      
      int j = 0;
      do {
        int mask;
        switch (j % 7)
        {
        case 0:
          mask = 20;
          break;
        case 1:
          mask = 83;
          break;
        case 2:
          mask = 7;
          break;
        case 3:
          mask = 35;
          break;
        case 4:
          mask = 96;
          break;
        case 5:
          mask = 100;
          break;
        default:
          mask = 115;
          break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      
      decoded[index++] = new String(chars).intern();
      
      offset += chunkLength;
      if (offset < length) {
        chunkLength = data.charAt(offset);
        continue;
      }
      
      if (secondBlock)
        break;
      
      data = "\u001e|3\nX\u0019Z!g)^MX\\=.;\u0010Y\u0019G=}z\u0008T\\Yig4\nR\u0019Z!kz\u0012R^\u0000\n<`<\u0011Q]q&h<\u0008/|5\u0010IfA'\u0006<`6\u0011^R\u0014\u001bk>\u0011\u001dMF,.,\u0017XN\u000e*f;\u0010Z\\\u0010\u0013a5\u0013\u001dMAiz2\u001b\u001dIO;z\n<`<\u0011Q]q&h<\u0008:~6\u0017IfA',\u001af5\u0009\u001dV\\if3\u001aX\u0019Z!kz\u000e\\KZig4^IQKi=\u001e^KPK>.;\r\u001dNK%b\u0005/|5\u0010I\u0004\u001c`>\u0011\u0005>f5\u0012X\r\u0005a9\u0015\u001dMF,.,\u0017XN\u00073a5\u0013bV@\u000ci&(\u001b\\]\u0003&`6\u0007\u0014\u0009>f5\u0012XfA/h\u0004;k>\u0011\u0004\u000bA\u0016*\u0008>f5\u0012XfA'\n m5\u0010N\u0016^(|.\u0004+o9\u0015\u0004\u000e|3\u001a\u0008+o9\u0015bVH/";
      length = data.length();
      chunkLength = '*';
      offset = -1;
      key = 93;
      secondBlock = true;
    }
    
    strings = decoded;
  }
}
