package unnamed;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Main settings dialog with multiple tabs.
 */
public class SettingsDialog4 extends JDialog implements KeyFilter {
    /** Last selected tab index for state persistence. */
    private static int lastTabIndex = 0;

    private static final long serialVersionUID = 1L;

    /** Reference to the current project context. */
    @NotNull
    private AppContext3 project;

    private JPanel rootPanel;
    private JTabbedPane tabbedPane;
    private JPanel generalPanel;
    private JRadioButton viewRadio2D;
    private JRadioButton viewRadio3D;
    private JRadioButton viewRadioNone;
    private JPanel viewRadioPanel;
    private JPanel detailPanel;
    private JPanel sizePanel;
    private JPanel layoutPanel;
    private JPanel checkPanel;
    private JPanel extraPanel;
    private JPanel sliderPanel;
    private FontComboBox schemeCombo;
    private JCheckBox rightCheckBox;
    private JCheckBox leftCheckBox;
    private JComboBox<Object> unitCombo;
    private JSlider spacingSlider;
    private JSlider scaleSlider;
    private JSlider heightSlider;
    private JSlider widthSlider;
    private JSlider depthSlider;
    private JSlider lengthSlider;
    private JSlider thicknessSlider;
    private JSlider marginSlider;
    private JSlider offsetSlider;
    private JSlider lineWidthSlider;
    private JSlider lineHeightSlider;
    private JSlider lineDepthSlider;
    JSlider opacitySlider;
    private JSlider secondaryOpacitySlider;
    private JSlider tertiaryOpacitySlider;
    JSlider shadeSlider;
    JSlider maxXSlider;
    JSlider maxYSlider;
    private boolean updating = false;
    private ActionListener escapeAction;
    private RunnableBox advancedPanel;
    private JLabel titleLabel;
    private static boolean testing;
    private static final String[] stringTable;

    static {
        String[] table = new String[173];
        int count = 0;
        setTesting(false);
        // Decodes two blobs of XOR-encoded strings; every chunk after the first is preceded by its length
        String[] blobs = {"o]#\nvd\u000b{[+\u0008m#\u007fG[7\u0002\u000eHQ.\n93<\u001a\u0018%\u0014vtd\npi\u0019;B^Gvo\u001f\u0006o]#\nvd\u000bpS0\u0009n/zBX.;\npi\u0019;B^Gvo\u001f\u0008BZ1\u0003mp<\u001b\u0005x\\#\u0002|\u000eHQ.\n92<\u001b\u0018%\u0014vtd\u0019HQ.\n93<\u0018\u0018%\u0014vtd\u0007\\+\u0002|nsOQbU\u001adD#\u0005pwe\u000b[$Fmky\u000bD-\u000fww<HX-\u0013}\u000eHQ.\n92<\u001a\u0018%\u0014vtd\u000eHQ.\n93<\u001a\u0018%\u0014vtd\u0018g],\u00039tuO@*Fve<_\\'Fub~NX1\u001ec]%\u000e|ph\u000bG6\u0003i#hCQb\u0007obhJFb\u0005ujqIG\u0003\u000bP/\u0004f[&\u0003\u0005|]&\u0012q\u0005oQ2\u0012q$c[5F\u007fbn\u000b@*\u00039`}FQ0\u00079ns]Q1Fpm<J\u00141\u0003zlrO\u0019gQ,\u0001mk<DRb\u0012qf<GU \u0003u#pBZ'\u0015\u000bpS0\u0009n/zBX.;\u0008HQ.\n93<\u001a\u0003cg\u0000\rpi\u0019\u0001klk\u0007R+\nu^\u0008HQ.\n93<\u0018\u000eHQ.\n92<\u001b\u0018%\u0014vtd\u0004e[,\u0003\u0006GQ,\u0001mk\u0008HQ.\n93<\u001b\u0008HQ.\n93<\u001b\n{X#\u000fw#{Y]&\u0007fU:\u000ftvq\u0006pS0\u0009n^\u000bLF+\u00027kyBS*\u0012\rpi\u0019\u0001klk\u0007R+\nu^\u0013|]&\u0012q#sM\u00146\u000e|#}]U6\u0007k\rpi\u0019\u0001klk\u0007R+\nu^\u0008HQ.\n93<\u001a\u000bpS0\u0009n/zBX.;\"}Q0\u0012p`}G\u0014-\u0000\u007fpy_\u0014-\u00009wtN\u00142\u0009pmh\u000bW.\u0009lg\u0002pi\u000bx@#\u0014m#zG[-\u0014\u000eHQ.\n92<\u001a\u0018%\u0014vtd\u0015mX-\u0009k#hD\u00141\u0012xqh\u000b[7\u00129lr\u0008HQ.\n93<\u0019\u0005XW#\n|\u000bpS0\u0009n/zBX.;\u000eHQ.\n92<\u0019\u0018%\u0014vtd\u0004|U.\r\u000eHQ.\n92<\u0019\u0018%\u0014vtd(lF+\u00029+oB@'FxqyJGb\u0008|fx\u000bUb\u0005xw}G[%Fuj\u007fNZ!\u00030\u0009LF+\u00027nsOQ\u0019HQ.\n93<\u001a\u0018%\u0014vtd\u0007\\+\u0002|nsOQbU\u0008jP4\u0007w`yO\u0012h[.\npgy\u000bC+\u0012q#kJX.\u0015\u0008BZ1\u0003mp<\u001e\u0005nL6\u0014x\u0007o]1\u0016ube\u0006h[.\u0009lq\u0008h[,\u0012kbo_\u0006gU \u0003up", "=\u001cgS0b2\u000cUwO=b:\u0018\u001cg\u000bx+3J\u0018fS*'. \u0009\u0010oKxr}^YdU75%F\u001d#\u0016mr|F\u001djC=/2\u000e\u0010#\u0014\u0008\u0009\u0010oKxr}^\u0006%\u0013eT=6\u0002X1\n/\u000cf\u00070'4\r\u001dw\u0008\u0009\u0010oKxr}Z\u0014&\u0010m@,*}\u0005\u0013#S0'}\u000b\u0003bS90\u0007'\u001cmN570\u000e\u0009\u0010oKxr}XYdU75%\u0006&\u0014aB41\n9\u001dlPx$1\u0005\u001aq\u00059\u0016bK=\u0007%\u0017iB;6.\u0005=\u001cgS0\u00041(Xz\n\r\u0007jCv54\u000e\u0001k\u0008\u0003\u001bpB,1}Z\u0005=\u001cgS0\u0006\u0002\u0010j@06\u0008\u0009\u0010oKxr}Y\u0003>\u001as\u0008\u0009\u0010oKxr}Z\u0015\u0009\u0010oKxs}ZYbK1%3\u0012UqN?*)\r\u0009\u0010oKxr}ZYdU75\u000e1(Xz\u0003\u001f\u00067.dU75\u0000\u0013.\u0010sS0b2\u000cUwO=b1\u000b\u0017fK+\u0005-\u0014nJ9\u00061(Xz\u0003\u001f\u0008\u0009\u0010oKxr}X\u000c-\u0007jCx&4\u0019\u0005oF!\r)\u001aoH*b\r\u000b\u0019fS,'\u000e\u0009\u0010oKxs}YYdU75%\u0003\"&O\u0013\u0009\u0010oKxr}^YkN<'0\u0005\u0011f\u0007k\u0015\u0009\u0010oKxr}YYdU75%F\u001d#\u0016ir|\u00049\u0001fW\u0009+\u0000wHx82\u0005\u0018\u000e\u0009\u0010oKxs}XYdU75%\u00081(Xz\u0003\u001f\u00067\u0006\"\u0010j@06\u00081\u0012qH/\u001f\u00067\"\"\u0010j@06}\u0005\u0013#S0'}\u000f\u000cfTx#?\u0005\u0003f\u0007,*8J\u0013oH70\u0008\u0009\u0010oKxs}Z\u0006&\u0010m@,*\u0003,\u0019z\u00058\u0010pB,\u0004>\u0010{S\u000e\u0009\u0010oKxs}[YdU75%\u00179\u001dbC=b2\u000cUwO=b:\u0018\u001cg\u00074+3\u000f\u0006\r1(X@*-*F\u0013jK4\u001f\u0001U\u0008\u0009\u0010oKxr}X\u0007$\u001a#@*+9\u0018$\u0010bU=1)J\u0006jS=b1\u0005\u0016bKx#/\u000f\u0014p\u0009-\u0007jCx14\u0010\u0010\u000b1\u0012qH/n;\u0003\u0019oz\u00099\u0014mT\u000b'/\u0003\u0013\u00179\u0016bK=b2\u000cUwO=bn.UfA>'>\u001e\u0006\n(\u0007j@063\u000f\u0006p\u0008\u0009\u0010oKxr}X\r1(X@*-*F\u0013jK4\u001f\u0009>\u001djD3,8\u0019\u0006\u0003J\u0016n\u00099\u0014mT\u000b'/\u0003\u0013\r<\u001cfPx18\u001e\u0001jI?1\u0007-\u0010mB*#1\u000c9\u001dlPx!8\u0003\u0019jI?\u00049\u001cyB\u0013\u0009\u0010oKxs}^YkN<'0\u0005\u0011f\u0007k\u0007%\u0005bD16$\u0017,\u001amSx14\u0010\u0010#H>b)\u0002\u0010#K9 8\u0006\u0006\u00061(Xz\u0003\u001f\u0004)8Zl\u00081(Xz\u0003\u001f\u00067\u0008\u0009\u0010oKxp}Z\u0008\u0009\u0010oKxr}[\u0004-\u0007jC\u0007\u001a\u0007lM=!)\u0005\u0019\u0016bK=\u0005\u0019\u0016bK=\u000e\u0009\u0010oKxs}[YdU75%\u000e\u0009\u0010oKxs}YYdU75%\u0005\u001d\u001cgS0\u001d\"\u0010j@06}\u0005\u0013#S0'}\r\u0007jCtb4\u0004UnB,08\u0019\u0004-\u0007b^\u000e\u0009\u0010oKxs}XYdU75%\n\r\u0007jCv15\u000b\u0011f\u0005)\u0019lR<\u000e\u0009\u0010oKxr}XYdU75%\u0007\u0019\u0005bD1,:\u0008\u0003\u001bpB,1}_\u0003\"&U\u0008\u0009\u0010oKxr}Z\u0019+\u0001wF;*8\u000eUpN,'}\u0006\u001a`F4b<\u0018\u0010bT\u0008\u0009\u0010oKxr}Z\nY1#B>$8\u0009\u0001p\u0008\u0009\u0010oKxr}Z\n$\u0014uN?#)\u0003\u001am\u0002Y1\u0008\u0009\u0010oKxr}[\u0006&\u0010m@,*\u00099\u001dbW=b;\u0003\u0001\u0005\u000e\u0010sS0\u00061(Xz\u0003\u001f\u0006)\u0010mS=0\u00059\u0005fB<\u0009\u001e\u001djD3,8\u0019\u0006\u0008\u0009\u0010oKxr}Z\u001c>\u001djD3,8\u0019\u0006#H>b)\u0002\u0010#W7+3\u001eU`K779"};
        char[] firstLengths = {'\u0006', '\u001c'};
        int[] keys = {27, 90};
        int[] mask = {48, 47, 89, 125, 2, 24, 7};
        for (int part = 0; part < blobs.length; part++) {
            String blob = blobs[part];
            int chunkLength = firstLengths[part];
            int pos = 0;
            while (true) {
                char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                do {
                    chars[index] = (char) (chars[index] ^ (keys[part] ^ mask[index % 7]));
                    index++;
                } while (index < chars.length);
                table[count++] = new String(chars).intern();
                pos += chunkLength;
                if (pos >= blob.length())
                    break;
                chunkLength = blob.charAt(pos);
                pos++;
            }
        }
        stringTable = table;
    }

    @Override
    public void doLayout() {
        setMinimumSize(new Dimension(430, 450));
        super.doLayout();
    }

    /**
     * Gets the current application context from the project.
     * @return the session context
     */
    @NotNull
    private AppContext getSession() {
        return project.getContext();
    }

    /**
     * Creates a new settings dialog for the current project.
     * @param parent parent frame
     * @param _project current AppContext3
     */
    public SettingsDialog4(final JFrame parent, @NotNull final AppContext3 _project) {
        super(parent);
        escapeAction = e -> dispose();
        this.project = Objects.requireNonNull(_project, stringTable[141]);
        setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
        final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        try {
            setSize(437, 500);
            setLocationRelativeTo(_project.getComponent());
            setTitle(Messages2.get(stringTable[128]));
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setResizable(true);
            {
                rootPanel = new JPanel();
                rootPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                rootPanel.setLayout(new BorderLayout(0, 0));
                setContentPane(rootPanel);
                tabbedPane = new JTabbedPane(JTabbedPane.TOP);
                tabbedPane.setBorder(null);
                rootPanel.add(tabbedPane, stringTable[168]);
                viewRadio2D = new JRadioButton(Messages2.get(stringTable[67]));
                viewRadio3D = new JRadioButton(Messages2.get(stringTable[162]));
                viewRadioNone = new JRadioButton(Messages2.get(stringTable[28]));
                viewRadioPanel = new JPanel();
                viewRadioPanel.setBorder(null);
                buildGeneralTab();
                buildUnitsTab();
                if (!FeatureFlags2.TOUCH_SCREEN.isEnabled()) {
                    addView3DTab();
                    addCloudTab();
                    addObjectTab();
                    addKeTab();
                    addPocTab();
                }
                addExtraTab();
            }
            tabbedPane.addChangeListener(this::tabChanged);
            updateTabVisibility();
            syncSlidersFromModel();

        } catch (Exception e) {
            AppLog.logger.error(AppLog.toText(e));
        }
    }

    /**
     * Creates a new color chooser without a preview and with some panels removed.
     *
     * @return the new color chooser
     */
    public static JColorChooser createColorChooser() {
        JColorChooser chooser = new JColorChooser();
        chooser.setPreviewPanel(new JPanel());
        AbstractColorChooserPanel[] panels = chooser.getChooserPanels();

        for (AbstractColorChooserPanel panel : panels) {
            String name = panel.getDisplayName();
            if (name.equals(stringTable[155]) || name.equals(stringTable[96]) || name.equals(stringTable[136])
                    || name.equals(stringTable[24]) || name.equals(stringTable[94])) {
                chooser.removeChooserPanel(panel);
            }
        }
        return chooser;
    }


    private void buildGeneralTab() {
            generalPanel = new JPanel();
            generalPanel.setBorder(null);
            tabbedPane.addTab(Messages2.get(stringTable[129]), null, generalPanel, null);
            generalPanel.setLayout(new MigLayout(stringTable[154], stringTable[119], stringTable[104]));
            {
                sizePanel = new JPanel();
                sizePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(stringTable[161]), TitledBorder.LEADING, TitledBorder.TOP, null));
                generalPanel.add(sizePanel, stringTable[87]);
                sizePanel.setLayout(new MigLayout("", stringTable[22], stringTable[102]));
                sizePanel.add(viewRadioPanel, stringTable[31]);
                {
                    ButtonGroup group = new ButtonGroup();
                    viewRadioPanel.setLayout(new MigLayout(stringTable[80], stringTable[167], stringTable[42]));
                    {
                        viewRadioPanel.add(viewRadio2D, stringTable[156]);
                        viewRadio2D.setSelected(true);
                        group.add(viewRadio2D);
                    }
                    {
                        viewRadioPanel.add(viewRadio3D, stringTable[106]);
                        group.add(viewRadio3D);
                    }
                    {
                        viewRadioPanel.add(viewRadioNone, stringTable[138]);
                        group.add(viewRadioNone);
                    }
                }
                sliderPanel = new JPanel();
                sizePanel.add(sliderPanel, stringTable[54]);
                sliderPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
                sliderPanel.setLayout(new MigLayout("", stringTable[38], stringTable[135]));
                {
                    {
                        JLabel label = new JLabel(Messages2.get(stringTable[68]));
                        sliderPanel.add(label, stringTable[171]);
                        label.setToolTipText(Messages2.get(stringTable[105]));
                    }
                    {
                        spacingSlider = new JSlider(20, 250);
                        spacingSlider.addChangeListener(new SpacingListener(this));
                        SliderBinder.bind(spacingSlider, value ->
                                new ScaledValue<>(LengthUnit.CENTIMETER, value).withPrecision(0));
                        sliderPanel.add(spacingSlider, stringTable[27]);
                    }
                }
                {
                    {
                        JLabel label = new JLabel(Messages2.get(stringTable[99]));
                        sliderPanel.add(label, stringTable[139]);
                        label.setToolTipText(Messages2.get(stringTable[15]));
                    }
                    {
                        scaleSlider = new JSlider(0, 30);
                        scaleSlider.addChangeListener(new ViewRefreshListener(this));
                        SliderBinder.bind(scaleSlider, v -> v + stringTable[126]);
                        sliderPanel.add(scaleSlider, stringTable[111]);
                    }
                }
                {
                    {
                        JLabel label = new JLabel(Messages2.get(stringTable[17]));
                        sliderPanel.add(label, stringTable[123]);
                    }
                    {
                        unitCombo = new JComboBox<>();
                        sliderPanel.add(unitCombo, stringTable[49]);
                        unitCombo.addItem(Messages2.get(stringTable[50]));
                        unitCombo.addItem(Messages2.get(stringTable[108]));
                        unitCombo.addActionListener(e -> applySettings());
                    }
                }
                checkPanel = new JPanel();
                sizePanel.add(checkPanel, stringTable[152]);
                checkPanel.setBorder(null);
                checkPanel.setLayout(new MigLayout("", stringTable[25], stringTable[137]));
                {
                    {
                        {
                            JCheckBox checkBox = new JCheckBox(Messages2.get(stringTable[56]));
                            checkBox.setEnabled(false);
                            checkPanel.add(checkBox, stringTable[160]);
                        }
                    }
                    {
                        {
                            JCheckBox autoZoomCheckBox = new JCheckBox(Messages2.get(stringTable[100]));
                            autoZoomCheckBox.setEnabled(true);
                            autoZoomCheckBox.setSelected(CameraView3D.isGlobalEnabled());
                            checkPanel.add(autoZoomCheckBox, stringTable[163]);
                            autoZoomCheckBox.addActionListener(e -> CameraView3D.setGlobalEnabled(autoZoomCheckBox.isSelected()));
                        }
                    }
                    {
                        {
                            JLabel label = new JLabel(Messages2.get(stringTable[77]));
                            label.setToolTipText(Messages2.get(stringTable[37]));
                            checkPanel.add(label, stringTable[46]);
                        }
                        {
                            marginSlider = new JSlider(10, 300);
                            marginSlider.addChangeListener(new ReloadListener(this));
                            SliderBinder.bind(marginSlider, v -> new ScaledValue<>(LengthUnit.METRE, v * 0.1f).withPrecision(1));
                            checkPanel.add(marginSlider, stringTable[51]);
                        }
                    }
                    {
                        {
                            JLabel label = new JLabel(Messages2.get(stringTable[107]));
                            label.setToolTipText(Messages2.get(stringTable[70]));
                            checkPanel.add(label, stringTable[26]);
                        }
                        {
                            offsetSlider = new JSlider(0, 40);
                            offsetSlider.addChangeListener(new ResizeListener(this));
                            SliderBinder.bind(offsetSlider, v -> new ScaledValue<>(LengthUnit.METRE, v).withPrecision(1));
                            checkPanel.add(offsetSlider, stringTable[95]);
                        }
                    }
                }
                {
                        detailPanel = new JPanel();
                        detailPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
                        sizePanel.add(detailPanel, stringTable[10]);
                        detailPanel.setLayout(new MigLayout("", stringTable[124], stringTable[3]));
                        {
                            {
                                JLabel label = new JLabel(Messages2.get(stringTable[43]));
                                detailPanel.add(label, stringTable[92]);
                                label.setToolTipText(Messages2.get(stringTable[45]));
                            }
                            {
                                    schemeCombo = new FontComboBox();
                                    schemeCombo.setEditable(false);
                                    schemeCombo.setFontName(stringTable[127]);
                                    schemeCombo.setSelectedIndex(0);
                                    schemeCombo.setFont(new Font(stringTable[4], Font.BOLD, 12));
                                    schemeCombo.addActionListener(e -> applySettings());
                                    detailPanel.add(schemeCombo, stringTable[149]);
                            }
                        }
                        {
                            leftCheckBox = new JCheckBox(Messages2.get(stringTable[74]));
                            leftCheckBox.addChangeListener(new RedrawListener(this));
                            detailPanel.add(leftCheckBox, stringTable[69]);
                        }
                        {
                            rightCheckBox = new JCheckBox(Messages2.get(stringTable[130]));
                            rightCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
                            rightCheckBox.addChangeListener(new RightCheckListener(this));
                            detailPanel.add(rightCheckBox, stringTable[86]);
                        }
                        {
                            JCheckBox checkBox = new JCheckBox(Messages2.get(stringTable[73]));
                            detailPanel.add(checkBox, stringTable[97]);
                            checkBox.setVisible(false);
                        }
                        {
                            JLabel label = new JLabel(Messages2.get(stringTable[169]));
                            label.setToolTipText(Messages2.get(stringTable[20]));
                            detailPanel.add(label, stringTable[139]);
                        }
                        {
                            lengthSlider = new JSlider(1, 100);
                            lengthSlider.addChangeListener(new LengthListener(this));
                            SliderBinder.bind(lengthSlider, value -> new ScaledValue<>(LengthUnit.CENTIMETER, value * 10).withPrecision(0));
                            detailPanel.add(lengthSlider, stringTable[144]);
                        }
                        {
                            thicknessSlider = new JSlider(1, 30);
                            thicknessSlider.addChangeListener(new ThicknessListener(this));
                            SliderBinder.bind(thicknessSlider, value -> String.valueOf(value) + stringTable[16]);
                            detailPanel.add(thicknessSlider, stringTable[145]);
                        }
                        {
                            JSlider radiusSlider = new JSlider(1, 10);
                            SliderBinder.bind(radiusSlider);
                            detailPanel.add(radiusSlider, stringTable[132]);
                            radiusSlider.setVisible(false);
                        }
                }
                viewRadioNone.addActionListener(e -> {
                    updateTabVisibility();
                    applySettings();
                });
                viewRadio3D.addActionListener(e -> {
                    updateTabVisibility();
                    applySettings();
                });
                viewRadio2D.addActionListener(e -> {
                    updateTabVisibility();
                    applySettings();
                });
            }
            layoutPanel = new JPanel();
            layoutPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(stringTable[1]), TitledBorder.LEADING, TitledBorder.TOP, null));
            generalPanel.add(layoutPanel, stringTable[13]);
            layoutPanel.setLayout(new MigLayout("", stringTable[113], stringTable[91]));
            {
                {
                    JLabel label = new JLabel(Messages2.get(stringTable[133]));
                    label.setToolTipText(Messages2.get(stringTable[11]));
                    layoutPanel.add(label, stringTable[139]);
                }
                {
                    JLabel label = new JLabel(Messages2.get(stringTable[125]));
                    label.setHorizontalAlignment(SwingConstants.LEFT);
                    layoutPanel.add(label, stringTable[171]);
                    label.setToolTipText(Messages2.get(stringTable[172]));
                }
                {
                    heightSlider = new JSlider(20, 250);
                    SliderBinder.bind(heightSlider, value -> new ScaledValue<>(LengthUnit.CENTIMETER, value).withPrecision(0));
                    layoutPanel.add(heightSlider, stringTable[27]);
                    heightSlider.addChangeListener(new HeightListener(this));
                }
                {
                    widthSlider = new JSlider(1, 10);
                    SliderBinder.bind(widthSlider);
                    layoutPanel.add(widthSlider, stringTable[44]);
                    widthSlider.addChangeListener(new WidthListener(this));
                }
                {
                    {
                        JLabel zLabel = new JLabel(Messages2.get(stringTable[66]));
                        zLabel.setToolTipText(Messages2.get(stringTable[41]));
                        layoutPanel.add(zLabel, stringTable[92]);
                    }
                    {
                        depthSlider = new JSlider(1, 10);
                        SliderBinder.bind(depthSlider);
                        depthSlider.addChangeListener(new DepthListener(this));
                        layoutPanel.add(depthSlider, stringTable[101]);
                    }
                }
            }
            generalPanel.setBounds(0, 0, 425, 500);
    }
    /**
     * Creates the units configuration tab with grid settings.
     */
    private void buildUnitsTab() {
        JPanel panel = new JPanel();
        tabbedPane.addTab(Messages2.get(stringTable[140]), null, panel, null);
        panel.setLayout(new MigLayout(stringTable[57], stringTable[5], stringTable[88]));
        {
            panel.add(new JPanel(), stringTable[30]);
        }
        {
            JPanel panel2 = new JPanel();
            panel2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(stringTable[118]), TitledBorder.LEADING, TitledBorder.TOP, null));
            panel.add(panel2, stringTable[2]);
            panel2.setLayout(new MigLayout("", stringTable[36], stringTable[78]));
            {
                {
                    JLabel label = new JLabel(Messages2.get(stringTable[81]));
                    label.setToolTipText(Messages2.get(stringTable[63]));
                    panel2.add(label, stringTable[85]);

                }
                {
                    JLabel label = new JLabel(Messages2.get(stringTable[103]));
                    label.setToolTipText(Messages2.get(stringTable[147]));
                    label.setHorizontalAlignment(SwingConstants.LEFT);
                    panel2.add(label, stringTable[39]);
                }
            }
            {
                maxXSlider = new JSlider(1, GlobalFlags.getPrimaryLimit());
                SliderBinder.bind(maxXSlider, value -> new ScaledValue<>(LengthUnit.METRE, value).withPrecision(0));
                maxXSlider.addChangeListener(new MaxXListener(this));
                panel2.add(maxXSlider, stringTable[9]);
            }
            {
                maxYSlider = new JSlider(1, GlobalFlags.getSecondaryLimit());
                SliderBinder.bind(maxYSlider, value -> new ScaledValue<>(LengthUnit.METRE, value).withPrecision(0));
                maxYSlider.addChangeListener(new MaxYListener(this));
                panel2.add(maxYSlider, stringTable[12]);
            }
        }
        {
            JPanel panel3 = new JPanel();
            panel.add(panel3, stringTable[72]);
            panel3.setLayout(new MigLayout("", stringTable[34], stringTable[6]));

            GridMode current = GridMode.DEFAULT;
            ConfigMap settings = getSession().getSettings();
            if (settings != null)
                current = FlagUtil.parseGridMode(settings.getString(stringTable[53], GridMode.DEFAULT.toString()));

            boolean licensed = false;
            Catalog props = ProjectRegistry.getCatalog();
            if (props.getLicense() != null)
                licensed = props.getLicense().isValid();
            if (!licensed) {
                if (current == GridMode.DISPLAY_ATTACHED_SITE_LOCAL_AREAS ||
                        current == GridMode.DISPLAY_NEAREST_SITE_LOCAL_AREAS)
                    current = GridMode.DEFAULT;
            }
            JLabel nodeNumberLabel = new JLabel(Messages2.get(stringTable[93]));
            panel3.add(nodeNumberLabel, stringTable[158]);

            if (!licensed)
                nodeNumberLabel.setText(Messages2.get(stringTable[52]));

            JRadioButton[] buttons = new JRadioButton[4];
            JRadioButton button = new JRadioButton(Messages2.get(stringTable[32]));
            panel3.add(button, stringTable[23]);
            button.setEnabled(true);
            buttons[0] = button;

            JRadioButton button2 = new JRadioButton(Messages2.get(stringTable[116]));
            panel3.add(button2, stringTable[115]);
            button2.setEnabled(true);
            buttons[1] = button2;

            JRadioButton button3 = new JRadioButton(Messages2.get(stringTable[157]));
            panel3.add(button3, stringTable[83]);
            button3.setEnabled(licensed);
            buttons[2] = button3;

            JRadioButton button4 = new JRadioButton(Messages2.get(stringTable[117]));
            panel3.add(button4, stringTable[65]);
            button4.setEnabled(licensed);
            buttons[3] = button4;

            ButtonGroup group = new ButtonGroup();
            group.add(button);
            group.add(button2);
            group.add(button3);
            group.add(button4);
            for (GridMode mode : GridMode.values())
                buttons[mode.getIndex() - 1].addActionListener(e -> getSession().getSettings().put(stringTable[53], mode.toString()));

            // Mode indices start at 1; 0 leaves every button unselected
            if (current.getIndex() > 0)
                buttons[current.getIndex() - 1].setSelected(true);

            JPanel panel4 = new JPanel();
            panel4.setLayout(null);
            panel4.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages2.get(stringTable[62]), TitledBorder.LEADING, TitledBorder.TOP, null));
            panel.add(panel4, stringTable[64]);
            panel4.setVisible(false);
            {
                JLabel lblNewLabel = new JLabel(Messages2.get(stringTable[131]));
                lblNewLabel.setToolTipText(Messages2.get(stringTable[134]));
                lblNewLabel.setBounds(10, 77, 64, 14);
                panel4.add(lblNewLabel);
            }
            {
                FontComboBox fontCombo = new FontComboBox();
                fontCombo.setSelectedIndex(0);
                fontCombo.setFontName(stringTable[120]);
                fontCombo.setFont(new Font(stringTable[0], Font.BOLD, 12));
                fontCombo.setEditable(false);
                fontCombo.setBounds(10, 20, 218, 20);
                panel4.add(fontCombo);
            }
            {
                JCheckBox chckbxText = new JCheckBox(Messages2.get(stringTable[110]));
                chckbxText.setBounds(253, 20, 58, 23);
                panel4.add(chckbxText);
            }
            {
                JCheckBox chckbxTop = new JCheckBox(Messages2.get(stringTable[84]));
                chckbxTop.setHorizontalAlignment(SwingConstants.TRAILING);
                chckbxTop.setBounds(313, 20, 70, 23);
                panel4.add(chckbxTop);
            }
            {
                JLabel labelWidth = new JLabel(Messages2.get(stringTable[18]));
                labelWidth.setToolTipText(Messages2.get(stringTable[14]));
                labelWidth.setBounds(10, 54, 55, 14);
                panel4.add(labelWidth);
            }
            {
                lineWidthSlider = new JSlider(1, 100);
                lineWidthSlider.setBounds(70, 51, 330, 20);
                SliderBinder.bind(lineWidthSlider);
                panel4.add(lineWidthSlider);
            }
            {
                lineHeightSlider = new JSlider(1, 30);
                lineHeightSlider.setBounds(70, 74, 330, 20);
                SliderBinder.bind(lineHeightSlider);
                panel4.add(lineHeightSlider);
            }
            {
                lineDepthSlider = new JSlider(1, 10);
                lineDepthSlider.setBounds(70, 97, 330, 20);
                SliderBinder.bind(lineDepthSlider);
                panel4.add(lineDepthSlider);
            }
            {
                JLabel lblLength = new JLabel(Messages2.get(stringTable[164]));
                lblLength.setToolTipText(Messages2.get(stringTable[21]));
                lblLength.setBounds(10, 100, 64, 14);
                panel4.add(lblLength);
            }
            {
                JSlider lineLengthSlider = new JSlider(1, 100);
                lineLengthSlider.setBounds(70, 120, 330, 20);
                panel4.add(lineLengthSlider);
                SliderBinder.bind(lineLengthSlider);
            }
            {
                JLabel lblNewLabel_2 = new JLabel(Messages2.get(stringTable[19]));
                lblNewLabel_2.setBounds(10, 123, 64, 14);
                panel4.add(lblNewLabel_2);
                lblNewLabel_2.setToolTipText(Messages2.get(stringTable[89]));
            }
        }
        {
            {
                JPanel panel5 = new JPanel();
                panel5.setLayout(null);
                panel5.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(stringTable[59]), TitledBorder.LEADING, TitledBorder.TOP, null));
                panel.add(panel5, stringTable[98]);
                {
                    JLabel lblTranslucent = new JLabel(Messages2.get(stringTable[75]));
                    lblTranslucent.setToolTipText(Messages2.get(stringTable[121]));
                    lblTranslucent.setHorizontalAlignment(SwingConstants.LEFT);
                    lblTranslucent.setBounds(10, 53, 58, 14);
                    panel5.add(lblTranslucent);
                }
                {
                    opacitySlider = new JSlider(1, 100);
                    opacitySlider.setBounds(70, 50, 330, 20);
                    SliderBinder.bind(opacitySlider);
                    panel5.add(opacitySlider);
                    opacitySlider.addChangeListener(new OpacityListener(this));
                }
                {
                    secondaryOpacitySlider = new JSlider(1, 10);
                    secondaryOpacitySlider.setEnabled(false);
                    secondaryOpacitySlider.setVisible(true);
                    secondaryOpacitySlider.setBounds(70, 73, 330, 20);
                    SliderBinder.bind(secondaryOpacitySlider);
                    panel5.add(secondaryOpacitySlider);
                    secondaryOpacitySlider.setVisible(false);
                }
                {
                    tertiaryOpacitySlider = new JSlider(1, 10);
                    tertiaryOpacitySlider.setEnabled(false);
                    tertiaryOpacitySlider.setVisible(true);
                    tertiaryOpacitySlider.setBounds(70, 96, 330, 20);
                    SliderBinder.bind(tertiaryOpacitySlider);
                    panel5.add(tertiaryOpacitySlider);
                    tertiaryOpacitySlider.setVisible(false);
                }
                {
                    JLabel lblShade = new JLabel(Messages2.get(stringTable[8]));
                    lblShade.setToolTipText(Messages2.get(stringTable[112]));
                    lblShade.setHorizontalAlignment(SwingConstants.LEFT);
                    lblShade.setBounds(10, 30, 58, 14);
                    panel5.add(lblShade);
                }
                {
                    shadeSlider = new JSlider(1, 100);
                    shadeSlider.setVisible(true);
                    SliderBinder.bind(shadeSlider);
                    shadeSlider.setBounds(70, 27, 330, 20);
                    panel5.add(shadeSlider);
                    shadeSlider.addChangeListener(new ZoomSliderListener(this));
                }
            }
        }
    }

    /**
     * Adds the 3D view settings tab if enabled.
     */
    private void addView3DTab() {
        if (!FeatureFlags2.view3D.isAvailable() || getSession().getQuality() == Quality.VERY_LOW)
            return;
        EffectSettingsPanel panel = new EffectSettingsPanel(project);
        tabbedPane.addTab(Messages2.get(stringTable[159]), null, panel, null);
    }

    /**
     * Adds the extra settings tab.
     */
    private void addExtraTab() {
        extraPanel = createExtraPanel();
        tabbedPane.addTab(Messages2.get(stringTable[58]), null, extraPanel, null);
    }

    /**
     * Adds the cloud settings tab if enabled.
     */
    private void addCloudTab() {
        if (FeatureFlags2.DEMOL_VIEW.isEnabled() || FeatureFlags2.CloudSegmentation.isEnabled()) {
            try {
                DeviceOptionsPanel deviceOptsPanel = new DeviceOptionsPanel();
                tabbedPane.addTab(stringTable[151], null, wrapScrollable(deviceOptsPanel), null);
            } catch (Exception e) {
                AppLog.logger.error(AppLog.toText(e));
            }
        }
    }


    /**
     * Adds the object settings tab if enabled.
     */
    private void addObjectTab() {
        if (FeatureFlags2.isAnyEnabled(FeatureFlags2.ObjectConstruction, FeatureFlags2.DebugMode, FeatureFlags2.AutoDetection)) {
            try {
                FitSettings fitSettings = new FitSettings(getSession());
                fitSettings.loadSettings(AppContext.current());
                JComponent objectPanel = ObjectPanelFactory.create(fitSettings);
                JPanel holder = new JPanel();
                holder.setLayout(new MigLayout(stringTable[7], stringTable[40], stringTable[48]));
                if (objectPanel != null) {
                    holder.add(objectPanel);
                }
                tabbedPane.addTab(stringTable[76], null, holder, null);
            } catch (Exception e) {
                AppLog.logger.error(AppLog.toText(e));
            }
        }
    }

    /**
     * Adds the proof-of-concept tab if enabled.
     */
    private void addPocTab() {
        if (FeatureFlags2.POCFeatures.isEnabled() || FeatureFlags2.DebugMode.isEnabled()) {
            advancedPanel = createAdvancedPanel();
            tabbedPane.addTab(Messages2.get(stringTable[55]), null, advancedPanel, null);
        }
    }

    /**
     * Adds the scrollable tab of the shape-fit solver parameters.
     */
    private void addKeTab() {
        SettingsPanel3 panel = new SettingsPanel3();
        tabbedPane.addTab(Messages2.get(stringTable[165]), null, wrapScrollable(panel), null);
    }

    private void tabChanged(ChangeEvent e) {
        Component c = tabbedPane.getSelectedComponent();
        lastTabIndex = tabbedPane.getSelectedIndex();
        if (c != null)
            c.validate();
    }

    private JScrollPane wrapScrollable(Component target) {
        JScrollPane scrollPane = new JScrollPane(target);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        return scrollPane;
    }

    private RunnableBox createAdvancedPanel() {
        StateHolder ref = new StateHolder(this);
        LabeledSliderPanel sliderX = new LabeledSliderPanel(Messages2.get(stringTable[71]), 0, 255, GlobalFlags.minA);
        LabeledSliderPanel sliderY = new LabeledSliderPanel(Messages2.get(stringTable[33]), 0, 255, GlobalFlags.maxA);
        Runnable resetViews = () -> {
            for (FlagUtil view : getSession().getViews()) {
                view.setActive(false);
            }
        };
        JRadioButtonMenuItem radioX = new JRadioButtonMenuItem(Messages2.get(stringTable[60]));
        JRadioButtonMenuItem radioY = new JRadioButtonMenuItem(Messages2.get(stringTable[148]));
        ButtonGroup group = new ButtonGroup();
        group.add(radioX);
        group.add(radioY);
        java.awt.event.ActionListener valueUpdater = e -> {
            if (radioX.isSelected()) {
                GlobalFlags.minB = sliderX.getValue();
                GlobalFlags.maxB = sliderY.getValue();
                if (!isProduction()) {
                    GlobalFlags.minA = sliderX.getValue();
                    GlobalFlags.maxA = sliderY.getValue();
                }
            } else {
                GlobalFlags.minA = sliderX.getValue();
                GlobalFlags.maxA = sliderY.getValue();
            }
            Scheduler.schedule(resetViews, 500000000L, 50L);
        };
        sliderX.setEnabled(true);
        sliderY.setEnabled(true);
        sliderX.addActionListener(valueUpdater);
        sliderY.addActionListener(valueUpdater);

        int initialA = GlobalFlags.toStepFromScale(GlobalFlags.scaleA);
        LabeledSliderPanel scaleSlider = new LabeledSliderPanel(Messages2.get(stringTable[122]), -100, 100, initialA);
        int initialB = GlobalFlags.toStepFromScaleB(GlobalFlags.scaleB);
        LabeledSliderPanel scalePSlider = new LabeledSliderPanel(Messages2.get(stringTable[61]), -100, 100, initialB);
        int initialC = GlobalFlags.toStepFromScaleC(GlobalFlags.scaleC);
        LabeledSliderPanel scaleFSlider = new LabeledSliderPanel(Messages2.get(stringTable[90]), -100, 100, initialC);

        ChangeListener toggleMode = event -> {
            if (radioX.isSelected()) {
                scaleSlider.setValue(GlobalFlags.toStepFromScale(GlobalFlags.scaleA));
                scalePSlider.setValue(GlobalFlags.toStepFromScaleB(GlobalFlags.scaleB));
                scaleFSlider.setValue(GlobalFlags.toStepFromScaleC(GlobalFlags.scaleC));

                sliderX.setValue(GlobalFlags.minB);
                sliderY.setValue(GlobalFlags.maxB);
                sliderX.setEnabled(false);
                sliderY.setEnabled(false);
                scaleFSlider.setEnabled(true);
            } else {
                scaleSlider.setValue(GlobalFlags.toStepFromScale(GlobalFlags.scaleAlt));
                scalePSlider.setValue(GlobalFlags.toStepFromScaleB(GlobalFlags.scaleBAlt));
                scaleFSlider.setValue(GlobalFlags.toStepFromScaleC(GlobalFlags.scaleC));

                sliderX.setValue(GlobalFlags.minA);
                sliderY.setValue(GlobalFlags.maxA);
                sliderX.setEnabled(true);
                sliderY.setEnabled(true);
                scaleFSlider.setEnabled(false);
            }
        };

        Runnable sync = () -> {
            boolean dark = false;
            if (ref.value != null)
                dark = ref.value;
            else {
                ActiveDocument current = ActiveDocument.getCurrent();
                if (current != null)
                    dark = current.getScheme().getKind() != ColorScheme.GRAY;
            }
            if (radioX.isSelected() != dark) {
                radioX.setSelected(dark);
                radioY.setSelected(!dark);
            } else
                toggleMode.stateChanged(null);
        };
        RunnableBox panel = new RunnableBox(this, 1, sync);
        panel.addFocusListener(new FocusHandler(resetViews, sync));
        panel.addComponentListener(new RadioMenuVisibilityListener(this, resetViews, sync, radioX, radioY, ref));

        java.awt.event.ActionListener sliderUpdater = e -> {
            float scaleA = GlobalFlags.toScaleFromStep(scaleSlider.getValue().intValue());
            float scaleB = GlobalFlags.toScaleFromStepB(scalePSlider.getValue().intValue());
            float scaleC = GlobalFlags.toScaleFromStepC(scaleFSlider.getValue().intValue());
            if (radioX.isSelected()) {
                GlobalFlags.scaleA = scaleA;
                GlobalFlags.scaleB = scaleB;
                GlobalFlags.scaleC = scaleC;
                if (isTesting()) {
                    GlobalFlags.scaleAlt = scaleA;
                    GlobalFlags.scaleBAlt = scaleB;
                }
            } else {
                GlobalFlags.scaleAlt = scaleA;
                GlobalFlags.scaleBAlt = scaleB;
            }
            resetViews.run();
        };
        radioX.addChangeListener(toggleMode);
        scaleSlider.addActionListener(sliderUpdater);
        scalePSlider.addActionListener(sliderUpdater);
        scaleFSlider.addActionListener(sliderUpdater);

        Box modeRow = Box.createHorizontalBox();
        modeRow.add(radioX);
        modeRow.add(radioY);
        panel.add(modeRow);

        Box valueRow = Box.createHorizontalBox();
        valueRow.add(sliderX);
        valueRow.add(sliderY);
        panel.add(valueRow);
        panel.add(new JSeparator(SwingConstants.HORIZONTAL));
        Box scaleRow = Box.createHorizontalBox();
        scaleRow.add(scaleSlider);
        scaleRow.add(scalePSlider);
        panel.add(scaleRow);
        panel.add(scaleFSlider);
        scaleFSlider.setMaximumSize(new Dimension(getMaximumSize().width, scaleFSlider.getMaximumSize().height));
        panel.add(new JSeparator(SwingConstants.HORIZONTAL));
        JButton resetBtn = new JButton(stringTable[109]);
        resetBtn.addActionListener(e -> {
            GlobalFlags.restoreDefaults();
            resetViews.run();
            sync.run();
        });
        panel.add(resetBtn);
        return panel;
    }

    /**
     * Runs the advanced panel's action while it is shown.
     */
    public void closeAdvancedPanel() {
        if (advancedPanel != null && advancedPanel.isVisible())
            advancedPanel.runAction();
    }

    private JPanel createExtraPanel() {
        return new ExtraPanel(project);
    }

    /**
     * Selects a tab by index.
     * @param index tab index to select
     */
    public void selectTab(final int index) {
        if (index < tabbedPane.getTabCount()) {
            tabbedPane.setSelectedIndex(index);
            tabbedPane.getSelectedComponent().invalidate();
        }
    }

    /**
     * Shows the panels that match the 2D/3D/None mode selection.
     */
    private void updateTabVisibility() {
        update:
        {
            if (viewRadio2D.isSelected()) {
                sliderPanel.setVisible(true);
                detailPanel.setVisible(false);
                if (!isTesting())
                    break update;
            }
            if (viewRadio3D.isSelected()) {
                sliderPanel.setVisible(false);
                detailPanel.setVisible(true);
                if (!isTesting())
                    break update;
            }
            if (viewRadioNone.isSelected()) {
                sliderPanel.setVisible(false);
                detailPanel.setVisible(false);
            }
        }
        sliderPanel.revalidate();
        detailPanel.revalidate();
        sizePanel.revalidate();
        tabbedPane.setSelectedIndex(lastTabIndex);
        revalidate();
    }

    /**
     * Checks command line arguments; none are handled.
     * @param args command line arguments
     * @return always false
     */
    public static boolean checkArguments(final String[] args) {
        boolean changed = false;
        return changed;
    }

    /**
     * Applies a scale change to the current context.
     * @param scale scale factor
     * @param delta whether this is a delta change
     */
    final void applyScale(final double scale, final boolean delta) {
        if (!updating) {
            updating = true;
            getSession().setScale(scale, delta);
            updating = false;
        }
    }

    final void applyDistance(final double length, final boolean delta) {
        if (!updating) {
            updating = true;
            getSession().setDistance(length, delta);
            updating = false;
        }
    }

    final void applyHeight(final double length, final boolean delta) {
        if (!updating) {
            updating = true;
            getSession().setHeight(length, delta);
            updating = false;
        }
    }

    final void applyWidth(final double length, final boolean delta) {
        if (!updating) {
            getSession().setWidth(length, delta);
        }
    }

    final void applySettings() {
        if (!updating) {
            if (project == null)
                return;
            Owner section = project.getOwner();
            Scene2 sceneInfo = section != null ? section.getScene() : null;
            if (sceneInfo == null)
                return;
            ProjectSource peelSource = sceneInfo.getCamera();
            if (peelSource == null)
                return;
            PathResolver peel = peelSource.getPathResolver();
            if (peel == null)
                return;
            ViewSettings settings = peel.getViewSettings();
            if (settings == null)
                return;
            writeSettings(peel, settings);
        }
    }
    /**
     * Writes the dialog's values into the view settings and refreshes the views.
     */
    private void writeSettings(final PathResolver peel, final ViewSettings settings) {
        if (!updating) {
            try {
                if (settings != null) {
                    mode:
                    {
                        if (viewRadio2D.isSelected()) {
                            if (!settings.getEnabled())
                                settings.setEnabled(true);
                            if (settings.getMirrored())
                                settings.setMirrored(false);
                            if (!settings.getSmooth())
                                break mode;
                            settings.setSmooth(false);
                            if (isProduction())
                                break mode;
                        }
                        if (viewRadio3D.isSelected()) {
                            if (settings.getEnabled()) {
                                settings.setEnabled(false);
                            }
                            if (!settings.getMirrored())
                                settings.setMirrored(true);
                            if (!settings.getSmooth())
                                break mode;
                            settings.setSmooth(false);
                            if (isProduction())
                                break mode;
                        }
                        if (settings.getEnabled()) {
                            settings.setEnabled(false);
                        }
                        if (settings.getMirrored())
                            settings.setMirrored(false);
                        if (settings.getSmooth())
                            settings.setSmooth(false);
                    }
                    settings.setMode(unitCombo.getSelectedIndex());
                    float spacing = spacingSlider.getValue();
                    settings.setHeight(new ScaledValue<>(LengthUnit.CENTIMETER, spacing)
                            .convertTo(LengthUnit.METRE).floatValue());
                    settings.setStepSize(0.01f * scaleSlider.getValue());
                    float margin = marginSlider.getValue();
                    settings.setWidth(new ScaledValue<>(LengthUnit.DECIMETER, margin)
                            .convertTo(LengthUnit.METRE).floatValue());
                    float offset = offsetSlider.getValue();
                    settings.setLength(
                            new ScaledValue<>(LengthUnit.METRE, offset)
                                    .floatValue());
                    float length = lengthSlider.getValue() * 10;
                    settings.setSpeed(
                            new ScaledValue<>(LengthUnit.CENTIMETER, length)
                                    .convertTo(LengthUnit.METRE).floatValue());
                    settings.setRadius(thicknessSlider.getValue());
                    float thickness = heightSlider.getValue();
                    settings.setLifetime(1.0f);
                    settings.setThickness(
                            new ScaledValue<>(LengthUnit.CENTIMETER, thickness).convertTo(LengthUnit.METRE)
                                    .floatValue());

                    float opacity = widthSlider.getValue();
                    settings.setOpacity(
                            new ScaledValue<>(LengthUnit.CENTIMETER, opacity)
                                    .convertTo(LengthUnit.METRE).floatValue());
                    float depth = depthSlider.getValue() * 200;
                    settings.setOffset(
                            new ScaledValue<>(LengthUnit.CENTIMETER, depth)
                                    .convertTo(LengthUnit.METRE).floatValue());
                    settings.setLabel((String) schemeCombo.getSelectedFont());
                    int mask = 0;
                    if (leftCheckBox.isSelected())
                        mask++;
                    if (rightCheckBox.isSelected())
                        mask += 2;
                    settings.setIndex(mask);
                    refreshViews();
                }
            } catch (final Exception e) {
                AppLog.logger.debug(AppLog.toText(e));
            }
        }
    }

    /**
     * Triggers view refresh for all views associated with the project.
     */
    private void refreshViews() {
        if (project == null)
            return;
        Owner section = project.getOwner();
        Scene2 sceneInfo = section != null ? section.getScene() : null;
        if (sceneInfo == null)
            return;
        ProjectSource peelSource = sceneInfo.getCamera();
        PathResolver peel = peelSource.getPathResolver();
        if (peel == null)
            return;
        if (peelSource == sceneInfo.getActiveCamera()) {
            peelSource.reset();
            for (final FlagUtil view : getSession().getViews()) {
                final EditorPanel2 panel = view.getEditorPanel();
                if (panel != null) {
                    ProjectSource viewSource = panel.getView();
                    if (viewSource.getPathResolver() == peel) {
                        viewSource.reset();
                    }
                }
            }
        }
    }

    /**
     * Computes a reasonable maximum step count for the given peel/layer.
     * @param peel the peel geometry to inspect
     * @return the suggested number of steps, capped at 100
     */
    public int computeMaxSteps(final PathResolver peel) {
        float val = 1000.0f;
        if (peel.hasImage() && peel.getImageRef() != null) {
            String name = peel.getImageRef().getFileName().toString();
            Dimension dimension;
            dimension = ImageWriter.readDimensions(peel.getBasePath().resolve(name).toFile());
            if (dimension.height > dimension.width)
                val = isProduction() ? dimension.height : dimension.width;
            else
                val = dimension.width;
        }
        final int limit = (int) (val / 70.0f);
        return limit > 100 ? 100 : limit;
    }

    /**
     * Returns a slider value scaled by a factor chosen from the slider name.
     * @param name logical name of the slider
     * @param value original slider value
     * @return scaled integer value
     */
    public int getScaledValue(final String name, final int value) {
        int half = value / 2;
        if (name.equals(stringTable[142]))
            return value;
        if (name.equals(stringTable[146]) || name.equals(stringTable[82]) || name.equals(stringTable[166])
                || name.equals(stringTable[29]) || name.equals(stringTable[170]))
            return half;
        if (name.equals(stringTable[153]))
            return value * 3;
        return value;
    }

    /**
     * Loads UI state from the current session settings.
     */
    public void loadFromSettings() {
        try {
            updating = true;
            double scale;
            scale = (Double) getSession().getSettings().get(stringTable[47]);
            getSession().applyScaleValue(scale, false);
            final double opacity = 100.0 *
                    (Double) getSession().getSettings().get(stringTable[143]);
            opacitySlider.setValue((int) opacity);
            final double shade = 100.0 *
                    (Double) getSession().getSettings().get(stringTable[150]);
            shadeSlider.setValue((int) shade);
            final double secondary = Math.min((Double) getSession()
                    .getSettings()
                    .get(stringTable[35]), GlobalFlags.getSecondaryLimit());
            maxYSlider.setValue((int) secondary);
            final double primary = Math.min((Double) getSession()
                    .getSettings()
                    .get(stringTable[79]), GlobalFlags.getPrimaryLimit());
            maxXSlider.setValue((int) primary);
        } catch (Exception ex) {
            AppLog.logger.debug(AppLog.toText(ex));
        } finally {
            updating = false;
        }
        syncSlidersFromModel();
    }

    /**
     * Unregisters this dialog from the session and disposes it.
     */
    @Override
    public void dispose() {
        getSession().removeListener(this);
        super.dispose();
    }

    @Override
    public void setVisible(final boolean visible) {
        if (visible) {
            loadFromSettings();
            getSession().addListener(this);
            if (isTesting()) {
                getSession().removeListener(this);
            }
        } else {
            getSession().removeListener(this);
        }
        super.setVisible(visible);
    }

    /**
     * Synchronizes the UI state with the active project configuration.
     */
    private void syncSlidersFromModel() {
        if (updating) return;
        updating = true;
        try {
            int modeIndex = 0;
            Scene2 sceneInfo = getSession().getActiveScene();
            if (sceneInfo != null && sceneInfo.getCamera().getNavigation() != null) {
                modeIndex = sceneInfo.getCamera().getNavigation().getMode();
            }
            unitCombo.setSelectedIndex(modeIndex);
            {
                final float height = ViewSettings.getInstance().getHeight();
                final int spacingCm = Math.round(
                        new ScaledValue<>(LengthUnit.METRE, height)
                                .convertTo(LengthUnit.CENTIMETER)
                                .floatValue());
                spacingSlider.setValue(spacingCm);
            }
            {
                final float scroll = ViewSettings.getInstance().getStepSize();
                final int scaleCm = Math.round(new ScaledValue<>(LengthUnit.METRE, scroll)
                        .convertTo(LengthUnit.CENTIMETER)
                        .floatValue());
                scaleSlider.setValue(scaleCm);
            }
            {
                final float width = ViewSettings.getInstance().getWidth();
                final int widthDm = Math.round(new ScaledValue<>(LengthUnit.METRE, width)
                        .convertTo(LengthUnit.DECIMETER)
                        .floatValue());
                marginSlider.setValue(widthDm);
            }
            {
                final float length = ViewSettings.getInstance().getLength();
                final int lengthCm = Math.round(
                        new ScaledValue<>(LengthUnit.METRE, length)
                                .floatValue());
                offsetSlider.setValue(lengthCm);
            }
            {
                final float thickness = ViewSettings.getInstance().getThickness();
                final int heightCm = Math.round(new ScaledValue<>(LengthUnit.METRE, thickness)
                        .convertTo(LengthUnit.CENTIMETER)
                        .floatValue());
                heightSlider.setValue(heightCm);
            }
            {
                final float opacityVal = ViewSettings.getInstance().getOpacity();
                final int opacityCm = Math.round(new ScaledValue<>(LengthUnit.METRE, opacityVal)
                        .convertTo(LengthUnit.CENTIMETER)
                        .floatValue());
                widthSlider.setValue(opacityCm);
            }
            {
                final float offset = ViewSettings.getInstance().getOffset();
                final int offsetCm = Math.round(new ScaledValue<>(LengthUnit.METRE, offset)
                        .convertTo(LengthUnit.CENTIMETER)
                        .floatValue());
                depthSlider.setValue(offsetCm/200);
            }
            {
                final float speed = ViewSettings.getInstance().getSpeed();
                final int speedCm = Math.round(
                        new ScaledValue<>(LengthUnit.METRE, speed)
                                .convertTo(LengthUnit.CENTIMETER)
                                .floatValue());
                lengthSlider.setValue(speedCm / 10);
            }
            {
                final float flags = ViewSettings.getInstance().getRadius();
                thicknessSlider.setValue((int) flags);
            }
            findCurrentSettings().ifPresent(settings -> {
                final boolean production = isProduction();
                if (settings.getEnabled()) {
                    viewRadio2D.setSelected(true);
                    if (production) return;
                }
                if (settings.getMirrored()) {
                    viewRadio3D.setSelected(true);
                    if (production) return;
                }
                viewRadioNone.setSelected(true);
            });
            updateTabVisibility();
        } finally {
            updating = false;
        }
    }

    private Optional<ViewSettings> findCurrentSettings() {
        return Optional.ofNullable(project.getOwner())
                .map(Owner::getScene)
                .map(Scene2::getCamera)
                .map(ProjectSource::getPathResolver)
                .map(PathResolver::getViewSettings);
    }

    @Override
    public boolean matches(final KeyEvent event) {
        return isActive();
    }

    public static void setTesting(boolean value) {
        testing = value;
    }

    public static boolean isTesting() {
        return testing;
    }

    public static boolean isProduction() {
        return !isTesting();
    }
}
