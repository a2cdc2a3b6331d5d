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
        String[] segments = {"", ""};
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
        if ((instance == null))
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
        filterPanel.attach(treeTableView);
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

        JToolBar toolBar = createToolBar();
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
            statusDisplay.setMessage(Messages.translate(strings[67], new Object[0]));
        };

        if ((this.locator != null)) {
            host.addCard(statusDisplay);
            statusDisplay.start();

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
                statusDisplay.setMessage(Messages.translate(strings[99], new Object[0]));
                host.removeCard(statusDisplay);

                return true;
            });
        }
    }

    private ExportJob loadTree(Config2 data) {
        ChangeSource context = ChangeSource.TagElements;
        ConfigMap stats = ModalGuard.createProperties(context);


        Entity labels = data.getEntity();

        return labels.query(context.getId(), context.getLabel(), 0L, stats).getJob();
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

        String resourceName = (String) AppConfig3.resources.lookup(name);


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
