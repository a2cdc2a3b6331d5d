package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MainController implements KeyFilter, Supplier<JFrame> {
    private static File lastDirectory = null;

    static boolean alwaysOnTop = false;
    static Dimension windowSize = new Dimension(1000, 800);

    private static final String[] defaultNames;

    private AppContext context = null;

    boolean active = false;

    JRadioButton modeToggle = null;

    private static MainController instance;
    JFrame frame;
    private LocatorLookup locator;
    private JToolBar toolBar;
    private boolean previewChecked;

    private static boolean headless;

    private static final String[] strings;

    static {
        // Decodes the string table from its two encoded segments; each chunk is preceded by its length.
        String[] decoded = new String[112];
        int count = 0;
        setHeadless(true);
        String[] segments = {"\u0016`ibYj&\u0008n\u0003Zk9\u0010(f'TI!;\u0015)sR\u001d7>\u0009~\u001a%ahRN!v\u0012ab\u001d[+:\u0002lu\u001dI+v\u0005ab^V\u0017F}o\u001dF03\u001e}*\\Q-1\u00083'QX\"\"]t\u0012Z}u\u0003\u000102X5nPZd%\u0014j:\u001a\u000c\u0000fkYX6\u0009\u0002'wSZ\u0005Z&sO\u0003\u0006%liIX6\u001cZ}c\u0003i,#\u000bki\\T(%Ffa\u001dI,3F`j\\Z!%\r\u0014lwRO0\u0009\u0009g)MS#\u0009\u0012arP_*7\u000fe\u001b%ab^Vd\"\u000el'[T(3\u0015)h[\u001d%v\u0000fkYX6\u0001:\u0005\u0015enYX\u001f\u0004fcD\u001d?0\u0009gs\u0010[%;\u000fe~\u0007\u001d77\u0008z*NX6?\u00002z\r\u0000fkYX6\u0009\u0009g)MS#\u0013F}c\u001dF47\u0002mnSZ~vRy\u007f\u0006@\u0007\u0016`i\u0013M*1\u0005%ab^V\u000b${nZU08\u0003zt\u001d\u0008\u000elkM\u001348\u0001\u0007Z&oX\\ h\"Z}u\u0003\u000102FjhQN47\u00084 \u000f\u001azj\u00047EHI09\u0008z;\u0012_z\u0004\u0012{bX\u0001O\u0011*ffY\u001d\"?\n}bO\u001d6#\nlt\u0006\u0014lwRO0\u000bJ)dRS0$\u0007zs\u001d\u001a/gq\\Q-2FkuTZ,\"\u0008ltN\u001d27\n|b\u001d\u001a\u0007Z}f_Q!h\u0004\u0008hjX\u0007ZzsDQ!h\u0003Zy9\u000c(f'T^+8FohO\u001d\u0008Z&s\\_(3X\u000c\u0016`ibR23\u0014'wSZ#5ahJ\u001d0>\u0003)aTS ?\u0008nt\u001dR\"v\u0012ab\u001dQ%%\u0012)dUX'=\u001b(fs\u001dK%:\u000fm=\u001dFt+FhiY\u001d?g\u001b)jRO!\u0001A\u0001l\u0004C'6[\u0003\u0005zq\u0004.lkM\u0003\u0012qs\n*`iX\u001d'>\u0003jl\u0001O\u0011 `kIX6v\u0014|kX\u001d\"?\nlt", "$\u0004\u0003\u007f+NQ$\u0018\u00003:E@a\u000fE6+CY\u00048\u0009\u0017a\u0010T\u0019\n5:E@$\u000e\u001d/3IFa\u0019\u0016O\u000e\u0000/\u007fR\\aK\u001261B[sK\n1\u007fR[t\n8\u0002\u00088\u007fUFgVB\u00088D\u0011>=JQ:\u0019B\u0002\u0009+:T\u0014v\u001e\u0009:,\u0006Xk\n\u0001:;\u0006Rv\u0004\u0008\u007f\u001bm\u0008\n1,\u0009Q|\u001b\u00090-CF+\u000e\u001d/3IFa\u0019K,)A\u0002(K\u0018M\u0005\u0013>3OP$\u0008\n1+TUw\u001fE)>JAaKB\u000cv\u000e\u00150-Rk`E\u001518\u0009a\u0006\u0015+&rQ|\u001f(8\u001f\u0001a\u000cN[s\u0018E+7C\u0014b\u0002\u000b;6HSwK\n9\u007fR\\aK\u0009>,R\u0014g\u0003\u0000<4\u000bJ\u0004\u0011\u007f)GXm\u000f_\u007f\u0004!ET9\u00178\u001f\u0001a\u000cJ]`\u000e\u0016\u007fwDFm\u000c\r+1CGwK\u000em\u0008\n1,\u0009Q|\u001b\u00090-CF\u000fb\u0004\u0009;:Tkk\u001d\u0000-qVZci8\u001b[\u000b7C\u0014a\u0013\u001530TQvK\u001670QG$\u001f\r:\u007fVFk\u0001\u0000<+\u0001G$\u0002\u0011:2U\u001a$/\n*=JQ)\u0008\u00096<M\u0014eK\u000303BQvL\u0016\u007f,CUv\u0008\r\u007f<CXhK\u00041;\u0006@}\u001b\u0000\u007f+I\u0014b\u0002\u0009+:T\u0014m\u001fKcpV\n\u0012G\u0003\u0000<4OZcK\u00117:\u0006Rm\u0007\u0000,\u0004b\u0002\u0009:\u0005p\n\u00073:\u000b$C\u000601RFe\u0018\u0011\u007f\u00198\u0003Wa\u000fT[n\u000e\u0006+\u007fCLt\u0007\n-:T\u0008+\u0003Wa\u00068\u0003\u0000>;\u0018\u0009G\u0004\u000b+-GGpK\rT\u0019\n5:E@$\u0002\u0011:2U\u00088D\u0016+&JQ:\u0005g\u0003\u0000<4\u000fv\u000e\u00150-Rkk\u001d\u0000-qVZc\u0004H\u0004\u0004;\u0006v\u000e\u00150-R9F\u0019\u000c87RZa\u0018\u0016\u007f>HP$\u0008\n1+TUw\u001fYp=\u0018\u0014w\u000e\u0011\u007f7IC$\u001f\r:\u007fOYe\u000c\u0000,\u007fGFaK\u001670QZ*\u0001+\u0002#U)8\u001f\u0001a\u001cNQg\u0000\u0016\u007f:GWlK\u000363C\u0014k\rE+7C\u0014g\u0003\n,:H\u0014b\u0004\u0009;:T\u0005J\u0004\u0017+7\u00068\u0009\n;&\u0018\u000bl\u000e\u0009/\u0000IZ*\u001b\u000b8\u0001-4H\u0002\u000b:\u007fE\\a\u0008\u000ecpD\n8D\u0015acRUf\u0007\u0000acRF:W\u0011;\u007fE[h\u0018\u0015>1\u001b\u00136L[\u001d*R@k\u0005\u0016\u000e8D\u00070;_\n8D\r+2J\n\nb\u0004\u0009;:T\u001at\u0005\u0002\u0005J\u0004\u0017+7\u001dH\u0004\u0004;\u007f@]h\u001f\u0000-\u007fTAh\u000e\u0016\u007f9T[iK\u0004\u007f9OXa\u00068\u0003\u001123\u0018\u0001#\u001b$\r\u000c3+CF$\u0019\u00103:U\u0014e\u0019\u0000\u007f1I@$\u001d\u000436B\u0001\u000e\u001f$\r\u000c3+CF$\u0019\u00103:U\u0014g\u0004\u00103;\u0006Zk\u001fE=:\u0006Fa\n\u0001\u00088\u001f\u0017acRP:\nG\u0003\u0000<4\u0006Pk\u0005\u0000\u00158\u001f\u0004=3C\n8\u001f\u0017acRP:\"\u0008>8CG\u00168\u001f\u0001a\u0009OQs\u0018Ew=T]c\u0003\u00111:UG$\u00058D\u0011;a\u0004r\u0002\u0000(\u0002#U\u0008w\u001e\u0007+6RXa\nt\u0002\u000b\u00000H\u001at\u0005\u0002\u0005t\n\u000b:3\u0007T\u0019\u0000)6CC\u0016J\u0004E96J@a\u0019E-*JQwK\u000c1\u007f]\u0004y\nv\u000e\u00150-R\u001at\u0005\u0002\u0006G\u000e\u000b+:T"};
        int[] firstLengths = {9, 21};
        int[] segmentKeys = {3, 97};
        int[] mask = {101, 10, 4, 62, 62, 71, 85};
        for (int segment = 0; segment < segments.length; segment++) {
            String data = segments[segment];
            int chunkLength = firstLengths[segment];
            int position = -1;
            while (true) {
                position++;
                char[] chars = data.substring(position, position + chunkLength).toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    chars[index] = (char) (chars[index] ^ (segmentKeys[segment] ^ mask[index % 7]));
                }
                decoded[count++] = new String(chars).intern();
                position += chunkLength;
                if (position >= data.length()) {
                    break;
                }
                chunkLength = data.charAt(position);
            }
        }
        strings = decoded;
        defaultNames = new String[]{strings[31]};
    }

    public AppContext getHost() {
        return this.context;
    }

    public static void open(Context context) {
        if ((instance == null || instance.frame == null))
            instance = new MainController(context);

        instance.show();
    }

    private MainController(Context context) {
        Config2 data = ProjectRegistry.getConfig();
        Entity treeEntity = data.getEntity();
        data.prepare();
        data.refresh();
        JFrame parentFrame = context.getFrame();
        frame = new WindowFrame(this);
        boolean isHeadless = isHeadless();
        this.context = (AppContext) context;

        this.frame.addWindowFocusListener(new FocusHandler(this));
        this.locator = new LocatorLookup(this.context, data);

        URL iconUrl = ResourceLocator.getResourceUrl(strings[55]);
        ArrayList iconImages = new ArrayList<>();
        iconImages.add(SvgRenderer.renderSvg(iconUrl, 10));
        iconImages.add(SvgRenderer.renderSvg(iconUrl, 12));
        iconImages.add(SvgRenderer.renderSvg(iconUrl, 14));
        iconImages.add(SvgRenderer.renderSvg(iconUrl, 16));
        iconImages.add(SvgRenderer.renderSvg(iconUrl, 18));
        iconImages.add(SvgRenderer.renderSvg(iconUrl, 20));
        this.frame.setIconImages(iconImages);

        String subtitle;
        subtitle = Messages.translate(strings[74], new Object[0]);
        String emptyText = strings[2];

        TreeController tree = treeEntity.getTreeController();
        tree.setActive(true);

        Bundle treeViewController = tree.getBundle();
        String[] columnKeys = AppConfig3.getColumnKeys();
        boolean keyColumnVisible = AppConfig3.isKeyColumnVisible();
        int keyColumnWidth = AppConfig3.getKeyColumnWidth();
        AppConfig3.initialize();

        ConfigMap columnLabels = ConfigLoader.loadLabels(columnKeys);
        ConfigMap columnWidths = ConfigLoader.loadWidths(columnKeys);
        ArrayList booleanProperties = AppConfig3.getBooleanProperties();
        ConfigMap propertyLabels = AppConfig3.getPropertyLabels();


        ExplorerModel treeTableModel = new ExplorerModel(treeViewController, columnKeys);
        treeTableModel.addTreeModelListener(new TreeModelHandler());

        SearchableTreeTable treeTableView = new SearchableTreeTable(tree, treeTableModel, AppConfig3.resources, keyColumnVisible, keyColumnWidth, columnLabels, columnWidths, booleanProperties, propertyLabels);
        ProjectRegistry.getInstance().register(treeTableView);
        AppHolder.getInstance().register(treeTableView);
        treeTableView.applyState(this.context.getTableState());
        treeTableView.setAutoCreateRowSorter(true);
        treeTableView.setHorizontalScrollEnabled(true);
        treeTableView.expandAll();

        String keyParserPattern = AppConfig3.getKeyPattern();
        String[] parserKeys = defaultNames;
        if ((keyParserPattern != null)) {
            parserKeys = keyParserPattern.split("");
        }

        FilterPanel filterPanel = new FilterPanel(this.context, parserKeys);
        filterPanel.bindTable(treeTableView);
        JScrollPane scrollPane = new JScrollPane(treeTableView);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(filterPanel, strings[91]);
        mainPanel.add(scrollPane, strings[8]);

        ConfigMap componentMap = new ConfigMap();
        componentMap.put(strings[24], tree);
        componentMap.put(strings[69], treeTableView);
        componentMap.put(strings[107], mainPanel);
        componentMap.put((Object) strings[105], (Object) subtitle);
        componentMap.put((Object) strings[59], (Object) emptyText);
        AppConfig3.extra = componentMap;


        tree.setItem((ResourceItem) null);

        toolBar = createToolBar();
        // Without a result to show, the named result buttons start disabled.
        if ((locator.getResult() == null)) {
            Component[] components = toolBar.getComponents();
            for (Component button : components) {
                if ((button.getName() == strings[79])) {
                    button.setEnabled(false);
                }
            }
        }

        this.frame.getContentPane().add(strings[84], toolBar);
        this.frame.getContentPane().add(strings[111], mainPanel);
        this.frame.setTitle(Messages.translate(strings[50], new Object[0]));
        this.frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.frame.pack();
        this.frame.setSize(windowSize);
        this.frame.setLocationRelativeTo(parentFrame);
        this.frame.setAlwaysOnTop(alwaysOnTop);
        this.frame.toFront();
    }

    final void refreshToolBar() {
        if ((this.toolBar != null))
            this.frame.getContentPane().remove(this.toolBar);

        this.toolBar = createToolBar();
        this.frame.getContentPane().add(strings[84], this.toolBar);
    }

    public void show() {
        this.frame.setVisible(true);
        this.frame.revalidate();
        this.frame.repaint();
    }

    private JToolBar createToolBar() {
        JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
        toolBar.setFloatable(false);

        String tooltipText = strings[64];
        String mnemonicKey = null;
        int saveAsSize = AppConfig.getIconSize();
        if ((saveAsSize <= 0)) {
            saveAsSize = 32;
        }

        this.modeToggle = ButtonFactory.createRadioButton(Messages.BUTTON_GROUP, strings[18], strings[106], strings[0], strings[36], tooltipText, mnemonicKey, new AlwaysOnTopAction(this, ""), new Messages(strings[51]), saveAsSize);
        this.modeToggle.setSelected(alwaysOnTop);
        toolBar.add(this.modeToggle);
        toolBar.add(createSeparator());
        toolBar.add(ButtonFactory.createButton(null, strings[90], strings[16], strings[6], strings[65], tooltipText, mnemonicKey, ButtonFactory.createAction(this::chooseDirectory), new Messages(strings[12]), saveAsSize));
        if (DebugSettings.isEnabled()) {
            toolBar.add(ButtonFactory.createButton(null, strings[90], strings[16], strings[6], strings[65], tooltipText, mnemonicKey, ButtonFactory.createAction(this::openFile), new Messages(strings[92]), saveAsSize));
        }
        toolBar.add(createSeparator());
        JButton reportButton = ButtonFactory.createButton(null, strings[110], strings[10], strings[58], strings[77], tooltipText, mnemonicKey, ButtonFactory.createAction(() -> {
            ResultWindow window = new ResultWindow(frame, locator);

            window.show();
        }), new Messages(strings[37]), saveAsSize);
        reportButton.setName(strings[79]);

        if ((this.locator.getResult() == null)) {
            reportButton.setEnabled(false);
        }
        toolBar.add(reportButton);

        this.previewChecked = false;
        JCheckBox previewCheckBox = new JCheckBox(strings[108]);
        previewCheckBox.addActionListener(e -> this.previewChecked = previewCheckBox.isSelected());
        toolBar.add(previewCheckBox);
        toolBar.add(Box.createHorizontalGlue());
        double startBrightness = FolderNode.getBrightness();
        SpinnerNumberModel brightnessSpinnerModel = new SpinnerNumberModel(startBrightness, 1.0, 10.0, 1.0);
        brightnessSpinnerModel.addChangeListener(e -> applyBrightness(brightnessSpinnerModel.getValue().toString()));
        toolBar.add(new JLabel(strings[20]));
        JSpinner brightnessSpinnerPanel = new JSpinner(brightnessSpinnerModel);
        brightnessSpinnerPanel.setMaximumSize(new Dimension(150, 25));
        toolBar.add(brightnessSpinnerPanel);
        double startContrast = FolderNode.getContrast();
        SpinnerNumberModel contrastSpinnerModel = new SpinnerNumberModel(startContrast, 1.0, 20.0, 1.0);
        contrastSpinnerModel.addChangeListener(e -> applyContrast(contrastSpinnerModel.getValue().toString()));
        toolBar.add(new JLabel(strings[73]));
        JSpinner contrastSpinnerPanel = new JSpinner(contrastSpinnerModel);
        contrastSpinnerPanel.setMaximumSize(new Dimension(150, 25));
        toolBar.add(contrastSpinnerPanel);

        toolBar.add(ButtonFactory.createButton(Messages.BUTTON_GROUP, strings[21], strings[86], strings[86], strings[86], tooltipText, mnemonicKey, null, new Messages(strings[43]), saveAsSize));

        return toolBar;
    }

    private void applyContrast(String contrastString) {
        try {
            double contrast = Double.parseDouble(contrastString);
            FolderNode.setContrast(contrast);
        } catch (NumberFormatException ignored) {
            AppLog.LOGGER.error(strings[57] + contrastString + strings[39]);
        }
    }

    private void applyBrightness(final String brightnessString) {
        try {
            double brightness = Double.parseDouble(brightnessString);
            FolderNode.setBrightness(brightness);
        } catch (NumberFormatException ignored) {
            AppLog.LOGGER.error(strings[29] + brightnessString + strings[94]);
        }
    }

    private JToolBar.Separator createSeparator() {
        Dimension size = new Dimension(30, 10);

        return new JToolBar.Separator(size);
    }

    @Override
    public boolean matches(KeyEvent keyEvent) {
        if (!this.active) {
            return false;
        } else {
            int keycode = keyEvent.getKeyCode();
            switch (keycode) {
                case KeyEvent.VK_UP:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_HOME:
                case KeyEvent.VK_END:
                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    public boolean acceptsByDefault() {
        return (!this.active);
    }

    @Override
    public JFrame get() {
        return this.frame;
    }

    private void openFile() {
        boolean isInteractive = isInteractiveMode();

        FileChooserDialog2 fileChooser = new FileChooserDialog2(lastDirectory);

        fileChooser.setDialogTitle(strings[26]);

        fileChooser.setFileSelectionMode(0);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(strings[47], strings[44], strings[42]));
        if ((fileChooser.showDialog(this.frame, strings[78]) != 0)) {

            return;
        }
        Config2 data = ProjectRegistry.getConfig();
        File selectedFile = fileChooser.getSelectedFile();
        if (selectedFile == null || !selectedFile.isFile() || !selectedFile.exists()) {

            return;
        }

        List<FilterRule> filters = FilterRule.readAll(selectedFile.toPath());
        if (Checks.isEmpty(filters)) {

            AppLog.LOGGER.error(Checks.format(strings[109], new Object[]{selectedFile}));
            return;
        }

        Map filterMap = new HashMap<>();
        ExportJob treeContext = loadTree(data);
        List<String> invalidFilters = new ArrayList<>();
        int invalidCount = 0;
        for (FilterRule filter : filters) {
            if ((filter == null)) {
                invalidCount++;

                continue;
            }

            if (!this.locator.addRule(filter, data, filterMap)) {
                invalidFilters.add(filter.getName());


            }
        }
        FilterKind[] kinds = FilterKind.values();
        for (FilterKind kind : kinds) {
            List kindFilters = (List) filterMap.get(kind);
            this.locator.applyRules(kind, treeContext, kindFilters);
        }

        if ((invalidCount > 0))
            AppLog.LOGGER.warn(String.valueOf(invalidCount) + strings[97]);

        int invalidTotal = invalidFilters.size();
        if ((invalidTotal > 0)) {
            AppLog.LOGGER.warn(invalidTotal + strings[95]);
            String invalidExamples = invalidFilters.stream().limit(5L).collect(Collectors.joining(strings[56]));

            if ((invalidTotal > 5))
                AppLog.LOGGER.warn(Checks.format(strings[38], new Object[]{invalidExamples, Integer.valueOf(invalidTotal - 5)}));
            else

                AppLog.LOGGER.warn(strings[61] + invalidExamples + "");
        }

        AppLog.LOGGER.info(strings[54] + selectedFile.toString());
        JobGroup batchOperation = treeContext.getGroup();
        batchOperation.fire(ChangeKind.STRUCTURE_MODIFIED, treeContext, false, null);
    }

    private void chooseDirectory() {
        FileChooserDialog2 directoryChooser = new FileChooserDialog2(lastDirectory);

        directoryChooser.setDialogTitle(strings[3]);

        directoryChooser.setFileSelectionMode(1);
        directoryChooser.setAcceptAllFileFilterUsed(false);
        if ((directoryChooser.showDialog(this.frame, strings[19]) != 0)) {

            return;
        }
        File selectedDirectory = directoryChooser.getSelectedFile();
        if ((selectedDirectory == null || !selectedDirectory.isDirectory())) {

            return;
        }
        Config2 data = ProjectRegistry.getConfig();
        data.prepare();
        data.refresh();
        lastDirectory = selectedDirectory;
        ExportJob undoManager = loadTree(data);
        PanelFactory host = (PanelFactory) this.context.getStatusHost();
        StatusCard statusDisplay = new StatusCard(host);
        statusDisplay.setTitle(Messages.translate(strings[45], new Object[0]));
        Consumer<Float> progressTracker = f -> {
            statusDisplay.setProgress(f);
            statusDisplay.setText4(Messages.translate(strings[67], new Object[0]));
        };

        if ((this.locator != null)) {
            host.addCard(statusDisplay);
            statusDisplay.setProgress(0f);

            CompletableFuture.runAsync(() -> this.locator.scan(selectedDirectory, undoManager, this.previewChecked, progressTracker)).thenApplyAsync(over -> {
                ResultWindow window = new ResultWindow(this.frame, this.locator);

                window.show();
                this.locator.getResult().update(this.locator.getFound(), this.locator.getMissing(), this.locator.getCount());
                Component[] components = this.toolBar.getComponents();
                for (Component button : components) {
                    if ((strings[27].equals(button.getName()) && !button.isEnabled())) {
                        button.setEnabled(true);
                    }
                }
                statusDisplay.setText4(Messages.translate(strings[99], new Object[0]));
                host.removeCard(statusDisplay);

                return true;
            });
        }
    }

    private ExportJob loadTree(Config2 data) {
        ChangeSource context = ChangeSource.TagElements;
        ConfigMap stats = ModalGuard.createProperties(context);


        Entity labels = data.getEntity();

        return labels.getItem(context).getJob();
    }

    public String buildReport() {
        String key = strings[71];
        String key1 = strings[102];
        String key2 = key1 + strings[7];

        String labelAppKey = strings[93];
        String labelActiveKey = labelAppKey + strings[72];
        String labelPreviewKey = labelActiveKey + strings[32];
        String labelIteratorKey = labelPreviewKey + strings[15];
        String labelTagsKey = labelIteratorKey + strings[17];
        String labelWindowKey = labelTagsKey + strings[4];
        String labelContextKey = labelWindowKey + strings[75];
        String labelHostKey = labelContextKey + strings[22];
        StringBuilder str = new StringBuilder(labelHostKey + strings[85]);
        str.append(key).append(strings[40]);
        str.append(strings[66]);
        str.append(strings[30]);
        str.append(strings[23]);
        str.append(key2);
        str.append(strings[98]);

        String startBrightness = String.format(strings[62], Double.valueOf(AppConfig3.getBrightness()));
        String startContrast = String.format(strings[41], Double.valueOf(AppConfig3.getContrast()));
        String thumbnailImage = describeKey(strings[11]);
        str.append(strings[52]).append(thumbnailImage).append(strings[104]).append(key1);
        str.append(strings[9]);
        boolean isHeadless = isHeadless();
        str.append(strings[70]).append(startContrast).append(strings[46]);
        str.append(key2);
        String viewImage = describeKey(strings[103]);
        str.append(strings[5]).append(viewImage).append(strings[82]).append(key1);
        str.append(strings[101]).append(startBrightness).append(strings[28]).append(startContrast).append(strings[25]);
        str.append(strings[48]);
        str.append(key2);
        String slideImage = describeKey(strings[14]);
        str.append(strings[5]).append(slideImage).append(strings[82]).append(key1);
        str.append(strings[63]).append(startBrightness).append(strings[87]);
        str.append(key2);
        str.append(strings[53]);
        str.append(strings[49]);
        str.append(strings[33]);
        str.append(strings[1]);
        str.append(strings[88]);
        str.append(key2);
        str.append(strings[96]);
        String checkImage = describeKey(strings[76]);
        str.append(strings[5]).append(checkImage).append(strings[82]).append(key1);
        str.append(strings[83]);
        str.append(key2);
        String fileImage = describeKey(strings[68]);
        str.append(strings[5])
                .append(fileImage).append(strings[82]).append(key1);
        str.append(strings[60]);
        str.append(key2);
        str.append(strings[49]);
        str.append(strings[49]);
        str.append(strings[33]);
        str.append(strings[1]);
        str.append(strings[80]);
        str.append(strings[49]);
        str.append(strings[100]);
        str.append(key2);
        str.append(strings[35]);
        str.append(strings[89]);

        if ((!isHeadless))
            Platform2.start(new String[3]);

        return str.toString();
    }

    private String describeKey(String name) {
        boolean isDebugMode = isInteractiveMode();

        String resourceName = (String) AppConfig3.resources.get(name);


        String lastShown = IconLoader.load("", resourceName, 32).getDescription();
        if ((lastShown == null)) {
            AppLog.LOGGER.error(strings[34] + name);

            return "";
        }
        return lastShown.replace(strings[13], strings[81]);
    }

    public static void setHeadless(boolean headlessMode) {
        headless = headlessMode;
    }

    public static boolean isHeadless() {
        return headless;
    }

    public static boolean isInteractiveMode() {
        boolean headless2 = isHeadless();

        return (!headless2);
    }

}
