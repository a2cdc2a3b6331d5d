package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;


public class View3DPanel extends ViewPanelBase {

    CameraView3D canvas = null;
    private Matrix2 rotation = null;
    private Position2 viewCenter = null;
    private double zoom = 20;
    private Boolean wasEnabled = true;

    private boolean busy = false;

    private String selectedIconPath;
    private String iconPath;

    private static final String[] STRINGS;

    // Decodes the obfuscated string table
    static {
        String[] decoded = new String[26];
        int count = 0;
        String data = "\u001c0Gu87\u000ch4K6&i\u0012-xJ40'\u001f'x\u0011\u0011cq\u0018-/\n>1G\"pc_05N\u0006!;M;0(\n&7\u0002%1h\u001b-;V\u001b\u000b9L;,sQ<9I0cs\u0019-x\u0011\u0011cq\u0018-/\u0002:6s\u0017\u000b9L;,sQ 1F0cs\u0019-x\u0011\u0011cq\u0018-/\u0008;=V!*i\u0016;\u0008\u00096L:7f\u0005-&\u001c0GupCQ>1G\"cn\u0002h7D3cf\u0005h.G':'\u001d'/\u0002$6f\u001d!,[\u0010\u001a=Q .bQ:=L1&u\u0018&?\r\u001e1G\"ct\u0014<,K;$t\u000f\u00189W&&'\u0003-6F01n\u001f/\u000f\u00189W&&'\u0003-6F01n\u001f/\u0007{\u001c\u0002#*b\u0006\u0007\u001a=D'&t\u0019\u0006\u001a=N:\"c\u0007:=D'&t\u0019\u0006:=N:\"c\u0003hu\u0002\u0006:=L1&u";
        int dataLength = data
                .length();
        char chunkLength = '\u001e';
        int pos = -1;
        outer: while (true) {
            int key = 44;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                int previousPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seed = key;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = seed;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String text = new String(buffer).intern();
                            int savedLimit = limit;
                            switch (currentPhase) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((pos += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(pos);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = text;
                                    if ((pos += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(pos);
                                        continue outer;
                                    }
                                    data = "EJ<YK\u0006Z@6@KS\u0008RM7AL\u001d~V\u0016\u007fL8JQ\u0012m\u0013Xi\u0002V\u0009gQF+\u0002\u0008\u0001*\u0016\u0002\u001f\u0003\u0009AF7J]\u000e'\\M";
                                    dataLength = data
                                            .length();
                                    chunkLength = '\u0005';
                                    pos = -1;
                                    break;
                            }
                            key = 87;
                            pos++;
                            chunk = data.substring(pos, pos + chunkLength);
                            phase = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mask = seed;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] out = target;
                        int slot = position;
                        int currentMask = mask;
                        char ch = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 100;
                                break;
                            case 1:
                                salt = 116;
                                break;
                            case 2:
                                salt = 14;
                                break;
                            case 3:
                                salt = 121;
                                break;
                            case 4:
                                salt = 111;
                                break;
                            case 5:
                                salt = 43;
                                break;
                            default:
                                salt = 93;
                                break;
                        }
                        out[slot] = (char) (ch ^ (currentMask ^ salt));
                        index++;
                        if (seed != 0) {
                            pending = 1;
                            break;
                        }
                        mask = seed;
                        target = buffer;
                        position = seed;
                    }
                }
            }
        }
    }

    public CameraView3D getView() {
        return canvas;
    }

    public CameraView3D getViewComponent() {
        return this.getView();
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public View3DPanel(AppContext3 controller, String key, String title, int icon, String text) {
        super(controller, new Path(text));
        selectedIconPath = STRINGS[25];
        iconPath = STRINGS[19];
        initPanel();

        final DefaultDockActionSource actions = createActionSource();
        setActionOffers(actions);

        setLayout(new BorderLayout());
        createView(key, title, icon);

        installActions(actions);
    }

    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT_OF_ALL));
    }

    private void installActions(DefaultDockActionSource actions) {

        addReloadAction(actions);
        addToggleAction(actions);
        addSettingsAction(actions);
        ButtonFactory.createButton(actions, STRINGS[14], STRINGS[16], 18, (ActionListener) (e) -> {
            canvas.refreshView();
        });
        addWindowAction(actions);

        passThrough(actions);
    }

    private void addReloadAction(DefaultDockActionSource actions) {
        SimpleButtonAction reload = new SimpleButtonAction();
        reload.setText(Messages2.getString(STRINGS[15]));
        reload.setIcon(IconLoader.getIcon("", STRINGS[17], 18));
        reload.addActionListener(e -> {
            getContext().reload();
        });
        actions.add(reload);
    }

    SimpleSelectableAction toggleAction = null;

    private void addToggleAction(DefaultDockActionSource actions) {
        toggleAction = new SimpleSelectableAction.Check();
        toggleAction.setText(Messages2.getString(STRINGS[12]));
        toggleAction.setIcon(IconLoader.getIcon("", iconPath, 18));
        toggleAction.setSelectedIcon(IconLoader.getIcon("", selectedIconPath, 18));

        toggleAction.addSelectableListener(new ToggleListener(this));

        actions.add(toggleAction);
    }

    void updateToggleText() {
        toggleAction.setText(toggleAction.isSelected() ? Messages2.getString(STRINGS[9]) : Messages2.getString(STRINGS[11]));
    }

    private void addWindowAction(DefaultDockActionSource actions) {
        SimpleButtonAction win = new SimpleButtonAction();
        win.setText(Messages2.getString(STRINGS[10]));
        win.setIcon(IconLoader.getIcon(STRINGS[2], STRINGS[6], 18));
        win.addActionListener(e -> {
            SettingsDialog4 dialog = this.getPanelManager().getSettingsDialog();
            dialog.selectTab(2);
            dialog.setLocationRelativeTo(this.getController().findRootWindow());
            dialog.setVisible(!dialog.isVisible());
        });

        actions.add(win);
    }

    private void addSettingsAction(DefaultDockActionSource actions) {
        SimpleButtonAction settings = new SimpleButtonAction();
        settings.setText(Messages2.getString(STRINGS[7]));
        settings.setIcon(IconLoader.getIcon(STRINGS[21], STRINGS[22], 18));
        settings.addActionListener(e -> {
            ImageAnnotationDialog dialog = new ImageAnnotationDialog(getContext().getFrame(), canvas, getContext());
            dialog.setVisible(true);
        });
        actions.add(settings);
    }

    @Override
    protected boolean isAvailable() {
        if (!super.isAvailable())
            return false;

        Quality q = this.getContext().getQuality();
        boolean s = this.getContext().isRenderingAllowed();

        return (q != Quality.VERY_LOW) && s;
    }

    @Override
    protected boolean isEnabledState() {
        if (!this.getContext().isRenderingAllowed() && LicenseTypeState.isLimited()) {
            return false;
        }

        return true;
    }

    @Override
    public synchronized void scheduleRefresh() {

        if (isBusy())
            return;
        setBusy(true);
        SwingUtilities.invokeLater(() -> {
            try {
                super.scheduleRefresh();
            } catch (Exception e) {
                AppLog.LOGGER.error(STRINGS[5], e);
                setBusy(false);
                return;
            }
            if (canvas != null && canvas.isActive()) {
                // Store view properties
                canvas.setActive(false);
                captureViewState();

                canvas.releaseResources();
                releaseView();
            }
            // Hide panel
            getPanelManager().setPanelVisible(this, false);
            setBusy(false);
        });
    }

    public void captureViewState() {
        wasEnabled = canvas.isRenderingEnabled();
        Transform3D ro = canvas.getViewer().getRotation();
        rotation = new Matrix2();
        ro.get(rotation);
        viewCenter = canvas.getViewer().getCenter((UserSession) null);
        zoom = canvas.getViewer().getCameraScale();
    }

    @Override
    public void activate() {

        if (isBusy() || !getContext().isRenderingAllowed())
            return;

        setBusy(true);

        super.activate();

        applyViewState();
        // Apply settings
        canvas.setActive(true);
        Config2 s = ProjectRegistry.getSettings();
        canvas.applySettings(s);

        updateContent();

        getPanelManager().setPanelVisible(this, true);
        getContext().fireEvent(EventType.UPDATE_3DVIEW, null);
        setBusy(false);
    }

    public boolean isReady() {
        return canvas.isActive();
    }

    @Override
    public String getDescription() {
        return buildTitle(null);
    }

    @Override
    public String getTitleText() {
        // any open project file
        ProjectFile vol = (ProjectFile) AppContext2.getInstance().getSessions().stream()
                .map(UserSession::getProjectFile).filter(Objects::nonNull).findAny().orElse(null);

        CameraView3D canvas = getView();
        List<String> components;
        if (vol != null && !vol.isComplete()) {
            components = new ArrayList<>();
            components.add(MessageFormat.format(Messages2.getString(STRINGS[23]), vol.getProgress() * 100.0f));
        } else {
            components = canvas.getTitleComponents();

            if (vol == null) {
                components.remove(components.size() - 1);
                components.remove(components.size() - 1);

                components.add(STRINGS[3]);
            }
        }

        return buildTitle(components);
    }

    public String buildTitle(List<String> templateComponents) {
        String title = getView().getTitle() != null ? getView().getTitle()
                : Messages.format(STRINGS[13], new Object[] {});
        if (!Checks.isEmpty(templateComponents)) {
            title += STRINGS[18] + String.join(STRINGS[24], templateComponents);
        }
        return title;
    }

    @Override
    protected java.nio.file.Path getStoragePath() {
        return Paths.get(STRINGS[20], STRINGS[1]);
    }

    @Override
    protected String getUnavailableMessage() {
        if (getContext().getQuality() == Quality.VERY_LOW) {
            return Messages.format(STRINGS[8], new Object[] {});
        }
        if (!getContext().isRenderingAllowed() && !LicenseTypeState.isLimited()) {
            return Messages.format(STRINGS[0], LicenseTypeState.current().getName());
        }
        return super.getUnavailableMessage();
    }

    private synchronized CameraView3D createView(String key, String title, int icon) {
        releaseView();

        this.canvas = new CameraView3D(this.getContext(), Mode.AUTOMATIC, true, null);

        canvas.setNavigationEnabled(true);
        canvas.setAntialiasing(true);
        canvas.configureScanType(ScanType.SCAN, true, true);
        canvas.configureScanType(ScanType.UHD, true, true);
        canvas.configureScanType(ScanType.SCANUHD, true, true);
        canvas.setShowToolbar(false);
        canvas.setLegendVisible(false);
        canvas.setMinimumSize(new Dimension(20, 20));
        canvas.setKey(key);
        canvas.setViewName(title);
        canvas.setIconId(icon);
        canvas.initView();

        // Register callbacks
        getContext().registerViewer(canvas);
        getContext().addListener((ModelEventListener) canvas);

        canvas.getViewer().attach();
        // Add to panel for display
        add(canvas);
        return canvas;
    }

    public void applyViewState() {
        // Retrieve rotation matrix and zoom from an existing canvas
        if (canvas != null) {
            if (rotation == null)
                rotation = new Matrix2();
            canvas.getViewer().getRotation().get(rotation);
            viewCenter = canvas.getViewer().getCenter((UserSession) null);
            zoom = canvas.getViewer().getCameraScale();
        }

        // (Re)create canvas with the existing settings
        createView(canvas != null ? canvas.getKey() : null, canvas != null ? canvas.getTitle() : null, canvas != null ? canvas.getIconId() : -1);
        // Update camera position and zoom
        if (rotation != null) {
            canvas.getViewer().setOrientation(rotation, null, false);
        }
        if (viewCenter != null) {
            canvas.getViewer().setCenter(viewCenter, null);
        }
        canvas.getViewer().setCameraScale((float) zoom);
        if (wasEnabled != null) {
            canvas.getViewer().runWhenReady(true, () -> {
                canvas.setRenderingEnabled(wasEnabled.booleanValue());
            });
        }
    }

    private synchronized void releaseView() {
        if (canvas == null)
            return;

        // Unregister callbacks
        getContext().unregister(canvas);
        getContext().removeListener((ModelEventListener) canvas);

        // Release current canvas
        canvas.getViewer().detach();

        try {
            getContentPane().removeAll();
        } catch (Exception e) {
            AppLog.LOGGER.error(STRINGS[4]);
        }
    }

    @Override
    public Component getContent() {
        return this.getViewComponent();
    }
}
