package unnamed;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class ToolBarPanel extends AbstractPanel
{
    private static final long serialVersionUID = 1L;
    JToggleButton modeToggle = null;
    @Deprecated
    JButton leftDivider = null;
    @Deprecated
    JButton rightDivider = null;
    private JButton actionButton = null;
    private JToggleButton view3DToggle = null;
    private JToggleButton cameraToggle = null;
    private JToggleButton smartToggle = null;
    private JButton spareButton = null;

    private static final String labels[];

    // decodes the label table from two encoded blocks
    static
    {
        String[] decoded = new String[34];
        int count = 0;
        String data = "\"\u0006\u0009uv\u000e&U\u0013\r{vT\u000cU\u0011\u000c{!G)\u0001G\u0000g3G \u0010\u000e\u0002v\"\u0005\u0006\n\u0004l\"\u0010=\u000e\u0001{v\u0013 \u0010GVZv\u0011!\u0010\u0010\r&\n\u0004l\"G\u000b\u0007\u0002\u0004j9\u0015\u0007\u0007\u0002\u0003l3\u0014 \u0005\u0006\n\u0004l\"\u0018&\u000f\niv\u0008:U\u000f\u000cz3G<\u001d\u0002E-\u0012G>\u001c\u0002\u0012\u0010&\u000f\niv\u0013 \u0010GVZv\u0011!\u0010\u0010\u0005\u0003\u000e\u0000i%\u0014&\u000f\niv\u0013 \u0010G\u0013w3\u0010;U\u0006\u0009q8\u0002\u0006\u0016\u0006\u0008{$\u0006\u0006\u0003\u000e\u0000ie\u0003\u0006\u0016\u0006\u0008{$\u0006\u0007'\u0002\u0003l3\u0014 \u0007\u0007\u0002\u0003l3\u0014 \u0006\u0016\u0006\u0008{$\u0006\u00141\u0015\u0004iv\u0013 \u0010G\u0013w3\u0010;U\u0006\u0002\u007f?\u0009\u0013&\u000f\niv\u0013 \u0010G\u0016w2\u0002h\u0014\u0000\u0004w8\u0007\u0007\u0002\u0003l3\u0014 \u0007\u0007\u0002\u0003l3\u0014 \u0005#\u000e\u0000i%\u0007\u0007\u0002\u0003l3\u0014 \u0005\u0003\u000e\u0000i%\u0006\u0003\u000e\u0000ie\u0003\u0005\u0003\u000e\u0000i%\u0006\u0003\u000e\u0000ie\u0003\u000b\"\u0006\u0009uv\u0008:U\u0001\u0009g\u0005\u0003\u000e\u0000i%\"!\u000f\u0000>e#h\u0003\u000e\u0000iv\u000e;U\u0008\u0003xv\u0006<U\u0013\rw%G9\u0000\u0006\u0009w\"\u001e\u0013&\u000f\niv\u0013 \u0010G\u0016w2\u0002h\u0014\u0000\u0004w8";
        int dataLength = data.length();
        char partLength = '!';
        int pos = -1;
        decoding:
        while (true)
        {
            int key = 39;
            pos++;
            String part = data.substring(pos, pos + partLength);
            int stage = -1;
            while (true)
            {
                char[] chars = part.toCharArray();
                int index = 0;
                do
                {
                    int mask;
                    switch (index % 7)
                    {
                        case 0:
                            mask = 82;
                            break;
                        case 1:
                            mask = 64;
                            break;
                        case 2:
                            mask = 66;
                            break;
                        case 3:
                            mask = 57;
                            break;
                        case 4:
                            mask = 113;
                            break;
                        case 5:
                            mask = 64;
                            break;
                        default:
                            mask = 111;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                }
                while (index < chars.length);
                String value = new String(chars).intern();
                switch (stage)
                {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += partLength) < dataLength)
                        {
                            partLength = data.charAt(pos);
                            break;
                        }
                        labels = decoded;
                        break decoding;
                    default:
                        decoded[count++] = value;
                        if ((pos += partLength) < dataLength)
                        {
                            partLength = data.charAt(pos);
                            continue decoding;
                        }
                        data = "1\u0018\u001d~a\u00047\u0007P\u0004`$\u0007,B\u0011\u001ef/\u0015\u007f\r\u0002R~(\u00047B\u0004\u001ala\u00036\u0006\u0015\u0005\u0011\u001d\u0013{5\u0017$\u001c\u000b)5\u0018-\r\u0005\u0015aa\u00047\u0007PAMa\u00066\u0007\u0007\u0012\u000f\u0011\u001bg\u0017\u0019:\u0015^\u0001`%\u0015\u0008\u000b\u0014\u0006a";
                        dataLength = data.length();
                        partLength = '%';
                        pos = -1;
                        break;
                }
                key = 48;
                pos++;
                part = data.substring(pos, pos + partLength);
                stage = 0;
            }
        }
    }

    ToolBarPanel(AppContext3 actNewParent, int anchor)
    {
        super(actNewParent, anchor);
        initialize();
    }

    @Override
    public final boolean initialize()
    {
        getContext().fireEvent(EventType.SET_ITEM_CREATE_MODE_CLASS, null);
        try
        {
            buildModeToggle();
            buildActionButton();
            buildView3D();
            buildCameraToggle();
            buildSmartToggle();
            return true;
        }
        catch (Exception e)
        {
            AppLog.logger.debug(AppLog.stackTrace(e));
            AppLog.logger.error(e.getLocalizedMessage());
            return false;
        }
    }

    private void buildModeToggle()
    {
        java.util.List <String> items;
        items = ButtonFactory.makeItems(new String[] { labels[27], labels[22],
            labels[8], labels[24] });
        Messages tip = Messages.EMPTY;
        Messages tip2 = new Messages(labels[30]);
        if (FeatureFlags2.TOUCH_SCREEN.isEnabled())
        {
            tip = new Messages(labels[20]);
            tip2 = tip;
        }
        modeToggle = ButtonFactory.createToggleButton(tip, items, getIconDir(),
            "", null, tip2, getButtonSize());
        if (FeatureFlags2.TOUCH_SCREEN.isEnabled()) modeToggle
            .setFont(touchFont);
        modeToggle.addItemListener(new ModeItemListener(this, getSplitPane(),
            labels[33], modeToggle, tip, tip2));
        this.add(modeToggle);
    }

    private void buildActionButton()
    {
        Messages itemTip = Messages.EMPTY;
        Messages sideTip = new Messages(labels[16]);
        if (FeatureFlags2.TOUCH_SCREEN.isEnabled())
        {
            itemTip = new Messages(labels[13]);
            sideTip = itemTip;
        }
        actionButton = ButtonFactory.createButton(itemTip, ButtonFactory
            .makeItems(new String[] { labels[18], labels[21], labels[19] }),
            this.getIconDir(), "", null, sideTip,
            getButtonSize());
        if (FeatureFlags2.TOUCH_SCREEN.isEnabled())
        actionButton.setFont(touchFont);
        actionButton.addActionListener(new ActionButtonListener(this,
            ActionController.getInstance(), labels[4], actionButton));
        this.add(actionButton);
    }

    private void buildView3D()
    {
        if (FeatureFlags2.TOUCH_SCREEN.isEnabled())
        {
            return;
        }
        if (!FeatureFlags2.view3D.isEnabled())
        {
            return;
        }
        if (view3DToggle == null)
        {
            createView3DToggle();
        }
        if (view3DToggle != null)
        this.add(view3DToggle);
        ActionController.attach(ActionController.getActiveView());
    }

    private void buildCameraToggle()
    {
        if (FeatureFlags2.TOUCH_SCREEN.isEnabled())
        {
            return;
        }
        java.util.List <String> items = ButtonFactory.makeItems(new String[] {
            labels[15], labels[10], labels[12] });
        cameraToggle = ButtonFactory.createToggleButton(Messages.EMPTY, items,
            getIconDir(), "", null, new Messages(
                labels[26]), getButtonSize());
        if (this.showCameraToggle())
        {
            cameraToggle.addActionListener(event -> ActionController
                .toggleCamera());
            this.add(cameraToggle);
        }
    }

    /**
     * @return boolean <code>true</code> if the user's license permits to use
     *         the smart system
     */
    private boolean isSmartAllowed()
    {
        if (LicenseTypeState.current().equals(EdfMode.DISTRIB)
            && !ActionController.getSession().hasFullLicense())
        {
            return FeatureFlags2.anyEnabled(FeatureFlags2.TOUCH_SCREEN,
                FeatureFlags2.SMART_ONLY);
        }
        // license is ok, or mode is not DISTRIB
        return FeatureFlags2.anyEnabled(FeatureFlags2.TOUCH_SCREEN,
            FeatureFlags2.MSCREATOR, FeatureFlags2.SMART_ONLY);
    }

    private void buildSmartToggle()
    {
        if (!isSmartAllowed()) return;
        String[] smartLabels = { labels[1], labels[5], labels[31] };
        Messages smartTip = new Messages(labels[3]);
        smartToggle = ButtonFactory.createToggleButton(null, ButtonFactory
            .makeItems(smartLabels), getIconDir(), "",
            null, smartTip, getButtonSize());
        if (GlobalFlags.smartCreatorEnabled)
        {
            smartToggle.addActionListener(event -> ActionController
                .getSession().toggleSmartCreator());
            this.add(smartToggle);
        }
    }

    /**
     * Highlights the Smart Creator button on toolbar only when the context is
     * active
     */
    public void refreshSmart()
    {
        if (smartToggle != null)
        {
            smartToggle.setSelected(this.getContext().isActive());
        }
    }

    @Override
    public void removeAll()
    {
        super.removeAll();
        modeToggle = null;
        leftDivider = null;
        rightDivider = null;
        actionButton = null;
        view3DToggle = null;
        cameraToggle = null;
        smartToggle = null;
    }

    private boolean showCameraToggle()
    {
        boolean enabled = false;
        if (GlobalFlags.cameraEnabled)
        {
            if (!FeatureFlags2.TOUCH_SCREEN.isEnabled())
            {
                enabled = true;
            }
        }
        return enabled;
    }

    @Deprecated
    public JToggleButton getCameraToggle()
    {
        return cameraToggle;
    }

    public void setupDividers()
    {
        BasicSplitPaneUI bsui = (BasicSplitPaneUI) this.getSplitPane().getUI();
        int flag = AbstractPanel.readFlag();
        leftDivider = (JButton) bsui.getDivider().getComponent(0);
        leftDivider.setVisible(true);
        leftDivider.setToolTipText(Messages2.resolve(labels[9]));
        leftDivider.addActionListener(new LeftDividerListener(this,
            ActionController.getInstance(), labels[14], leftDivider));
        leftDivider.addMouseListener(new LeftDividerMouseListener(this));
        rightDivider = (JButton) bsui.getDivider().getComponent(1);
        rightDivider.setVisible(false);
        rightDivider.setToolTipText(Messages2.resolve(labels[17]));
        rightDivider.addActionListener(new RightDividerListener(this,
            ActionController.getInstance(), labels[14], rightDivider));
        rightDivider.addMouseListener(new Camera(this));
        if (OwnedObservable.getCache() == null)
        {
            flag++;
            AbstractPanel.storeFlag(flag);
        }
    }

    /**
     * Creates the 3D toggle button attached to the first view.
     */
    public void createView3DToggle()
    {
        view3DToggle = null;
        if (Checks.isEmpty(ActionController.getViews()))
        {
            return;
        }
        View3DPanel view = ActionController.findView(0);
        java.util.List <String> items = ButtonFactory.makeItems(new String[] {
            labels[25], labels[11], labels[23] });
        Messages tip = new Messages(this.getContext()
            .getQuality() == Quality.VERY_LOW ? labels[28] : labels[6]);
        view3DToggle = ButtonFactory.createToggleButton(Messages.EMPTY, items,
            getIconDir(), "", null, tip, getButtonSize());
        if (view3DToggle == null)
        {
            return;
        }
        boolean status = view.getDockParent() != null;
        view3DToggle.setSelected(status);
        view3DToggle.addActionListener(event -> {
            int flag = AbstractPanel.readSecondFlag();
            if (view3DToggle.isSelected())
            {
                view.activate();
                view3DToggle.setToolTipText(Messages2.resolve(labels[2]));
                if (flag == 0) return;
            }
            view3DToggle.setToolTipText(Messages2.resolve(labels[7]));
            view.scheduleRefresh();
        });
    }

    /**
     * Sets the 3D toggle state. Avoids to trigger listeners.
     */
    public void setView3D(boolean selected)
    {
        if (view3DToggle != null)
        {
            view3DToggle.setSelected(selected);
        }
    }

    /**
     * Flips the camera toggle state and updates its tooltip.
     */
    public void toggleCamera()
    {
        int flag = AbstractPanel.readFlag();
        if (cameraToggle != null)
        {
            cameraToggle.setSelected(!cameraToggle.isSelected());
            if (cameraToggle.isSelected())
            {
                cameraToggle
                    .setToolTipText(Messages2.resolve(labels[32]));
                if (flag != 0) return;
            }
            cameraToggle.setToolTipText(Messages2.resolve(labels[0]));
        }
    }

    // synchronizes the mode toggle state
    // with the display mode state
    public void toggleMode()
    {
        int flag = AbstractPanel.readSecondFlag();
        modeToggle.setSelected(!modeToggle.isSelected());
        boolean selected = modeToggle.isSelected();
        if (selected)
        {
            modeToggle.setToolTipText(Messages2.resolve(labels[29]));
            if (flag != 0) modeToggle.setToolTipText(Messages2
                .resolve(labels[9]));
        }
        else
        {
            modeToggle.setToolTipText(Messages2.resolve(labels[9]));
        }
        applyMode(selected);
    }

    private void applyMode(boolean selected)
    {
        ActionController.setDisplayMode(selected);
    }

    @Override
    public boolean updateState()
    {
        boolean mode = this.getContext().getQuality() != Quality.VERY_LOW;
        if (view3DToggle != null)
        {
            updateToggle(view3DToggle, this.getContext().getScale(), mode);
        }
        return true;
    }
}
