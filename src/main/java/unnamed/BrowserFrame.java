package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class BrowserFrame extends JFrame
        implements TaskEventListener, KeyFilter, KeyEventHandler, ProjectEventListener {

  private static final String[] strings;
  public static final double DEFAULT_RATIO = 0.5D;
  public static final String resourceName;
  public static final int DEFAULT_FLAG = 0;
  private static BrowserFrame instance;
  private CameraView3D detailPanel;
  private Document3 selection;
  private Document3 secondarySelection;
  public TreeViewModel controller;
  Context session = null;
  NoteStore prefs = new NoteStore();
  private String label = "";
  ProgressPanel notifier = new ProgressPanel();
  boolean keyNavEnabled = false;
  long timestamp;
  private ConfigMap options = new ConfigMap();
  private JRadioButton scanRadio = null;
  private JRadioButton uhdRadio = null;
  private JRadioButton scanUhdRadio = null;
  private boolean scanSelected = true;
  private boolean uhdSelected = true;
  private boolean scanUhdSelected = true;

  public static BrowserFrame getInstance() {
    return instance;
  }

  public Document3 getSelection() {
    return this.selection;
  }

  public Document3 getSecondarySelection() {
    return this.secondarySelection;
  }

  public Context getController() {
    return this.session;
  }

  public String getLabel() {
    return this.label;
  }

  public boolean getScanSelected() {
    return this.scanSelected;
  }

  public boolean getUhdSelected() {
    return this.uhdSelected;
  }

  public boolean getScanUhdSelected() {
    return this.scanUhdSelected;
  }

  public void setScanSelected(boolean flag) {
    this.scanSelected = flag;
  }

  public void setUhdSelected(boolean flag) {
    this.uhdSelected = flag;
  }

  public void setScanUhdSelected(boolean flag) {
    this.scanUhdSelected = flag;
  }

  public BrowserFrame(Context controller, ConfigMap map, String label, ConfigMap options) {
    ViewSettings properties = ProjectRegistry.getConfig().getViewSettings();
    AppLog.log.info(strings[17]);
    instance = this;
    this.setAlwaysOnTop(false);
    this.session = controller;
    this.label = label;
    this.options = options;

    this.addWindowFocusListener(new BrowserFrameFocusListener(this));
    URL iconURL = ResourceLocator.getResourceUrl(strings[7]);
    String[] args = BrowserFrame.getArguments();

    setIconImage(Toolkit.getDefaultToolkit().getImage(iconURL));
    this.controller = new TreeViewModel(this.session, this);
    this.session.register(this.controller);
    AppHolder.getInstance().register((ViewModelListener) this.controller);
    this.controller.setFrame(this);
    this.controller.setViewSettings(properties);

    Bundle bundle = this.controller.getBundle();
    String[] paths = AppConfig2.getOverrideValues();
    String s = "";

    if (paths != null && args != null) {
      BrowserFrame.setArguments(new String[5]);
    }
    for (String p : (paths != null) ? paths : new String[]{}) {
      s = s + p + "\n";
    }

    AppLog.log.info(strings[25] + s);

    final boolean showSystem = AppConfig2.isOverrideEnabled();
    final int cacheSize = AppConfig2.getOverrideNumber();
    ConfigMap nameMap = ConfigLoader.loadLabels(paths);
    ConfigMap fileMap = ConfigLoader.loadWidths(paths);
    ArrayList columns = AppConfig2.getOverrideConfigs();
    ConfigMap columnMap = AppConfig2.getOverrideConfig();

    ExplorerModel model = new ExplorerModel(bundle, paths);
    model.addTreeModelListener(new TreeModelHandler());
    TreeTableSuppressibleView moduleTree = new TreeTableSuppressibleView(this.controller, model,
        this.options, showSystem, cacheSize, nameMap, fileMap, columns, columnMap);
    this.controller.setTreeTable(moduleTree);
    ProjectRegistry.getInstance().registerView(moduleTree);
    moduleTree.applyState(((AppContext) this.session).getTableState());
    moduleTree.setAutoCreateRowSorter(true);

    String[] services = this.session.getServiceNames();

    String activeServices = AppConfig2.getOverrideString();
    if (activeServices != null) {
      services = activeServices.split(",");
    }

    FilterPanel filterPanel = new FilterPanel(this.session, services);
    filterPanel.bindTable(moduleTree);
    JPanel center = new JPanel(new BorderLayout());
    center.add(filterPanel, strings[18]);
    JScrollPane scrollPane = new JScrollPane(moduleTree);
    center.add(scrollPane, strings[16]);
    JToolBar toolBar = this.createToolBar();
    this.getContentPane().add(strings[12], toolBar);

    JSplitPane splitFrame;
    if (AppConfig2.enabled) {
      this.createDetailPanel();
      splitFrame = new JSplitPane(1, center, this.detailPanel);
      splitFrame.setOneTouchExpandable(true);
      double ratio = 0.6;
      splitFrame.setDividerLocation(ratio);
      splitFrame.setResizeWeight(0.25D);
      this.getContentPane().add(strings[15], splitFrame);
      if (args != null) {
        this.getContentPane().add(strings[15], center);
      }
    } else {
      this.getContentPane().add(strings[15], center);
    }
    this.setTitle(Messages.format(strings[13], new Object[0]));

    this.setDefaultCloseOperation(2);
    this.pack();
    this.setSize(1300, 800);
    this.setLocationRelativeTo(controller.getMainFrame());
  }

  private void createDetailPanel() {
    this.detailPanel = new CameraViewPanel(this, this.session, Mode.MANUAL, true, null);
    this.detailPanel.enableSetting(strings[20]);
    this.detailPanel.setControlsVisible(false);
    this.detailPanel.configureScanType(ScanType.SCAN, false, true);
    this.detailPanel.configureScanType(ScanType.UHD, false, true);
    this.detailPanel.configureScanType(ScanType.SCANUHD, false, true);
    this.detailPanel.setStatusVisible(false);
    this.detailPanel.setShowToolbar(false);
    this.detailPanel.setCompactMode(true);
    this.detailPanel.setContextMenuEnabled(false);
    this.detailPanel.setMinimumSize(new Dimension(20, 20));
    this.detailPanel.setViewName(strings[22]);
    this.detailPanel.setKey(strings[21]);
    this.detailPanel.setLinked(true);
    this.session.register((ViewListener) this.detailPanel);
    this.detailPanel.getViewer().setRenderMode(RenderMode.ESON);
    this.detailPanel.getViewer().setPicking(false);
    this.session.addInputHandler(this.detailPanel.getViewer().getInputHandler());
    this.session.register(this.detailPanel);
  }

  public void onGlChanged(Model model) {
    if (this.detailPanel != null) {
      this.detailPanel.setModel(model);
    }
  }

  public void showFrame(boolean visible) {
    Config2 properties = ProjectRegistry.getConfig();
    if (visible && this.detailPanel != null) {
      this.detailPanel.setActive(visible);
      this.detailPanel.applySettings(properties);
    }
    this.setVisible(visible);
    if (visible) {
      this.onGlChanged(properties != null ? properties.getModel() : null);
    }
  }

  private JToolBar createToolBar() {
    JToolBar toolBar = new JToolBar(0);
    toolBar.setFloatable(false);
    final String treeToolBar = strings[10];

    JToolBar p = new JToolBar();
    p.setBorder(BorderFactory.createCompoundBorder(
        new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));
    Messages csets = Messages.defaults;

    JRadioButton rb = ButtonFactory.createRadioButton(
        csets, BrowserFrame.strings[19], strings[11], strings[11],
        strings[11], treeToolBar, null,
        new ScanToggleAction(this, ""), null, 26);
    p.add(rb);
    this.scanRadio = rb;
    this.scanRadio.setSelected(this.getScanSelected());

    rb = ButtonFactory.createRadioButton(
        csets, strings[4], BrowserFrame.strings[4], strings[4],
        BrowserFrame.strings[4], treeToolBar, null,
        new UhdToggleAction(this, ""), null, 26);
    p.add(rb);
    this.uhdRadio = rb;
    this.uhdRadio.setSelected(this.getUhdSelected());

    rb = ButtonFactory.createRadioButton(
        csets, strings[24], strings[9], strings[6], strings[0],
        treeToolBar, null, new ScanUhdToggleAction(this, ""), null, 26);
    p.add(rb);
    this.scanUhdRadio = rb;
    this.scanUhdRadio.setSelected(this.getScanUhdSelected());
    toolBar.add(p);
    toolBar.addSeparator();
    p = new JToolBar();
    p.setBorder(BorderFactory.createCompoundBorder(
        new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));
    p.add(ButtonFactory.createButton(null,
        ButtonFactory.createIcon(new String[]{strings[23]}),
        treeToolBar, null, new SecondaryToolAction(this, ""), null, 26));
    toolBar.add(p);
    toolBar.addSeparator();
    toolBar.invalidate();
    return toolBar;
  }

  @Override
  public void onStatus(ErrorEvent event) {
    String[] arguments = BrowserFrame.getArguments();
    ConfigMap parameters = event.getParameters();
    TaskRunner source = (TaskRunner) parameters.getValue(strings[5]);
    int duration = ((Integer) parameters.getValue(strings[8])).intValue();
    int status = (Integer) parameters.getValue(strings[3]);
    int end = (Integer) parameters.getValue(strings[2]);
    double finished = (Double) parameters.getValue(strings[14]);
    if (this.notifier != null) {
      if (status == 3) {
        SwingUtilities.invokeLater(new ProgressDoneRunnable(this));
        if (arguments == null) {
          parameters.setValue(strings[26], Double.valueOf(finished));
          return;
        }
      }
      SwingUtilities.invokeLater(new ProgressShowRunnable(this));
      SwingUtilities.invokeLater(new ProgressValueRunnable(this,
          (int) (100.0D * finished)));
    }
    parameters.setValue(strings[26], Double.valueOf(finished));
  }

  @Override
  public void setVisible(boolean state) {
    String[] arguments = BrowserFrame.getArguments();
    if (state) {
      this.session.addFilter(this);
      if (arguments != null) {
        this.session.removeFilter(this);
      }
    } else {
      this.session.removeFilter(this);
    }
    super.setVisible(state);
  }

  @Override
  public boolean matches(KeyEvent event) {
    if (this.keyNavEnabled) {
      int code = event.getKeyCode();
      switch (code) {
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_HOME:
        case KeyEvent.VK_END:
          return true;
        default:
          return false;
      }
    } else {
      return false;
    }
  }

  public void setSelection(Document3 doc) {
    this.selection = ((doc == null) || (!doc.isValid())) ? null : doc;
    this.secondarySelection =
        (this.selection != null) ? this.selection.getSecondary() : null;
    this.refreshSelection(true);
  }

  public void refreshSelection(boolean refreshGl) {
    if (this.detailPanel == null) {
      return;
    }
    Set<Document3> temp = new HashSet<>();
    if (this.selection != null) {
      if (this.scanSelected) {
        temp.add(this.selection);
      }
      if (this.scanUhdSelected) {
        if (this.secondarySelection != null) {
          temp.add(this.secondarySelection);
        }
      }
    }
    Config2 properties = (this.selection != null) ? this.selection.getSession()
        : ProjectRegistry.getConfig();
    this.detailPanel.showDocuments(temp, properties, false);
    if (refreshGl) {
      this.detailPanel.getViewer().refresh(true);
    }
  }

  @Override
  public void onEvent(ChangeEvent2 event) {
    ChangeType type = event.getType();
    switch (type) {
      case SELECTION_CHANGED:
        this.setSelection(Checks.toDocument(event.getSubject()));
        break;
      case HOVER_CHANGED:
      case VIEW_CHANGED:
        break;
      default:
        break;
    }
  }

  @Override
  public void onTreeNodeInserted(ProjectEvent2 event) {}

  @Override
  public void onTreeNodeRemoved(ProjectEvent2 event) {}

  @Override
  public void onTreeStructureChanged(ProjectEvent2 event) {}

  @Override
  public void onTreeNodeChanged(ProjectEvent2 event) {}

  @Override
  public void onTreeNodesChanged(ProjectEvent2 event) {}

  static {
    setArguments(null);
    final String[] allStrings = new String[27];
    int count = 0;
    // Two packed blocks; every part after the first of a block is prefixed by its length,
    // and each part is XOR-encoded with its block's key.
    String packed = "\n#ZjBkr\u000f\u0009FlIl\u007f\u00021Fq\u0007\u0009$Ar]aa\u0003\u000e8J\u0006\u0018\"Oq[w\u000e\u0018\"OqGk}\u0018\u0009]mAs}\u0006\u00189[wMa\u000c\n#ZjBkr\u000f\u0009AcH\u001b\u00025Ak]+v\u0013&Bj\\aaD3VuBka\u000e$\u0000vXc\u0008\u000f#\\dZm|\u0005\u000b\n#ZjBkr\u000f\u0009Ak\u0010\u00025Ak]+}\n GbOpz\u00048\u000e\u001b9GkZ[p\u00079[aqk}\u0005%9\\qF\u000e)$Ar]a3\u00069JpBa`\u0008\r?@l]lv\u000f\u0006(3@qKv\u0006(3@qKv";
    int packedLength = packed.length();
    int partLength = 18;
    int key = 100;
    boolean secondBlock = false;
    int index = -1;
    while (true) {
      index++;
      char[] ch = packed.substring(index, index + partLength).toCharArray();
      int m = 0;
      do {
        int mask;
        switch (m % 7) {
          case 0:
            mask = 15;
            break;
          case 1:
            mask = 50;
            break;
          case 2:
            mask = 74;
            break;
          case 3:
            mask = 97;
            break;
          case 4:
            mask = 74;
            break;
          case 5:
            mask = 96;
            break;
          default:
            mask = 119;
            break;
        }
        ch[m] = (char) (ch[m] ^ (key ^ mask));
        m++;
      } while (m < ch.length);
      allStrings[count++] = new String(ch).intern();
      if ((index += partLength) < packedLength) {
        partLength = packed.charAt(index);
        continue;
      }
      if (secondBlock) {
        break;
      }
      packed = "=?Rr^smR;_y\u0017\u007fx\u001d8Dy\u0017jc\u001c+Xk\u00175g\u001d+BpRn#\u0005< Eh_\u000f\u0002 ^rCBi\u001e Bxhrl\u0014\u0006\u001e&YwRy\u000c\u0010=XkDxx\\9^y@\u00066*C}^q\u000f\u001c*Ohhn~\u0013;^sYBe\u001c\u000c\u0013:Cs[rk\u0016\u0010XzQ\u00170=XkDx*\u0005&YxXj*\u0011 [iZsyHE\u0008\u0002=X{Exy\u0001";
      packedLength = packed.length();
      partLength = '#';
      key = 125;
      secondBlock = true;
      index = -1;
    }
    strings = allStrings;
    resourceName = BrowserFrame.strings[1];
  }

  private static volatile int[] switchMap;
  private static String[] arguments;

  static int[] getSwitchMap() {
    try {
      if (BrowserFrame.switchMap != null) {
        return switchMap;
      }
    } catch (NoSuchFieldError e) {
      throw wrapError(e);
    }
    final int[] map = new int[ChangeType.values().length];
    try {
      map[ChangeType.HOVER_CHANGED.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      map[ChangeType.SELECTION_CHANGED.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      map[ChangeType.UNDEFINED.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      map[ChangeType.VIEW_CHANGED.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    switchMap = map;
    return map;
  }

  public static void setArguments(String[] arguments) {
    BrowserFrame.arguments = arguments;
  }

  public static String[] getArguments() {
    return arguments;
  }

  private static NoSuchFieldError wrapError(NoSuchFieldError e) {
    return e;
  }
}
