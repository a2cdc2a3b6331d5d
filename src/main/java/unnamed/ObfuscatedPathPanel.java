package unnamed;

import annotations.NotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class ObfuscatedPathPanel extends JPanel {
    private static final String columnConstraints;
    private static final String layoutConstraints;
    private static final long serialVersionUID = 1L;
    public static final int DELAY_MS = 2000;
    private boolean secondaryVisible = false;
    private Component owner = null;
    private JPanel titlePanel;
    private boolean initialized = false;
    private boolean updating = false;
    private JPanel hintPanel;
    private JPanel modePanel;
    private File applicationDir = null;
    private File projectDir = null;
    private JRadioButton applicationButton;
    private JRadioButton projectButton;
    JRadioButton custonRB;
    private JTextField pathField;
    private JButton browseButton;
    private final ButtonGroup modeGroup = new ButtonGroup();
    private String basePath;
    private JPanel pathPanel;
    private JLabel statusLabel;
    private boolean required;
    private boolean checkWritable;
    private static String validIconPath;
    private static String warningIconPath;
    private static String errorIconPath;
    private boolean resolved;
    private Path selectedPath = FileUtil.NO_PATH;
    private String defaultPath = "";
    private String title = "";
    private String tooltip = "";
    private JLabel spacerLabel;
    private String customPath = "";
    private String applicationPath;
    private String projectPath = "";
    private boolean appendSubFolder = false;
    private JLabel explLabel;
    public TitledBorder titleBorder;
    private static int guardState;
    private static final String[] strings;

    static {
        String[] decoded = new String[41];
        int count = 0;
        String data = ")uzSIpv\u0018skSPb$\u000fx~\u0017\u0014~j\u0011d1\u0012<mo\u001fPre\u0009tp\u001d\u0019wk\u0011yz\u0001\u0008\u001exs\u001f\u0019 $M\u0017>|q\u001dVe$\u001euz\u0010R1p\u0015x?\u0003XelG=\u000c\u0014~p\u001dJ>w\u0009|k\u0006J\u0008\u001exs\u001f\u0019\"$M\u00069t~\u001fVv\u0005\u0014~p\u001dJ\u000e&@D.bL_ Fx\u0001VfY\u0008\u0014sl\u0016Mb$M\u0006.xs\u0016Ze\u0006\u001brs\u0017\\c\u0008\u001exs\u001f\u0019!$M\u0002&@\u0019\u0014~p\u001dJ>w\u0009|k\u0006J>q\rip\u0017XeaSmq\u0014\u0011)uzS_~h\u0019xmS\\im\u000eil\r\u001exs\u001f\u0019!$M1x\u0001Vf\u0001]\u0008\u001exs\u001f\u0019!$M\r;rs\u0017\\c$\u0008s{\u0016K+\u0004&@D.\u0008\u001exs\u001f\u0019#$M\u000f>up\u001cJt$\u001c=y\u001cUua\u000f\u000e-op\u0019\\rp]{p\u001f]tv\u000e\u001exs\u001f\u0019!$L1x\u0001Vf|\u0006&zm\u001cNL\u000e\u001exs\u001f\u0019 $M1x\u0001Vf|\u0008\u001exs\u001f\u0019%$M\r>hl\u0007V|$\u001brs\u0017\\c\r\u001exs\u001f\u0019!$M1x\u0001Vf\u0016\u0014~p\u001dJ>w\u0009|k\u0006J>a\u000fop\u0001\u0017aj\u001a\u0006&zm\u001cNL\u0019)uzS_~h\u0019xmS]~a\u000e=q\u001cM1a\u0005tl\u0007\n&@D\u0014K~s FB\u0006&zm\u001cNL!)uzS_~h\u0019xmS\\im\u000eilSX\u007f`]tlSNcm\u0009|}\u001f\\\u0008\u0014sl\u0016Mb$M\u000e\u001exs\u001f\u0019!$M1x\u0001Vf|\u0018\u0014~p\u001dJ>w\u0009|k\u0006J>t\u0018s{\u001aWv*\rsx\u0008\u001exs\u001f\u0019#$M";
        int dataLength = data
                .length();
        char partLength = '\u0018';
        int pos = -1;
        int key = 77;
        boolean lastBlock = false;
        setGuard(0);
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            // every character is XOR-ed with the block key and a seven-step mask
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 48;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 82;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 116;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 73;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u0001]R{wV@1PE{fP@9\u0015U>1Z^0TC>u";
            dataLength = data
                    .length();
            partLength = '\u001a';
            pos = -1;
            key = 101;
            lastBlock = true;
        }
        strings = decoded;
        layoutConstraints = strings[36];
        columnConstraints = strings[34];
        validIconPath = strings[14];
        warningIconPath = strings[38];
        errorIconPath = strings[30];
    }

    public boolean pathExists() {
        return Checks.isEmpty(this.getSelectedPath()) ? false : Files.exists(this.getSelectedPath());
    }

    public boolean isEmptyDirectory() {
        Path path = this.getSelectedPath();
        if (!Checks.isEmpty(path)) {
            File dir = path.toFile();
            return dir.isDirectory() && dir.list().length == 0;
        }
        return false;
    }

    public boolean isResolved() {
        return this.resolved;
    }

    public void setAppendName(boolean append) {
        this.appendSubFolder = append;
    }

    public void setDirectories(String appFolder, String projectFolder) {
        if (appFolder != null) {
            this.applicationDir = new File(appFolder);
        }

        if (projectFolder != null) {
            this.projectDir = new File(projectFolder);
        }

    }

    public Path getSelectedPath() {
        return this.selectedPath;
    }

    @Deprecated
    public void setPathText(String path) {
        int guard = getGuard();
        this.selectedPath = Paths.get(path);
        this.pathField.setText(path);
        this.refresh();
        if (AppContext.current() == null) {
            setGuard(guard + 1);
        }
    }

    public void setSelectedPath(@NotNull Path selectedPath) {
        this.selectedPath = selectedPath;
        this.pathField.setText(this.selectedPath.toString());
        this.refresh();
    }

    public PathMode getMode() {
        return this.pathField.getText().equals(this.applicationPath) ? PathMode.APPLICATION : (this.pathField.getText().equals(this.projectPath) ? PathMode.PROJECT : PathMode.CUSTOM);
    }

    private Path getFieldPath() {
        return Paths.get(this.pathField.getText());
    }

    public void setMode(PathMode mode) {
    	int offset = guardOffset();
        if (mode.equals(PathMode.APPLICATION)) {
            this.applicationButton.setSelected(true);
            if(offset != 0) {return;}
        }

        if (mode.equals(PathMode.PROJECT)) {
            this.projectButton.setSelected(true);
            if(offset != 0) {return;}
        }

        if (mode.equals(PathMode.CUSTOM)) {
            this.custonRB.setSelected(true);
        }

    }

    public void addPathListener(DataListener l) {
        this.listenerList.add(DataListener.class, l);
    }

    public void removePathListener(DataListener l) {
        this.listenerList.remove(DataListener.class, l);
    }

    public void addResolveListener(PathTransformer r) {
        this.listenerList.add(PathTransformer.class, r);
    }

    public void removeResolveListener(PathTransformer r) {
        this.listenerList.remove(PathTransformer.class, r);
    }

    public DataListener[] getPathListeners() {
        return this.listenerList.getListeners(DataListener.class);
    }

    // Shows the validation result in the status icon and in the border title
    public void updateStatus(final boolean isValid, final String titleText, final String description) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    String iconName = isValid ? validIconPath : errorIconPath;
                    ObfuscatedPathPanel.this.statusLabel.setIcon(new ImageIcon(ResourceLocator.getResourceUrl(iconName)));
                    ObfuscatedPathPanel.this.statusLabel.setToolTipText(description);
                    TitledBorder tb = (TitledBorder)ObfuscatedPathPanel.this.titlePanel.getBorder();
                    if (tb != null) {
                        Color color = isValid ? Color.GREEN.darker() : Color.RED;
                        tb.setTitle(titleText);
                        tb.setTitleColor(color);
                    }

                    ObfuscatedPathPanel.this.titlePanel.validate();
                    ObfuscatedPathPanel.this.titlePanel.updateUI();
                } catch (Exception ex) {
                    AppLog.logger.error(ex);
                }

            }
        });
    }

    private void onFieldChanged(ChangeEvent e) {
        Path source = this.resolved ? this.selectedPath : this.getFieldPath();
        Path transformed = this.applyResolveListeners(source);
        if (!transformed.equals(source)) {
            this.setSelectedPath(transformed);
        }

    }

    public ObfuscatedPathPanel(Component owner, String applicationDir, String projectDir, String title, String defaultPath, String tooltip, boolean allowApplication, boolean required, boolean checkWritable) {
        try {
            this.titlePanel = new JPanel();
            if (applicationDir != null) {
                this.applicationDir = new File(applicationDir);
            }

            if (projectDir != null) {
                this.projectDir = new File(projectDir);
            }

            this.owner = owner;
            this.defaultPath = defaultPath;
            this.title = title;
            this.tooltip = tooltip;
            this.required = required;
            this.checkWritable = checkWritable;
            this.setLayout(new MigLayout(strings[9], strings[25], strings[31]));
            this.setPreferredSize(new Dimension(425, 58));
            if (!this.title.equals("")) {
                this.titleBorder = new TitledBorder(null, this.title, 4, 2, null, null);
                this.titlePanel.setBorder(this.titleBorder);
            }

            this.titlePanel.setLayout(new MigLayout(strings[36], strings[34], strings[13]));
            this.add(this.titlePanel, strings[29]);
            this.hintPanel = new JPanel();
            this.titlePanel.add(this.hintPanel, strings[16]);
            this.hintPanel.setLayout(new MigLayout(strings[36], strings[34], strings[20]));
            this.modePanel = new JPanel();
            this.modePanel.setBorder(null);
            this.hintPanel.add(this.modePanel, strings[37]);
            this.modePanel.setLayout(new MigLayout(strings[36], strings[8], strings[13]));
            this.spacerLabel = new JLabel("");
            this.modePanel.add(this.spacerLabel, strings[18]);
            this.custonRB = new JRadioButton(Messages2.get(strings[28]));
            this.custonRB.setSelected(true);
            this.modeGroup.add(this.custonRB);
            this.custonRB.addActionListener((e) -> {
                if (!this.customPath.equals("")) {
                    this.pathField.setText(this.customPath);
                }

                this.refresh();
            });
            this.custonRB.setEnabled(false);
            this.applicationButton = new JRadioButton(Messages2.get(strings[1]));
            this.modeGroup.add(this.applicationButton);
            this.applicationButton.addActionListener((e) -> {
                this.refresh();
            });
            this.applicationButton.setVisible(allowApplication);
            this.projectButton = new JRadioButton(Messages2.get(strings[23]));
            this.projectButton.setSelected(true);
            this.modeGroup.add(this.projectButton);
            this.projectButton.addActionListener((e) -> {
                this.refresh();
            });
            this.modePanel.add(this.projectButton, strings[2]);
            this.modePanel.add(this.applicationButton, strings[39]);
            this.custonRB.setAlignmentX(0.5F);
            this.modePanel.add(this.custonRB, strings[5]);
            this.explLabel = new JLabel(Messages2.get(strings[19]));
            this.modePanel.add(this.explLabel, strings[27]);
            this.modePanel.setVisible(this.secondaryVisible);
            this.pathPanel = new JPanel();
            this.hintPanel.add(this.pathPanel, strings[24]);
            this.pathPanel.setLayout(new MigLayout(strings[36], strings[33], strings[13]));
            this.statusLabel = new JLabel(strings[17]);
            this.pathPanel.add(this.statusLabel, strings[12]);
            this.pathField = new JTextField();
            this.pathPanel.add(this.pathField, strings[26]);
            this.pathField.setColumns(10);
            ChangeBinder.bind(this.pathField, this::onFieldChanged);
            this.pathField.addKeyListener(new PathKeyListener(this));
            this.pathField.setToolTipText(tooltip);
            this.pathField.setFont(new Font(strings[6], 0, 11));
            this.pathField.setColumns(10);
            this.browseButton = new JButton();
            this.browseButton.setIcon(IconLoader.load(strings[7], strings[11], 24));
            this.browseButton.setMaximumSize(new Dimension(30, 30));
            this.browseButton.setFocusPainted(false);
            this.pathPanel.add(this.browseButton, strings[21]);
            this.browseButton.addActionListener((e) -> {
                File currentFile = new File(this.pathField.getText());
                FileChooserDialog2 fc = new FileChooserDialog2();
                fc.setFileSelectionMode(2);
                fc.setCurrentDirectory(currentFile.getAbsoluteFile());
                fc.setSelectedFile(currentFile.getAbsoluteFile());
                fc.setDialogTitle(Messages2.get(strings[22]));
                fc.setApproveButtonText(Messages2.get(strings[10]));
                int returnVal = fc.showOpenDialog(this.owner);
                if (this.owner != null) {
                    this.owner.requestFocus();
                }

                switch(returnVal) {
                    case 0:
                        if (fc.getSelectedFile() != null) {
                            File selectedFolder = fc.getSelectedFile().exists() ? fc.getSelectedFile() : new File(fc.getSelectedFile().getParent());
                            this.pathField.setText(selectedFolder.getAbsolutePath());
                            this.customPath = this.pathField.getText();
                        }
                        break;
                    default:
                        break;
                }

                fc.removeAll();
                fc = null;
                if (!this.custonRB.isSelected()) {
                    this.custonRB.setSelected(true);
                }

                this.refresh();
            });
            this.initialized = true;
            this.refresh();
        } catch (Exception e) {
            AppLog.logger.error(e);
        }
    }

    // Marks the field and the label according to whether the path exists or can be created
    public static Boolean validatePath(JTextField field, JLabel label, String dir, String subFolder, boolean emptySubfolderAllowed, boolean allowEmptyDir) {
        int guard = getGuard();
        Boolean validTmp = null;
        String tooltip = "";
        String iconPath = "";

        try {
            String ad = dir;
            boolean checkParent = true;
            if (ad.equals("")) {
                ad = field.getText();
                checkParent = false;
                if (ad.endsWith(File.separator)) {
                    ad = ad.substring(0, ad.lastIndexOf(File.separator));
                    checkParent = guard != 0;
                }
            }

            if (checkParent) {
                File candidate = new File(ad);
                if (!candidate.exists() && subFolder != null) {
                    if (!(subFolder.equals("") && ad.endsWith(subFolder))) {
                        ad = ad.substring(0, ad.lastIndexOf(File.separator));
                    }
                }
            }

            File file = new File(ad);
            label.setText("");
            if (emptySubfolderAllowed) {
                if ((new File(field.getText())).exists()) {
                    iconPath = validIconPath;
                    tooltip = Messages2.get(strings[15]);
                    field.setForeground(label.getForeground());
                    validTmp = true;
                } else {
                    iconPath = errorIconPath;
                    tooltip = Messages2.get(strings[32]);
                    field.setForeground(Color.RED);
                    validTmp = false;
                }
            } else {
                boolean hasWriteAccess = false;
                if (!file.toString().equals("")) {
                    hasWriteAccess = file.getParent() != null && (new File(file.getParent())).canWrite();
                }

                if (!hasWriteAccess) {
                    iconPath = errorIconPath;
                    tooltip = Messages2.get(strings[0]);
                    field.setForeground(Color.RED);
                } else if ((new File(field.getText())).exists()) {
                    iconPath = validIconPath;
                    tooltip = Messages2.get(strings[35]);
                    field.setForeground(Color.BLACK);
                    validTmp = true;
                } else {
                    iconPath = warningIconPath;
                    tooltip = Messages2.get(strings[40]);
                    field.setForeground(Colors.WARNING);
                    validTmp = false;
                }
            }

            label.setIcon(IconLoader.load(strings[4], iconPath, 14));
            label.setToolTipText(tooltip);
        } catch (Exception ex) {
            AppLog.logger.error(AppLog.describe(ex));
        }

        return validTmp;
    }

    final void refresh() {
    	int k = getGuard();
        try {
            if (this.initialized && !this.updating) {
                this.updating = true;
                this.resolved = false;
                Boolean validTmp = false;
                this.applicationButton.setEnabled(true);
                this.projectButton.setEnabled(true);
                this.custonRB.setEnabled(true);
                String subFolder = "";
                String defaultPathTmp = this.defaultPath;
                if (this.appendSubFolder) {
                    defaultPathTmp = this.defaultPath + File.separator + this.projectDir.getName();
                    if(k != 0) {defaultPathTmp = this.defaultPath;}
                }

                if (this.applicationButton.isSelected()) {
                    this.basePath = this.applicationDir.getAbsolutePath();
                    subFolder = defaultPathTmp;
                    this.applicationPath = this.basePath + subFolder;
                    this.pathField.setText(this.applicationPath);
                }

                if (this.projectButton.isSelected()) {
                    this.basePath = this.projectDir.getAbsolutePath();
                    subFolder = this.defaultPath;
                    this.projectPath = this.basePath + subFolder;
                    this.pathField.setText(this.projectPath);
                }

                if (this.custonRB.isSelected()) {
                    this.customPath = this.pathField.getText();
                    this.basePath = this.pathField.getText();
                    if (this.applicationDir != null && this.basePath.toLowerCase().startsWith(this.applicationDir.getAbsolutePath().toLowerCase())) {
                        subFolder = this.basePath.substring(this.applicationDir.getAbsolutePath().length());
                        this.basePath = this.applicationDir.getAbsolutePath();
                        if(k != 0){subFolder = "";}
                    } else {
                        subFolder = "";
                    }
                }

                validTmp = validatePath(this.pathField, this.statusLabel, this.basePath, subFolder, this.required, this.checkWritable);
                if (this.required) {
                    if (validTmp == false) {
                        this.selectedPath = FileUtil.NO_PATH;
                        this.resolved = false;
                    } else {
                        this.selectedPath = Paths.get(this.basePath, subFolder);
                        this.resolved = true;
                    }
                } else if (validTmp == null) {
                    this.selectedPath = FileUtil.NO_PATH;
                    this.resolved = false;
                } else {
                    this.selectedPath = Paths.get(this.basePath, subFolder);
                    this.resolved = true;
                }

                if (k != 0) {
                    this.selectedPath = Paths.get(this.basePath, subFolder);
                    this.resolved = true;
                }

                this.pathField.setToolTipText(this.pathField.getText());
                DataEvent e = null;
                DataListener[] listeners = this.getPathListeners();
                int count = listeners.length;

                for(int i = 0; i < count; ++i) {
                    DataListener l = listeners[i];
                    if (e == null) {
                        e = new DataEvent(this);
                    }

                    l.handle(e);
                }

                this.updating = false;
            }
        } catch (Exception e) {
            AppLog.logger.error(strings[3] + e.getMessage());
        }

        this.updating = false;
    }

    private Path applyResolveListeners(Path current) {
        Path result = current;
        int k = getGuard();
        PathTransformer[] transformers = this.listenerList.getListeners(PathTransformer.class);
        int count = transformers.length;
        int i = 0;
        boolean checkBounds = k == 0;

        while(true) {
            if (checkBounds && i >= count) {
                return result;
            }
            PathTransformer t = transformers[i];
            result = t.transform(result);
            ++i;
            checkBounds = true;
        }
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleBorder.setTitle(title);
    }

    public String getDefaultPath() {
        return this.defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }
    
    public static void setGuard(int value) {
    	guardState = value;
    }
    
    public static int getGuard() {
    	return guardState;
    }
    
    public static int guardOffset() {
    	if (getGuard() == 0) { return 3; }
    	return 0;
    }
}
