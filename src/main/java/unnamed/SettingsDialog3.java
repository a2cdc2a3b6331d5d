package unnamed;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

public class SettingsDialog3 extends JDialog implements DataListener, KeyFilter {

  ActionListener escapeListener;

  private static final long serialVersionUID = 1L;
  @NotNull private AppContext3 settings;
  private Settings config;
  private boolean ready;
  @Deprecated boolean updating;
  boolean cacheChanged;
  boolean logChanged;
  boolean dirChanged;
  private JButton applyButton;
  boolean dirty;
  protected static JList<?> sectionList;
  protected int selectedSection;
  protected ListSelectionListener sectionListener;
  @NotNull private final JTabbedPane tabs;
  private JTextField rootPathField;
  private JTextField pathField;
  private JTextField libraryField;
  private JTextField cacheDirField;
  private JCheckBox enabledCheckBox;
  private JButton browseButton;
  private JButton browseCacheButton;
  private JTextField dataDirField;
  private JLabel pathLabel;
  private JPanel sharingPanel;
  private LanguageDialog languageBox;
  private String originalPath;
  public String currentPath;
  private JCheckBox autoCheckBox;
  private JLabel limitLabel;
  private JTextField limitField;
  private JCheckBox notifyCheckBox;
  private JCheckBox updateCheckBox;
  private static int savedTabIndex;
  private JCheckBox tooltipCheckBox;
  private JLabel infoLabel;
  private JTextField cacheField;
  private JLabel cacheLabel;
  private JLabel cacheHeadLabel;
  private JTextField logField;
  private JLabel logLabel;
  private JLabel logHeadLabel;
  @NotNull private final JPanel mainPanel;
  private JPanel interfacePanel;
  private ObfuscatedPathPanel pathChooser;
  private String theme;
  private FileWatcher activeSession;
  private JTextField sessionField;
  private JLabel sessionLabel;
  private JRadioButton radioLight;
  private JRadioButton radioDark;
  private JRadioButton radioSystem;
  @NotNull private List<Callable<Boolean>> validators;
  private static final String[] strings;

  static {
    // decodes the packed string table chunk by chunk; each later chunk is prefixed by its length
    String[] table = new String[180];
    int count = 0;
    String[] packed = {"5\u001d,~\\7+3\u0006:(\u0012tKb\u0008\r%\u001bu\u000ei|_\u0006=9\u0004mK5\u0008\r%\u001bu\u000ei|Z\u0008\r%\u001bu\u000eh|^\u0008\r%\u001bu\u000eh|[\u00085\u001d,~\\7+3\u00065\u001d,Du\u0005\u0006\u0008/\u001b}K*\u001a-(\u0012zEx:\u00012Wl^<=\u001a%\u00049O,|\u001d4\u0016kZ\u0006-!\u0019zK4\u0008\")\u0015kO*%T\n /Wi\\76\u000b#\u0003\u00085\u001d,Du\u0005\u00073\u000b>2\u0012\u007fK*9\u0000#\u0012j\r\u0008/\u001b}K*\u0003\u000f#\u0003pX=\u0002!\u000b\u0017!0\u0012wG6;N4\u001f|\u000e(.\u000b&\u0012kK6?\u000b3\u0009\"!\u0019~[9;\u000bz+:(\u00129H70\n%\u00059Y09\u001c%WmF=|\u001e2\u0018~\\91N+\u0012|^+|\u00074\u00049J9(\u000f\u0008\r%\u001bu\u000eh|Z\u0005-!\u0014qK\u0006=%\u001b|M,\u000c\r%\u001bu\u000eh|X`E9\u001f\u00025\u001d\u0008\u0007.\u0004|Z+|[\u0012\r%\u001bu\u000eh|\\`D9\u001ft;\u001c/\u0000a\u000c\r%\u001bu\u000eh|_`E9\u001f", "/\u00079W,K^\u007fN2Ic\r\u0006\u0008/\u00079W,K^|\u0016\u000f\n:T\u007f\u001f^8\n0\u001bh\u001b\n-B3T`\u001e\u001b>\r\u0017Pe\u001aQ!\u0019>\r\"fW'\u000e/\u00079W,K^}N2Ic\r\u0006\u0013\u0018\u000b!Wi\u001e<#\u00101^~T\u001c#\u00101^~\u001f\u0018\n0\u001bj\u0015\u0012(\u0007'\u001bx\u0012\u001bl\u0012'Tk\u0008\u001f!B\"T~\u0011\rl\u000b;\u0006\u001f\u00079^o\u000e\u0008/\u00079W,J^|\u0008/\u00079W,K^~\u0008/\u00079W,J^}\u0013\u0000\r2\u001bi\u000c\u001b>\u001buHx\u001b\n)\u000f0Ux\u0015\u000f\n:T\u007f\u001f^8\n0\u001b`\u0015\u0019l\u0004:Wh\u001f\u000c\u0007pM=Oa\u0016@\u0010\u001c\u0010:Qi\u0019\n?B3T`\u001e\u001b>X\u000e/\u00079W,J^}N2Ic\r\u0006\u0015/\u00079W,H^\u007fN4We\u001d\u00104B'Rk\u0012\n\u0009\u001b\r'P\u007f\n\u001f/\u0007\u0006/\u0003;Xi\u0016\u0012\u0002\ruK~\u0015\u0014)\u0001!\u001be\u0009^#\u00120U\u0006\u0017\u0005'T{'\u001e\u0018\n0\u001b`\u0015\u0019l\u0004:Wh\u001f\u000cl\u0006:^\u007fZ\u0010#\u0016u^t\u0013\r8X\u0006*\r9_i\u0008\u0012\u0017?\u000e\\~\u0015\u0009\u00119\u0008`Q!#\u0017?\u000ef\u0006\u0017\u0005'T{'\u000e/\u00079W,K^xN2Ic\r\u0006\u0004\u0017?\u000ef\u000e/\u00079W,H^|N2Ic\r\u0006\u0013\u0018\n0\u001b|\u0008\u0011&\u00076O,\u0013\rl\r%^b\u000e/\u00079W,K^\u007fN2Ic\r\u0006\u0005)\u0010'T~\u000e/\u00079W,K^}N2Ic\r\u0006\u000c\u0000\r6Z`Z\u001d-\u0001=^6\u0004\u0000\r2H\u0005\u001c\r'O6\u000e/\u00079W,J^}N2Ic\r\u0006\u0006p\n!V`D\u00058\u00037H#\u0008\u0017?\u000e\\~\u0015\u0009\u0011\u0013/\u00079W,J^}N4We\u001d\u00105B!T|\u0008/\u00079W,H^}\u0008/\u00079W,J^\u007f\u0008?\u0007!Oe\u0014\u0019?\u0008/\u00079W,J^}\u0017\u000f\n:T\u007f\u001f^8\n0\u001bo\u001b\u001d$\u0007u]c\u0016\u001a)\u0010\u000c/\u00079W,J^~Bg\u001b=\u0015\u000f\n0Xg\u0013\u0010+B!SiZ\r)\u0016!Rb\u001d\r\u00089\u0012!Th\u001b\n)\u000e/\u00079W,K^yN2Ic\r\u0006 \u0003\u00120U,\u001b^<\u0010:Qi\u0019\nl\u0016:\u001b\u007f\u001f\u001bl\u000b!H,\u001c\u0011 \u00060I$\u0018\n0\u001bj\u0015\u0012(\u0007'H,\u001b\u0010(B:Kx\u0013\u0011\"\u0011uTjZ\n$\u000b&\u001by\u0009\u001b>\u001d\u0018\n0\u001bj\u0015\u0012(\u0007'\u001bc\u001c^8\n0\u001b`\u0015\u001d-\u000euXm\u0019\u0016)\u000e/\u00079W,J^\u007fN2Ic\r\u0006\u0008/\u00079W,J^| \u0018\u00079W,\u0017\u001bl\u0015=^bZ\r$\u0003'^hZ\u00178\u00078H,\u0019\u0016-\u000c2^\u0008/\u00079W,J^}\u0006\u001f\u00079^o\u000e\u000e\u001f\n4Ii\u001e^ \u000b7Im\u0008\u0007\u0012/\u00079W,J^{Bg\u001b=V\u0019>\r\"C\u000e/\u00079W,J^|N2Ic\r\u0006\u000e\u0000\r:P,\u001b\u0010(B3^i\u0016D\u000e/\u00079W,J^~N2Ic\r\u0006\u0008\u0017?\u000efW'%\u0011\u001a\u001f\u0003#^,\u000e\u0016)B6Sm\u0014\u0019)\u0006uHi\u000e\n%\u000c2H3\u0008/\u00079W,K^|\u0013\u0008\u0003!Zn\u001b\r)B6Tb\u0014\u001b/\u0016<Tb\u000f\u001c\u0010:Qi\u0019\n?B Uh\u001f\u000cv\u0005\u0002\u00038^6\r\u0017Pe\u001aQ!\u0019>\r\"fW'\u000c/\u00079W,J^|Bf\u001b=\u0008/\u00079W,I^}\r\u000f\u00036SiZ\u0018#\u000e1^~@\u0008/\u00079W,K^|\r/\u00079W,K^}N2Ic\r\u000b\u001c\u00100]i\u0008\u001b\"\u00010H1\u0007\u00070K\u007fZ\u001fl\u0001:KuZ\u0011*B!SiZ\r$\u0003'^hZ\u0012%\u0000'Z~\u0003^%\u000cuOd\u0013\rl\u0004:Wh\u001f\u000c\u0013\u0018\u000b!Wi\u001e<#\u00101^~T\u001c#\u00101^~\u0006\u0017\u0005'T{'\u0008/\u00079W,J^~\u0005\u0004\r&O6\u000e/\u00079W,H^}N2Ic\r\u0006\u0013\u001e\u00076T~\u001e^8\rux_,^*\u000b9^\u007f\u000e/\u00079W,H^|N2Ic\r\u0006\r\r\u0011uOd\u001f^?\u001b&Oi\u0017\u0012\u001f\u0007!Oe\u0014\u0019?B;TxZ\r-\u00140_-\u0018\n0\u001bb\u001f\u0009l\u000e4Uk\u000f\u001f+\u0007uHd\u0015\u0009?B3N`\u0016\u0007l\u00033Oi\u0008^-B'^\u007f\u000e\u001f>\u0016{\u0014\u001e\u00076T~\u001e^8\ruZ,\u001e\u001f8\u00037Z\u007f\u001f\u0008/\u00079W,K^y\u0006\u0008\u000b4Wc\u001d\u0008/\u00079W,K^~\u0002\u0017?\u0008/\u00079W,H^}\u0006\u0017\u0005'T{'\u000b\u0000\r2\u001bj\u0015\u0012(\u0007'\u0001\u0008/\u00079W,J^|\u0008/\u00079W,J^|\n\u0017?\u000efW\u001d\u000c#\u0015\u0008\u0005\u0000\u000b2Sx\"\u0018\n0\u001bj\u0015\u0012(\u0007'\u001bx\u0012\u001f8B=T`\u001e\rl\u0016=^,\n\u000c#\u00080Xx\u0009\u000f%\u0001:U\u007fU\r)\u0016!Rb\u001d\rc\u000c\u001b\u0003!Xd\u001f\u001al\u000c:L6\u000c%\u0001:U\u007fU\r8\u0003!N\u007f\u0006\u001f\u00079^o\u000e\u0017\u000f\n:T\u007f\u001f^8\n0\u001bo\u001b\u001d$\u0007u]c\u0016\u001a)\u0010\u0008\u0000\u0003;\\y\u001b\u0019)\u0012/\u00079W,J^~Bg\u001b=V\u0019>\r\"C\u0008/\u00079W,K^~\u0008\u0017?\u000efW'%\u0011\u0012/\u00079W,J^~Bg\u001b=V\u0019>\r\"C\u0008/\u00079W,I^~\u0010\u0017?\u000efW'%\u00119\u0008`Q!#\u0017?\r/\u00079W,J^|N2Ic\r\u000e/\u00079W,H^~N2Ic\r\u0006 \u0018\n0\u001bj\u0015\u0012(\u0007'\u001bc\u001c^8\n0\u001b\u007f\u0012\u001f>\u00071\u001b`\u0013\u001c>\u0003'B\u0004\u0008\u0003'P\u0003lOu\u0008/\u00079W,K^|\u0008%\u000c&^x\u0009^y\u0006\u0017\u0005'T{'\u000f\u0017Pe\u001aQ!#\u0017\u0005'T{'%\u0011\u000c/\u00079W,J^|Bg\u001b=\u0008/\u00079W,J^x\u0006\u0017\u0005'T{'\u001c\u000f\u00036SiZ\u000e>\r?^o\u000e\rl\u0003 Oc\u0017\u001f8\u000b6Z`\u0016\u0007\u0004\u0017?\u000ef\r\u001f\n:L,\u000e\u0011#\u000e!R|\u0009\u0018\u000f\u0003;Uc\u000e^/\u00100Zx\u001f^8\n0\u001bj\u0015\u0012(\u0007'\u001d\u000f\u0003;Uc\u000e^#\u00120U,\u000e\u0016)B%Ii\u001c\u001b>\u0007;Xi\u0009Dl\u0008/\u00079W,K^\u007f\u0008<\u0017&SW'%\u0011\u0002)\u000c\u0006\u0017?\u000efW'\u000c/\u00079W,J^|Bf\u001b=\n\u001f\n:L,\u0012\u0017\"\u0016&\u0002\u0003)\u000c/\u00079W,J^|Bg\u001b=\u000c\u0008\u0003!Z,\u001c\u0011 \u00060I6\u000e8\u00037H#\u0009\u001b \u00076Oi\u001eQ\u0008/\u00079W,K^z\u0006\u000f\u0003;Xi\u0016\u0008/\u00079W,J^}\u0008/\u00079W,J^}\u0006\u0017?\u000efW'\u0002#\u0009\u000b\u0009\u000f%OuZ\u001d-\u0001=^\r\u0002\r!Rj\u0013\u001d-\u0016<Tb\u0009 \u001b\n0IiZ\n$\u0007uHd\u001b\u000c)\u0006uWe\u0018\u000c-\u0010,\u001be\u0009^'\u0007%O\u0008\u0017\u0005'T{'%\u0011\u000e/\u00079W,K^|N2Ic\r\u0006\u0008\u0017?\u000e\\~\u0015\u0009\u0011\u000e/\u00079W,K^}N2Ic\r\u0006"};
    char[] firstLengths = {'\b', '\u000e'};
    int[] keys = {81, 115};
    for (int part = 0; part < packed.length; part++) {
      String source = packed[part];
      int length = source.length();
      char chunkLength = firstLengths[part];
      int pos = 0;
      while (true) {
        char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
        int j = 0;
        do {
          int mask;
          switch (j % 7) {
            case 0:
              mask = 63;
              break;
            case 1:
              mask = 17;
              break;
            case 2:
              mask = 38;
              break;
            case 3:
              mask = 72;
              break;
            case 4:
              mask = 127;
              break;
            case 5:
              mask = 9;
              break;
            default:
              mask = 13;
              break;
          }
          chars[j] = (char) (chars[j] ^ (keys[part] ^ mask));
          j++;
        } while (j < chars.length);
        table[count++] = new String(chars).intern();
        pos += chunkLength;
        if (pos >= length) {
          break;
        }
        chunkLength = source.charAt(pos);
        pos++;
      }
    }
    strings = table;
    sectionList = null;
    savedTabIndex = 0;
  }

  public void setSettings(AppContext3 settings) {
    this.settings = settings;
  }

  public AppContext3 getSettings() {
    return settings;
  }

  public static void selectItemByPrefix(String prefix) {
    boolean DEV = SettingsDialog4.isProduction();
    try {
      int index = sectionList.getNextMatch(prefix, 0, Position.Bias.Forward);
      if (index != -1) // If there is a match found
      {
        sectionList.setSelectedIndex(index); // Select it
        if (DEV) {
          return;
        }

      }

      sectionList.clearSelection(); // Else clear selection
    } catch (Exception e) {
      AppLog.logger.error(e);
    }
  }

  public void validateFields() {
    boolean DEV = SettingsDialog4.isProduction();
    boolean valid = true;
    Boolean validRootpath = false;
    if (ready) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      settings.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      Project project = null;
      AppLog.trace(strings[75]);

      if (!updating)
      {
        updating = true;
        // compares references, so any text taken from the field passes
        projectCheck:
        if (pathField.getText().trim() != "") {
          project = AppContext2.instance().lookup(Project.class);
          JLabel status = new JLabel();
          JLabel desc = new JLabel() {
            @Override
            public javax.swing.JToolTip createToolTip() {
              return new YellowToolTip(this);
            }
          };

          boolean projectAvailable = project != null;

          if (projectAvailable) {
            status.setIcon(
                IconLoader.loadIconFromFile(strings[128], strings[172], 14));
            status.setToolTipText(Messages.get(strings[57]));
            pathLabel.setText(project.getName() + strings[144] + project.getLocation());
            pathLabel.setToolTipText(null);
            pathField.setToolTipText(null);
            desc.setVisible(true);
            desc.setToolTipText(YellowToolTip.buildHtml(project));

            if (DEV) {
              break projectCheck;
            }
          }

          status.setIcon(
              IconLoader.loadIconFromFile(strings[128], strings[59], 14));
          status.setToolTipText(Messages.get(strings[48]));
          pathLabel.setForeground(Color.RED);
          pathLabel.setToolTipText(Messages.get(strings[78]));
          pathField.setForeground(Color.RED);
          pathField.setToolTipText(Messages.get(strings[78]));

          desc.setVisible(false);
        }

        String temp = rootPathField.getText().trim();
        validRootpath = !temp.equals("");

        final JLabel progress = new JLabel();
        final JLabel progress2 = new JLabel();

        if (validRootpath && project != null) {
          cacheDirCheck:
          {
            if (enabledCheckBox.isSelected()) {
              browseButton.setEnabled(true);
              cacheDirField.setEnabled(true);
              browseCacheButton.setEnabled(true);
              progress.setVisible(true);

              Boolean tmpValid =
                  ObfuscatedPathPanel.validatePath(
                      cacheDirField, progress, "", "", false, false);
              if (tmpValid != null) {
                break cacheDirCheck;
              }
              valid = false;
              if (DEV) {
                break cacheDirCheck;
              }
            }

            progress.setVisible(false);
            browseButton.setEnabled(false);
            cacheDirField.setEnabled(false);
            browseCacheButton.setEnabled(false);
          }
          progress2.setVisible(true);
          Boolean dataDirValid =
              ObfuscatedPathPanel.validatePath(
                  dataDirField, progress2, "", "", false, false);
          if (dirChanged && dataDirValid == null) valid = false;
        }

        Boolean tempValid2 =
            ObfuscatedPathPanel.validatePath(
                cacheField, cacheLabel, "", "", false, false);
        if (cacheChanged && tempValid2 == null) {
          valid = false;
        }

        Boolean tempValid3 =
            ObfuscatedPathPanel.validatePath(
                logField, logLabel, "", "", true, false);
        if (logChanged && tempValid3 == null) valid = false;
        updating = false;
      }

      applyButton.setEnabled(false);
      if (dirty) {
        if (valid) applyButton.setEnabled(true);
      }

      setCursor(Cursor.getDefaultCursor());
      settings.getFrame().setCursor(Cursor.getDefaultCursor());
    }
  }

  public void refreshTabIcons() {
    boolean TEST = SettingsDialog4.isTesting();
    String icon;

    savedTabIndex = tabs.getSelectedIndex();

    // in test mode the first tab is taken without a bounds check
    for (int i = 0; (TEST && i == 0) || i < tabs.getTabCount(); i++) {
      int tabIndex = i;
      if (i != savedTabIndex) {
        icon = strings[66];
        if (TEST) {
          icon = strings[166];
        }
      } else {
        icon = strings[166];
      }
      SettingsTab currentTab = null;
      currentTab = SettingsTab.byIndex(tabIndex);
      if (currentTab != null) {
        String str1 = strings[128] + icon;
        ImageIcon img =
            IconLoader.loadIconFromFile(
                str1, currentTab.getIconName(), 24);
        tabs.setIconAt(tabIndex, img);
      }
    }
    tabs.repaint();
  }

  @NotNull public SettingsDialog3 selectTab(int index) {
    if (index > -1) {
      if (index < tabs.getTabCount()) {
        savedTabIndex = index;
        tabs.setSelectedIndex(savedTabIndex);
      }
    }
    return this;
  }

  public SettingsDialog3(Window owner, @NotNull AppContext3 settings) {
    super(owner, Dialog.ModalityType.APPLICATION_MODAL);
    escapeListener =
        (event) -> {
          requestClose();
        };

    ready = false;
    updating = false;
    cacheChanged = false;
    logChanged = false;
    dirChanged = false;
    dirty = false;
    selectedSection = 0;
    sectionListener = null;
    originalPath = "";
    currentPath = "";
    theme = LookAndFeelSetup.currentThemeName;
    validators = new ArrayList<>();

    addWindowListener(new SettingsWindowListener(this));
    ValueRegistry.addObserverToAll(
        new SettingsObserver(this));
    getContentPane().setLayout(new MigLayout("", strings[53], strings[176]));
    mainPanel = createTabPanel();
    tabs = new JTabbedPane(JTabbedPane.TOP);

    try {
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      this.getRootPane().registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
      this.settings = Objects.requireNonNull(settings, strings[71]);
      config = settings.getConfig();

      setSize(650, 720);
      setResizable(true);
      AppLog.logger.debug(strings[18]);

      mainPanel.add(tabs);
      tabs.setFocusable(false);
      tabs.addChangeListener(
          new TabChangeListener(
              this));

      String tabFontName = strings[117];
      applyButton = createButtonBar(tabFontName);
      tabs.addTab(SettingsTab.GENERAL.getTitle(), SettingsTab.GENERAL.getIcon(), createGeneralTab(tabFontName), null);
      tabs.addTab(
          SettingsTab.SHARING.getTitle(), SettingsTab.SHARING.getIcon(), createSharingTab(tabFontName), null);
      tabs.addTab(SettingsTab.BINDINGS.getTitle(), SettingsTab.BINDINGS.getIcon(), createBindingsTab(), null);
      tabs.addTab(
          SettingsTab.INTERFACE.getTitle(), SettingsTab.INTERFACE.getIcon(), createInterfaceTab(tabFontName), null);
      tabs.addTab(SettingsTab.SYSTEM.getTitle(), SettingsTab.SYSTEM.getIcon(), createSystemTab(), null);

      // initialize and refresh values
      reloadValues();
      loadFromSettings();
      updateLanguage();

      ready = true;
      dirty = false;

      selectTab(savedTabIndex);
      setLocationRelativeTo(owner);
    } catch (Exception e) {
      AppLog.logger.error(Messages.get(strings[156]) + e.getMessage());
      AppLog.logger.error(AppLog.stackTrace(e));
    }
  }

  private JPanel createTabPanel() {
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout(0, 0));
    getContentPane().add(mainPanel, strings[140]);
    return mainPanel;
  }

  private SettingsPanel4 createBindingsTab() {
    SettingsPanel4 bindingsPanel =
        new SettingsPanel4(getSettings(), this::markDirty);
    validators.add((bindingsPanel::confirmCommit));
    return bindingsPanel;
  }

  public boolean runValidators() {
    boolean TEST = SettingsDialog4.isProduction();
    Iterator<Callable<Boolean>> iterator = validators.iterator();
    // outside production the first validator is taken without checking hasNext()
    boolean checked = TEST;
    while (!checked || iterator.hasNext()) {
      checked = true;
      Callable<Boolean> val = iterator.next();
      try {
        if (!Boolean.TRUE.equals(val.call()))
          return false;
      } catch (Exception e) {
        AppLog.logger.error(AppLog.stackTrace(e));
        return false;
      }
    }
    return true;
  }

  private JPanel createGeneralTab(String FONT_NAME) {
    JPanel generalTab = new JPanel();
    sharingPanel = new JPanel();
    sharingPanel.setPreferredSize(new Dimension(503, 90));

    JLabel captionLabel = new JLabel(Messages.get(strings[86]));
    captionLabel.setOpaque(true);

    captionLabel.setFont(captionLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC));

    generalTab.setLayout(
        new MigLayout("", strings[49], strings[136]));
    LabeledBorder bd2 =
        new LabeledBorder(
            captionLabel,
            sharingPanel,
            BorderFactory.createEtchedBorder());

    sharingPanel.setBorder(bd2);

    generalTab.add(sharingPanel, strings[90]);
    sharingPanel.setLayout(
        new MigLayout("", strings[148], strings[14]));

    JLabel lblLibraryPath = new JLabel(Messages.get(strings[12]));
    lblLibraryPath.setToolTipText(Messages.get(strings[142]));
    sharingPanel.add(lblLibraryPath, strings[101]);
    lblLibraryPath.setFont(new Font(FONT_NAME, Font.ITALIC, 11));

    libraryField = new JTextField();
    sharingPanel.add(libraryField, strings[56]);
    libraryField.setEnabled(false);
    libraryField.setEditable(false);
    libraryField.setToolTipText(Messages.get(strings[175]));
    libraryField.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    libraryField.setColumns(10);
    libraryField.setBorder(BorderFactory.createCompoundBorder(libraryField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

    enabledCheckBox = new JCheckBox(Messages.get(strings[61]));
    enabledCheckBox.setEnabled(false);
    sharingPanel.add(enabledCheckBox, strings[118]);
    enabledCheckBox.addActionListener(
            (e) -> {
              if (!updating) {
                dirty = true;
                validateFields();
              }
            });
    String NAMING_RULES = Messages.get(strings[104]);
    
    enabledCheckBox.setToolTipText(strings[65] + NAMING_RULES + strings[42]);
    enabledCheckBox.setFont(new Font(FONT_NAME, Font.PLAIN, 11));

    cacheDirField = new JTextField();
    cacheDirField.setToolTipText(Messages.get(strings[80]));
    cacheDirField.addKeyListener(
            (new CacheDirKeyListener(this)));

    sharingPanel.add(cacheDirField, strings[141]);

    cacheDirField.setEnabled(false);
    cacheDirField.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    cacheDirField.setColumns(10);
    cacheDirField.setBorder(BorderFactory.createCompoundBorder(cacheDirField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

    browseCacheButton = new JButton("");
    browseCacheButton.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[51], 24));
    sharingPanel.add(browseCacheButton, strings[138]);

    browseCacheButton.addActionListener(
        (e) -> {
          File file = new File(cacheDirField.getText());
          FileChooserDialog2 fc = new FileChooserDialog2();
          fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
          fc.setCurrentDirectory(file.getAbsoluteFile()); // default to open the current folder...
          fc.setSelectedFile(file.getAbsoluteFile());
          fc.setDialogTitle(Messages.get(strings[73]));
          fc.setApproveButtonText(Messages.get(strings[23]));
          int state = fc.showOpenDialog(SettingsDialog3.this);
          File selected = null;
          this.requestFocus();
          switch (state) {
            default:
            case JFileChooser.ERROR_OPTION:
            case JFileChooser.CANCEL_OPTION:
              break;
            case JFileChooser.APPROVE_OPTION:
              if (fc.getSelectedFile() != null) {
                if (fc.getSelectedFile().exists()) {
                  selected = fc.getSelectedFile();
                } else {
                  selected = new File(fc.getSelectedFile().getParent());
                }
                dirty = true;
                cacheDirField.setText(selected.getAbsolutePath());
                cacheDirField.setToolTipText(cacheDirField.getText());
              }
              break;
          }
          fc.removeAll();
          fc = null;
        });
    browseCacheButton.setEnabled(false);

    dataDirField = new JTextField();
    dataDirField.addKeyListener(
        (new DataDirKeyListener(SettingsDialog3.this)));
    JLabel lblDatabasePath = new JLabel(Messages.get(strings[165]));
    sharingPanel.add(lblDatabasePath, strings[2]);
    lblDatabasePath.setToolTipText(null);
    lblDatabasePath.setFont(new Font(FONT_NAME, Font.ITALIC, 11));

    sharingPanel.add(dataDirField, strings[109]);

    dataDirField.setToolTipText(Messages.get(strings[20]));
    dataDirField.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    dataDirField.setColumns(10);
    dataDirField.setBorder(BorderFactory.createCompoundBorder(dataDirField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

    JLabel label = new JLabel("");
    label.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[172], 14));
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    sharingPanel.add(label, strings[5]);
    JLabel clabel = new JLabel("");
    clabel.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[172], 14));
    clabel.setHorizontalAlignment(SwingConstants.CENTER);
    clabel.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    sharingPanel.add(clabel, strings[107]);
    JLabel dlabel = new JLabel("");
    dlabel.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[172], 14));
    dlabel.setHorizontalAlignment(SwingConstants.CENTER);
    dlabel.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    sharingPanel.add(dlabel, strings[64]);

    JButton btnNewButton = new JButton();
    btnNewButton.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[51], 24));
    btnNewButton.setMaximumSize(new Dimension(30, 30));
    btnNewButton.setEnabled(!config.isDataDirFixed());
    sharingPanel.add(btnNewButton, strings[99]);

    browseButton = new JButton(Messages.get(strings[173]));
    sharingPanel.add(browseButton, strings[45]);

    browseButton.setEnabled(false);
    btnNewButton.addActionListener(
        (e) -> {
          File file = new File(dataDirField.getText());
          FileChooserDialog2 fc = new FileChooserDialog2();
          fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
          fc.setCurrentDirectory(file.getAbsoluteFile()); // default to open the current folder...
          fc.setSelectedFile(file.getAbsoluteFile());

          fc.setDialogTitle(Messages.get(strings[31]));
          fc.setApproveButtonText(Messages.get(strings[36]));
          int state = fc.showOpenDialog(SettingsDialog3.this);
          File selected = null;
          this.requestFocus();
          switch (state) {
            default:
            case JFileChooser.ERROR_OPTION:
            case JFileChooser.CANCEL_OPTION:
              break;
            case JFileChooser.APPROVE_OPTION:
              if (fc.getSelectedFile() != null) {
                if (fc.getSelectedFile().exists()) {
                  selected = fc.getSelectedFile();
                } else {
                  selected = new File(fc.getSelectedFile().getParent());
                }
                dirty = true;
                dirChanged = true;
                dataDirField.setText(selected.getAbsolutePath());
                dataDirField.setToolTipText(dataDirField.getText());
              }
              break;
          }
          fc.removeAll();
          fc = null;
        });

    JPanel pathPanel = new JPanel();
    pathPanel.setBorder(
            new EtchedBorder(EtchedBorder.LOWERED, null, null));
    generalTab.add(pathPanel, strings[64]);
    pathPanel.setLayout(
        new MigLayout("", strings[0], strings[8]));

    JLabel status = new JLabel("");

    pathPanel.add(status, strings[124]);
    status.setIcon(IconLoader.loadIconFromFile(strings[128], strings[16], 24));
    status.setHorizontalAlignment(SwingConstants.CENTER);
    status.setFont(new Font(FONT_NAME, Font.PLAIN, 11));

    pathLabel = new JLabel(strings[13]);
    pathPanel.add(pathLabel, strings[145]);
    pathLabel.setFont(new Font(FONT_NAME, Font.BOLD, 11));

    JLabel clientlabel = new JLabel("");
    pathPanel.add(clientlabel, strings[169]);
    clientlabel.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[172], 14));
    clientlabel.setHorizontalAlignment(SwingConstants.CENTER);
    clientlabel.setFont(new Font(FONT_NAME, Font.PLAIN, 11));

    pathField = new JTextField("");
    pathPanel.add(pathField, strings[60]);
    pathField.setEnabled(false);
    pathField.setEditable(false);
    pathField.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    pathField.setColumns(10);
    pathField.setBorder(BorderFactory.createCompoundBorder(pathField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));

    UserSession session = AppContext2.instance().session();
    String tmpP = Messages.format(strings[46], new Object[0]);
    pathChooser =
        new ObfuscatedPathPanel(
                SettingsDialog3.this,
                config.getWorkspace(),
                session.getDirectory(),
                tmpP,
                "",
                strings[35],
                true,
                true,
                false);

    pathPanel.add(pathChooser, strings[134]);

    ComponentUtil.setEnabledRecursively(pathChooser, false);

    JPanel statusPanel = new JPanel();
    statusPanel.setBorder(
        new EtchedBorder(EtchedBorder.LOWERED, null, null));

    generalTab.add(statusPanel, strings[140]);
    statusPanel.setLayout(
        new MigLayout(
            "",
            strings[67],
            strings[160]));

    infoLabel = new JLabel("");
    statusPanel.add(infoLabel, strings[149]);
    infoLabel.setFont(new Font(FONT_NAME, Font.PLAIN, 11));

    JLabel rootPathLabelHead = new JLabel(Messages.get(strings[43]));
    statusPanel.add(rootPathLabelHead, strings[170]);
    rootPathLabelHead.setFont(new Font(FONT_NAME, Font.PLAIN, 11));

    rootPathField = new JTextField();
    statusPanel.add(rootPathField, strings[137]);
    rootPathField.setEditable(false);
    rootPathField.setToolTipText(Messages.get(strings[127]));
    rootPathField.setFont(new Font(FONT_NAME, Font.BOLD, 14));
    rootPathField.setColumns(10);

    JTextField spacerField = new JTextField();
    statusPanel.add(spacerField, strings[179]);
    spacerField.setEditable(false);
    spacerField.setEnabled(false);
    spacerField.setColumns(10);

    JPanel historyPanel = new JPanel();
    historyPanel.setBorder(
        new TitledBorder(
            UIManager.getBorder(strings[105]),
            Messages.get(strings[174]),
            TitledBorder.LEADING,
            TitledBorder.TOP,
            null));
    historyPanel.setLayout(
        new MigLayout(
            strings[146], strings[106], strings[153]));

    notifyCheckBox = new JCheckBox(Messages.get(strings[83]));
    notifyCheckBox.setEnabled(false);
    notifyCheckBox.addActionListener((e) -> markDirty());
    historyPanel.add(notifyCheckBox, strings[123]);

    updateCheckBox = new JCheckBox(Messages.get(strings[10]));
    updateCheckBox.setEnabled(false);

    updateCheckBox.addActionListener((e) -> markDirty());
    updateCheckBox.setSelected(false);
    historyPanel.add(updateCheckBox, strings[72]);

    generalTab.add(historyPanel, strings[81]);

    return generalTab;
  }

  private Component createSharingTab(String FONT_NAME) {
    JPanel sharingTab = new JPanel();

    sharingTab.setLayout(new MigLayout("", strings[147], strings[55]));

    JPanel cachePanel = new JPanel();
    cachePanel.setPreferredSize(new Dimension(503, 90));
    cachePanel.setBounds(3, 339, 581, 119);

    JLabel captionLabel = new JLabel(Messages.get(strings[22]));

    captionLabel.setOpaque(true);

    captionLabel.setFont(captionLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC));

    javax.swing.border.Border bd2 =
        new LabeledBorder(captionLabel, cachePanel, BorderFactory.createEtchedBorder());

    cachePanel.setBorder(bd2);

    sharingTab.add(cachePanel, strings[88]);

    cachePanel.setLayout(
        new MigLayout(strings[26], strings[32], strings[171]));

    cacheHeadLabel = new JLabel(Messages.get(strings[100]));
    cacheHeadLabel.setToolTipText(null);

    cacheHeadLabel.setFont(new Font(FONT_NAME, Font.ITALIC, 11));
    cachePanel.add(cacheHeadLabel, strings[161]);

    cacheLabel = new JLabel("");
    cacheLabel.setIcon(
        IconLoader.loadIconFromFile(strings[130], strings[76], 14));
    cacheLabel.setHorizontalAlignment(SwingConstants.CENTER);
    cacheLabel.setFont(new Font(FONT_NAME, Font.PLAIN, 11));

    cachePanel.add(cacheLabel, strings[84]);

    cacheField = new JTextField();
    cacheField.addKeyListener(new CacheKeyListener(this));

    cacheField.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    cacheField.setColumns(10);

    cacheField.setBorder(BorderFactory.createCompoundBorder(dataDirField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));
    cachePanel.add(cacheField, strings[33]);

    JButton btnCacheBrowse = new JButton("");
    cachePanel.add(btnCacheBrowse, strings[69]);
    btnCacheBrowse.setMaximumSize(new Dimension(30, 30));

    btnCacheBrowse.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[9], 24));
    btnCacheBrowse.setEnabled(!config.isCacheDirFixed());

    btnCacheBrowse.addActionListener(
        (e) -> {
          settings.getContext().hidePopups();
          File file = new File(cacheField.getText());
          FileChooserDialog2 fc = new FileChooserDialog2();
          fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
          fc.setCurrentDirectory(file.getAbsoluteFile()); // default to open the current folder

          fc.setSelectedFile(file.getAbsoluteFile());

          fc.setDialogTitle(Messages.get(strings[132]));
          fc.setApproveButtonText(Messages.get(strings[131]));
          int state = fc.showOpenDialog(SettingsDialog3.this);
          File selected = null;
          this.requestFocus();
          switch (state) {
            default:
            case JFileChooser.ERROR_OPTION:
            case JFileChooser.CANCEL_OPTION:
              break;
            case JFileChooser.APPROVE_OPTION:
              if (fc.getSelectedFile() != null) {
                if (fc.getSelectedFile().exists()) {
                  selected = fc.getSelectedFile();
                } else {
                  selected = new File(fc.getSelectedFile().getParent());
                }
                cacheField.setText(selected.getAbsolutePath());
                dirty = true;
                cacheChanged = true;
                validateFields();
              }
              break;
          }
          fc.removeAll();
          fc = null;
        });

    JPanel panel5 = new JPanel();
    cachePanel.add(panel5, strings[27]);
    panel5.setLayout(
        new MigLayout(
            strings[146],
            strings[125],
            strings[119]));

    autoCheckBox = new JCheckBox(Messages.get(strings[152]));
    autoCheckBox.setEnabled(false);
    panel5.add(autoCheckBox, strings[82]);

    limitLabel = new JLabel(Messages.get(strings[95]));
    panel5.add(limitLabel, strings[93]);

    limitField = new JTextField();
    limitField.addKeyListener(
        (new LimitKeyListener(
            this)));
    panel5.add(limitField, strings[111]);
    limitField.setColumns(10);

    JPanel logPanel = new JPanel();
    logPanel.setPreferredSize(new Dimension(503, 90));
    logPanel.setBounds(3, 339, 581, 119);

    JLabel captionLabel2 = new JLabel(Messages.get(strings[62]));

    captionLabel2.setOpaque(true);

    captionLabel2.setFont(captionLabel2.getFont().deriveFont(Font.BOLD | Font.ITALIC));

    javax.swing.border.Border bd3 =
        new LabeledBorder(captionLabel2, logPanel, BorderFactory.createEtchedBorder());

    logPanel.setBorder(bd3);

    sharingTab.add(logPanel, strings[44]);

    logPanel.setLayout(
        new MigLayout(
            strings[146],
            strings[97],
            strings[91]));

    logHeadLabel = new JLabel(Messages.get(strings[122]));
    logHeadLabel.setToolTipText(null);

    logHeadLabel.setFont(new Font(FONT_NAME, Font.ITALIC, 11));
    logPanel.add(logHeadLabel, strings[98]);

    logLabel = new JLabel("");
    logLabel.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[172], 14));
    logLabel.setHorizontalAlignment(SwingConstants.CENTER);
    logLabel.setFont(new Font(FONT_NAME, Font.PLAIN, 11));

    logPanel.add(logLabel, strings[39]);

    logField = new JTextField();
    logField.addKeyListener(
        (new LogKeyListener(this)));

    logField.setFont(new Font(FONT_NAME, Font.PLAIN, 11));
    logField.setColumns(10);

    logField.setBorder(BorderFactory.createCompoundBorder(dataDirField.getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 0)));
    logPanel.add(logField, strings[179]);

    JButton btnLogBrowse = new JButton("");
    logPanel.add(btnLogBrowse, strings[120]);
    btnLogBrowse.setMaximumSize(new Dimension(30, 30));

    btnLogBrowse.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[51], 24));
    btnLogBrowse.setEnabled(!config.isLogDirFixed());

    AppContext.getInstance();
    if (AppContext.getFileWatcher().getCurrent() != null) {
      logPanel.add(new JLabel(Messages.get(strings[129])), strings[135]);

      sessionField = new JTextField();
      sessionField.setEditable(false);

      sessionField.setText(AppContext.getFileWatcher().getCurrent().getPath().toString());
      logPanel.add(sessionField, strings[29]);
      sessionField.setColumns(10);
    }

    btnLogBrowse.addActionListener(
        (e) -> {
          settings.getContext().hidePopups();
          File file = new File(logField.getText());
          FileChooserDialog2 fc = new FileChooserDialog2(file.getAbsoluteFile());
          fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
          fc.setCurrentDirectory(file.getAbsoluteFile()); // default to open the current folder

          fc.setSelectedFile(file.getAbsoluteFile());

          fc.setDialogTitle(Messages.get(strings[41]));
          fc.setApproveButtonText(Messages.get(strings[85]));
          int state = fc.showOpenDialog(SettingsDialog3.this);
          File selected = null;
          this.requestFocus();
          switch (state) {
            default:
            case JFileChooser.ERROR_OPTION:
            case JFileChooser.CANCEL_OPTION:
              break;
            case JFileChooser.APPROVE_OPTION:
              if (fc.getSelectedFile() != null) {
                if (fc.getSelectedFile().exists()) {
                  selected = fc.getSelectedFile();
                } else {
                  selected = new File(fc.getSelectedFile().getParent());
                }

                logField.setText(selected.getAbsolutePath());
                dirty = true;
                logChanged = true;
                validateFields();
              }
              break;
          }
          fc.removeAll();
          fc = null;
        });

    return sharingTab;
  }

  private Component createInterfaceTab(String FONT_NAME) {
    // Hosting UI for changing layout and look.
    JPanel interfaceTab = new JPanel();

    // Listener for the list of look & feels.
    sectionListener =
        event -> {
          boolean TEST = SettingsDialog4.isProduction();
          if (event.getValueIsAdjusting()) {
            return;
          } else {
                if (!updating) {
                  dirty = true;
                }
          }
          if (sectionList.getSelectedIndex() == -1) {
            sectionList.setSelectedIndex(selectedSection);
            return;
          } else if (selectedSection == sectionList.getSelectedIndex()) {
            return;
          }
          markDirty();
          selectedSection = sectionList.getSelectedIndex();
          SwingUtilities.invokeLater(
              this::refreshLookAndFeel);
          if (TEST) return;
          sectionList.setSelectedIndex(selectedSection);
        };

    interfaceTab.setLayout(
        new MigLayout("", strings[151], strings[121]));

    boolean parent = SettingsDialog4.isTesting();
    interfacePanel = new JPanel();
    interfaceTab.add(interfacePanel, strings[140]);
    interfacePanel.setLayout(
        new MigLayout("", strings[7], strings[52]));

    JLabel lblLanguage = new JLabel(Messages.get(strings[19]));
    interfacePanel.add(lblLanguage, strings[37]);

    languageBox = new LanguageDialog();
    interfacePanel.add(languageBox, strings[177]);

    languageBox.addActionListener(
        (event) -> {
          if (!ready) return;
          currentPath = languageBox.getLanguage();
          Locale locale = new Locale(currentPath);
          Messages.setLocale(locale);
          ValueRegistry.setLocale(locale);
          JOptionPane.showMessageDialog(
              SettingsDialog3.this,
              Messages.get(strings[114]),
              Messages.get(strings[133]),
              JOptionPane.INFORMATION_MESSAGE);
          this.markDirty();
          this.updateLanguage();
        });

    JLabel lblSkin = new JLabel(Messages.get(strings[89]));
    interfacePanel.add(lblSkin, strings[68]);

    sectionList = new JList<>(LookAndFeelSetup.lookAndFeelClassNames);
    interfacePanel.add(sectionList, strings[102]);

    sectionList.setFont(new Font(FONT_NAME, Font.PLAIN, 12));
    sectionList.setBorder(
            new EtchedBorder(EtchedBorder.LOWERED, null, null));
    sectionList.setSelectedIndex(0);

    sectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    sectionList.addListSelectionListener(sectionListener);
    tooltipCheckBox = new JCheckBox(Messages.get(strings[162]));
    tooltipCheckBox.setEnabled(false);
    interfacePanel.add(tooltipCheckBox, strings[38]);
    tooltipCheckBox.setSelected(true);

    JCheckBox tooltipsCheckBox = new JCheckBox(Messages.get(strings[154]));

    interfacePanel.add(tooltipsCheckBox, strings[157]);
    tooltipsCheckBox.addActionListener(
        (e) -> {
          markDirty();
          ToolTipManager.sharedInstance().setEnabled(tooltipsCheckBox.isSelected());
        });
    tooltipsCheckBox.setSelected(true);

    sessionLabel = new JLabel(Messages.get(strings[1]));

    interfacePanel.add(sessionLabel, strings[21]);

    ButtonGroup bgroup = new ButtonGroup();
    radioLight = new JRadioButton(Messages.get(strings[126]));
    interfacePanel.add(radioLight, strings[4]);
    radioDark = new JRadioButton(Messages.get(strings[143]));
    interfacePanel.add(radioDark, strings[116]);

    radioSystem = new JRadioButton(Messages.get(strings[112]));
    interfacePanel.add(radioSystem, strings[167]);

    bgroup.add(radioLight);
    bgroup.add(radioDark);
    boolean bre = parent;
    bgroup.add(radioSystem);

    radioLight.addActionListener(this::onLayoutChanged);
    radioDark.addActionListener(this::onLayoutChanged);
    radioSystem.addActionListener(this::onLayoutChanged);

    if (settings.getLayoutMode() == 16) {
      radioLight.setSelected(true);
      if (!bre) return interfaceTab;
    }
    if (settings.getLayoutMode() == 48) {
      radioSystem.setSelected(true);
      if (!bre) return interfaceTab;
    }
    radioDark.setSelected(true);

    return interfaceTab;
  }

  private JButton createButtonBar(String FONT_NAME) {
    JPanel buttonBar = new JPanel();
    buttonBar.setBorder(null);
    buttonBar.setBounds(0, 513, 589, 37);

    JButton okButton = new JButton(Messages.get(strings[163]));
    okButton.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[172], 24));
    okButton.setFont(new Font(FONT_NAME, Font.BOLD, 11));
    okButton.addActionListener(
        e -> {
          close(true);
        });

    JButton cancelButton = new JButton(Messages.get(strings[168]));
    cancelButton.addActionListener(e -> requestClose());

    buttonBar.setLayout(
        new MigLayout(
            "",
            strings[158],
            strings[25]));
    cancelButton.setIcon(
        IconLoader.loadIconFromFile(strings[128], strings[47], 24));
    cancelButton.setActionCommand(strings[11]);
    buttonBar.add(cancelButton, strings[140]);
    okButton.setActionCommand(strings[17]);
    buttonBar.add(okButton, strings[30]);

    getRootPane().setDefaultButton(okButton);

    getContentPane().add(buttonBar, strings[64]);
    return okButton;
  }

  private JPanel createSystemTab() {
    JPanel systemTab = new JPanel();
    systemTab.setBorder(
        new TitledBorder(
            UIManager.getBorder(strings[34]),
            Messages.get(strings[3]),
            TitledBorder.LEADING,
            TitledBorder.TOP,
            null));
    systemTab.setLayout(
        new ToolbarLayoutBuilder()
            .columns(strings[178])
            .rows(strings[139])
            .build());

    JRadioButton rdbtnCsv = new JRadioButton(Messages.get(strings[110]));
    rdbtnCsv.setSelected(true);
    systemTab.add(rdbtnCsv, strings[164]);

    JRadioButton rdbtnDatabase = new JRadioButton(Messages.get(strings[115]));
    rdbtnDatabase.setEnabled(false);
    systemTab.add(rdbtnDatabase, strings[28]);

    systemTab.add(new JLabel(Messages.get(strings[94])), strings[74]);
    systemTab.add(new JLabel(strings[108]), strings[70]);

    JTextField firstField = new JTextField();
    firstField.setEnabled(false);
    firstField.setText("");
    firstField.setHorizontalAlignment(SwingConstants.RIGHT);
    firstField.setColumns(10);
    systemTab.add(firstField, strings[58]);

    systemTab.add(new JLabel(strings[63]), strings[150]);

    JTextField secondField = new JTextField();
    secondField.setEnabled(false);
    secondField.setText("");
    secondField.setHorizontalAlignment(SwingConstants.RIGHT);
    secondField.setColumns(10);
    systemTab.add(secondField, strings[54]);

    systemTab.add(new JLabel(strings[96]), strings[6]);

    JTextField thirdField = new JTextField();
    thirdField.setEnabled(false);
    thirdField.setText("");
    thirdField.setHorizontalAlignment(SwingConstants.RIGHT);
    thirdField.setColumns(10);
    systemTab.add(thirdField, strings[77]);

    JCheckBox chkbxVerbose = new JCheckBox(Messages.get(strings[40]));
    chkbxVerbose.setEnabled(false);

    systemTab.add(chkbxVerbose, strings[24]);

    systemTab.add(new SystemInfoPanel(), strings[87]);
    return systemTab;
  }

  public void onLayoutChanged(ActionEvent event) {
    boolean bre = SettingsDialog4.isTesting();
    layoutChoice:
    {
      if (radioSystem.isSelected()){
        if(settings.getLayoutMode() == 48) {return;}
        settings.setLayoutMode(48);
        if (!bre) {break layoutChoice;}
      }
      if (radioLight.isSelected()){
        if(settings.getLayoutMode() == 16) {return;}
        settings.setLayoutMode(16);
        if (!bre) {break layoutChoice;}
      }
      if(settings.getLayoutMode() == 32) {return;}
      settings.setLayoutMode(32);
    }

    Settings.storeLayoutMode(settings.getLayoutMode());
    settings.updateLookAndFeel();
    settings.refreshLayout();
    String currentTheme = LookAndFeelSetup.getThemeName();
    LookAndFeelSetup.logThemeName(LookAndFeelSetup.lookAndFeelNames[8]);
    LookAndFeelSetup.logThemeName(currentTheme);
    settings.refreshFrame();
    SwingUtilities.updateComponentTreeUI(settings.getFrame());

    markDirty();
  }

  @Override
  public void dispose() {
    settings.getContext().unregister(this);
    super.dispose();
  }

  @Override
  public void setVisible(boolean isTrue) {
    boolean TEST = SettingsDialog4.isProduction();
    if (isTrue) {
      settings.getContext().register(this);
      if (!TEST) {
        settings.getContext().unregister(this);
      }
    } else {
      settings.getContext().unregister(this);
    }
    super.setVisible(isTrue);
  }

  public void markDirty() {
    if (updating) return;
    dirty = true;
    if (applyButton != null) {
      applyButton.setEnabled(true);
    }
  }

  public void reloadValues() {
    updating = true;
    try {
      UserSession session = AppContext2.instance().session();
      dirty = false;
      cacheChanged = false;
      dirChanged = false;
      applyButton.setEnabled(false);

      if (originalPath.isEmpty()){
        originalPath = Settings.getLanguage();
      }
      currentPath = originalPath;

      cacheDirField.setText(config.getCacheDir(session));
      cacheDirField.setToolTipText(cacheDirField.getText());

      enabledCheckBox.setSelected(config.isCacheEnabled());

      dataDirField.setText(config.getDataDir(session).toString());
      dataDirField.setToolTipText(dataDirField.getText());

      Config2 project = ProjectRegistry.current();
      pathChooser.setPathText(project.getPath().toString());

      String limit = config.getLimit();
      if (limit.equals ("")) {
        limit = config.getRoot();
      }
      limitField.setText(limit);

      notifyCheckBox.setSelected(false);
      updateCheckBox.setSelected(false);
    } catch (Exception e) {
      AppLog.logger.error(AppLog.stackTrace(e));
    }
    loadFromSettings();
  }

  private boolean applySettings() {
    boolean TEST = SettingsDialog4.isTesting();
    if (!runValidators())
    return false;
    String mandMsg = Messages.format(strings[155], new Object[0]);
    String status = "";
    File tmpFile = new File(cacheDirField.getText());
    if (!tmpFile.exists()) {
      try {
        tmpFile.mkdirs();
      } catch (Exception e) {
        status = status + "\n" + mandMsg + tmpFile.getAbsolutePath();
        AppLog.logger.error(status);
      }
    }
    tmpFile = new File(dataDirField.getText());
    if (!tmpFile.exists()) {
      try {
        tmpFile.mkdirs();
      } catch (Exception e) {
        status = status + "\n" + mandMsg + tmpFile.getAbsolutePath();
        AppLog.logger.error(status);
      }
    }

    if (!tmpFile.exists()) {
      try {
        tmpFile.mkdirs();
      } catch (Exception e) {
        status = status + "\n" + mandMsg + tmpFile.getAbsolutePath();
        AppLog.logger.error(status);
      }
    }

    config.setCacheDir(cacheDirField.getText());

    config.setCacheEnabled(String.valueOf(enabledCheckBox.isSelected()));
    if (!config.isDataDirFixed()) {
      config.setDataDir(dataDirField.getText());
    }

    cacheUpdate:
    if (!cacheField.getText().equalsIgnoreCase(config.getCachePath().toString())) {
      File target = new File(cacheField.getText());
      if (!target.exists()) {
        try {
          target.mkdirs();
          config.setCachePath(cacheField.getText());
          break cacheUpdate;
        } catch (Exception e) {
          status = status + "\n" + mandMsg + "\n" + target.getAbsolutePath();

          AppLog.logger.error(status);
          if (!TEST) break cacheUpdate;
        }
      }
      config.setCachePath(cacheField.getText());
    }
    config.setAutoEnabled((String.valueOf(autoCheckBox.isSelected())));
    if (!config.isLimitFixed()) config.setLimit(limitField.getText());

    logUpdate:
    if (!logField.getText().equalsIgnoreCase(config.getLogPath().toString())) {
      File log = new File(logField.getText());
      if (!log.exists()) {
        String founderErrorMsg = Messages.format(strings[50], new Object[0]);
        status = status + "\n" + founderErrorMsg + "\n" + log.getAbsolutePath();
        AppLog.logger.error(status);
        if (!TEST) break logUpdate;
      }
      config.setLogPath(logField.getText());
    }
    Context context = getSettings().getContext();
    context.setNotifyEnabled(notifyCheckBox.isSelected());
    context.setUpdateEnabled(updateCheckBox.isSelected());

    originalPath = Settings.getLanguage();

    if (status.isEmpty()) return true;
    JOptionPane.showMessageDialog(this, status, strings[113], JOptionPane.ERROR_MESSAGE);
    return false;
  }

  private void close(boolean save) {
    boolean TEST = SettingsDialog4.isTesting();
    if (save) {
      if (!applySettings()) {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        return;
      }
      if (!this.currentPath.equals(originalPath)) {
        Settings.setLanguage(currentPath);
      }

      if (theme != null) {
        config.setTheme(theme);
      }
      AppConfig.setSmoothing(Smoothing.getValue());
      AppConfig.setSmoothingLevel((int) Smoothing.getLevel());
      AppConfig.setInterval(Interval.getValue());
      AppConfig.setDelay(this.settings.delay);
      AppConfig.setDuration(this.settings.duration);
      AppConfig.setSmoothing(settings.smoothing);
      AppConfig.setInterval(this.settings.interval);
      AppConfig.setDelay(this.settings.fallbackDelay);
      UserSession session = AppContext2.instance().session();
      File file = config.getLogPath().toFile();
      AppContext appContext = AppContext.getInstance();
      activeSession = null;
      if (appContext != null) {
        activeSession = AppContext.getFileWatcher();
      }
      if (activeSession != null) {
        activeSession.watch(FileWatcher.prefix, file);
      }
      config.save();
      config.apply(session);
      if (TEST) {
        settings.reload();
        reloadValues();
      }
    } else {
      settings.reload();
      reloadValues();
    }
    dirty = false;
    dispose();
  }

  final void requestClose() {
    boolean TEST = SettingsDialog4.isTesting();
    int response = 1;
    if (dirty) {
      response =
          JOptionPane.showConfirmDialog(
              SettingsDialog3.this,
              Messages.get(strings[92]),
              Messages.get(strings[103]),
              JOptionPane.YES_NO_CANCEL_OPTION);
    }
    switch (response) {
      case JOptionPane.YES_OPTION:
        break;
      case JOptionPane.NO_OPTION:
        close(false);
        return;
      case JOptionPane.CANCEL_OPTION:
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        if (TEST) {
          break;
        }
        return;
      default:
        return;
    }
    close(true);
    if (TEST) {
      close(false);
    }
  }

  public void refreshLookAndFeel() {
    boolean bre = SettingsDialog4.isTesting();
    try {

      LookAndFeelSetup.logThemeName(LookAndFeelSetup.lookAndFeelNames[8]);

      LookAndFeelSetup.applyThemeByIndex(selectedSection);
      theme = LookAndFeelSetup.getThemeName();
      settings.updateLookAndFeel();
      settings.refreshLayout();

      settings.refreshFrame();

      SwingUtilities.updateComponentTreeUI(settings.getFrame());
      Window[] windows = Window.getWindows();
      // in test mode the first window is taken without a bounds check
      for (int i = 0; (bre && i == 0) || i < windows.length; i++) {
        Window w = windows[i];
        if (w.isDisplayable()) {
          SwingUtilities.updateComponentTreeUI(w);
        }
      }
      pack();
      markDirty();
    } catch (Exception ex) {
      AppLog.logger.debug(AppLog.stackTrace(ex));
    }
  }

  public void scrollToLeadSelection(JList<?> list) {
    int selection = list.getLeadSelectionIndex();
    Rectangle rect = list.getCellBounds(selection, selection);
    if (rect != null) {
      list.scrollRectToVisible(rect);
    }
  }

  @Override
  public void handle(DataEvent event) {
    dirty = true;
    validateFields();
  }

  private void loadFromSettings() {
    setTitle(Messages.get(strings[15]));

    infoLabel.setText(Messages.get(strings[79]));
    UserSession session = AppContext2.instance().session();
    rootPathField.setText(config.getRoot());
    libraryField.setText(config.getLibraryPath(session, false).toString());
    cacheDirField.setText(config.getCacheDir(session));
    enabledCheckBox.setSelected(config.isCacheEnabled());
    dataDirField.setText(config.getDataDir(session).toString());
    dataDirField.setEnabled(!config.isDataDirFixed());
    cacheField.setText(config.getCachePath().toString());
    cacheField.setEnabled(!config.isCacheDirFixed());
    cacheField.setToolTipText(cacheField.getText());
    autoCheckBox.setSelected(config.isAutoEnabled());
    limitField.setText(config.getLimit());
    limitField.setEnabled(!config.isLimitFixed());
    logField.setText(config.getLogPath().toString());
    logField.setEnabled(!config.isLogDirFixed());
    logField.setToolTipText(logField.getText());
    updating = false;
    validateFields();
  }

  private void updateLanguage() {
    updating = true;
    String language = Messages.getLocale().getLanguage();
    if(language.equals("")) language =  strings[159];
    languageBox.setLanguage(language);
    validateFields();
    updating = false;
  }

  public void showAndFocus() {
    setVisible(true);
    toFront();
  }

  @Override
  public boolean matches(KeyEvent event) {
    return true;
  }}
